/*
 * Binds a list of ChatReply objects to chat rows, each with a left and a right side that both have
 * a text and an image view. onBindViewHolder picks the side from replyType and the content kind
 * from type, then hides the views not used. For images it fetches and decodes the URL on a
 * background thread and posts the bitmap back to the view.
 */
package accountpopup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.SdkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The chat of a ticket: the user's messages (reply_type "1") on the right, support's on the
 * left; text, or for type "2" the image at the message's URL.
 */
public final class ChatAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    public final Context context;
    /**
     * A raw list, cast to ChatReply at bind time; an element of any other type throws
     * ClassCastException there.
     */
    public final List replies;

    public ChatAdapter(Context context, List replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public final MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(this, LayoutInflater.from(context).inflate(SdkUtils.getIdentifier(context, "myhw_dialog_online_customer_im_item", "layout", context.getPackageName()), parent, false));
    }

    @Override
    public final void onBindViewHolder(MessageViewHolder holder, int position) {
        ChatReply reply = (ChatReply) replies.get(position);
        // "1".equals(...) accepts a null replyType and treats it as support's side; a null type
        // likewise counts as text.
        boolean mine = "1".equals(reply.replyType);
        boolean image = "2".equals(reply.type);
        holder.rightLayout.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.leftLayout.setVisibility(mine ? View.GONE : View.VISIBLE);
        (mine ? holder.rightMsgText : holder.leftMsgText).setText(image ? "" : reply.content);
        (mine ? holder.rightMsgText : holder.leftMsgText).setVisibility(image ? View.GONE : View.VISIBLE);
        // Only the chosen side's image view is toggled; the other side's whole layout is already
        // hidden above.
        ImageView picture = mine ? holder.rightMsgImage : holder.leftMsgImage;
        picture.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            // Network reads are not allowed on Android's main thread, so each image bind starts
            // its own thread. The bitmap is set through post because views may only be changed on
            // the main thread; a failed or malformed URL only prints the trace.
            new Thread(() -> {
                try (InputStream in = new URL(reply.content).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    picture.post(() -> picture.setImageBitmap(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    public final int getItemCount() {
        return replies.size();
    }
}
