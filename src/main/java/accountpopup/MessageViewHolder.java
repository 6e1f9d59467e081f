/*
 * Resolves and keeps the views of one chat row: for each of a left and a right side, an avatar
 * image, a message text, a message image and a container layout. Each view id is looked up by
 * resource name in the app's package through the context of the ChatAdapter passed in, once per
 * holder, so binding can reuse the fields.
 */
package accountpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.SdkUtils;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView leftHeadImage;
    public final TextView leftMsgText;
    public final ImageView leftMsgImage;
    public final RelativeLayout leftLayout;
    public final ImageView rightHeadImage;
    public final TextView rightMsgText;
    public final ImageView rightMsgImage;
    public final RelativeLayout rightLayout;

    public MessageViewHolder(ChatAdapter chatAdapter, View view) {
        // The superclass constructor must run first; it stores the row view as itemView.
        super(view);
        // Only the left avatar lookup uses this cached name; the others call getPackageName again,
        // which yields the same package.
        String packageName = chatAdapter.context.getPackageName();
        Context context = chatAdapter.context;
        this.leftHeadImage = view.findViewById(SdkUtils.getIdentifier(context, "iv_left_head_portrait", "id", packageName));
        this.rightHeadImage = view.findViewById(SdkUtils.getIdentifier(context, "iv_right_head_portrait", "id", context.getPackageName()));
        this.leftMsgText = view.findViewById(SdkUtils.getIdentifier(context, "tv_left_msg", "id", context.getPackageName()));
        this.rightMsgText = view.findViewById(SdkUtils.getIdentifier(context, "tv_right_msg", "id", context.getPackageName()));
        this.leftMsgImage = view.findViewById(SdkUtils.getIdentifier(context, "iv_left_msg", "id", context.getPackageName()));
        this.rightMsgImage = view.findViewById(SdkUtils.getIdentifier(context, "iv_right_msg", "id", context.getPackageName()));
        this.leftLayout = view.findViewById(SdkUtils.getIdentifier(context, "rl_left", "id", context.getPackageName()));
        this.rightLayout = view.findViewById(SdkUtils.getIdentifier(context, "rl_right", "id", context.getPackageName()));
    }
}
