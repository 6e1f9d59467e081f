/*
 * Adapts a list of ConsultRecord objects to rows showing a status badge, the last reply time, the
 * unread count and the title. getView inflates a new row from a layout found by name, or reuses
 * the RecordViewHolder stored as a recycled row's tag, then reads the record at the given position
 * several times and sets each view. The count field is set once by the constructor and is only
 * printed to standard output on each bind.
 */
package accountpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextFields;

import com.bumptech.glide.SdkUtils;
import com.google.android.material.datepicker.RowClickForwarder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class RecordAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Not final, so the backing list can be replaced; getCount and getView then read the new list.
     */
    public List list;
    public int count;

    /**
     * Note the argument order: count comes before list.
     */
    public RecordAdapter(Context context, LayoutInflater layoutInflater, int count, List list) {
        this.context = context;
        this.inflater = layoutInflater;
        this.list = list;
        this.count = count;
    }

    @Override
    public final int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View itemView;
        RecordViewHolder recordViewHolder;
        Context context = this.context;
        // With no recycled view, the layout is inflated without a parent and its five views are
        // found once and cached in the tag.
        if (view == null) {
            itemView = inflater.inflate(
                    SdkUtils.getIdentifier(
                            context,
                            "myhw_dialog_online_customer_im_record_item",
                            "layout",
                            context.getPackageName()),
                    null);
            RecordViewHolder createdHolder = new RecordViewHolder();
            createdHolder.status =
                    (TextView) TextFields.findViewByName(context, context, "tv_status", "id", itemView);
            createdHolder.lastReply =
                    (TextView) TextFields.findViewByName(context, context, "tv_last_reply", "id", itemView);
            createdHolder.replyTitle =
                    (TextView) TextFields.findViewByName(context, context, "tv_reply_title", "id", itemView);
            createdHolder.msgNumber =
                    (TextView) TextFields.findViewByName(context, context, "tv_msg_number", "id", itemView);
            createdHolder.container =
                    (RelativeLayout) TextFields.findViewByName(context, context, "rl_msg", "id", itemView);
            itemView.setTag(createdHolder);
            recordViewHolder = createdHolder;
        } else {
            // A recycled row already carries its holder, so no lookups are repeated.
            RecordViewHolder cachedHolder = (RecordViewHolder) view.getTag();
            itemView = view;
            recordViewHolder = cachedHolder;
        }
        // Codes 3, 4 and 5 share the same green background and differ only in text. Any other code
        // shows no status.
        switch (((ConsultRecord) list.get(position)).status) {
            case "1":
                recordViewHolder.status.setBackgroundResource(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_drawable_bg_solid_red",
                                "drawable",
                                context.getPackageName()));
                // The int overload of setText loads the string resource with that id rather than
                // showing the number.
                recordViewHolder.status.setText(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_string_replied_status_1",
                                "string",
                                context.getPackageName()));
                break;
            case "2":
                recordViewHolder.status.setBackgroundResource(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_drawable_bg_yellow",
                                "drawable",
                                context.getPackageName()));
                recordViewHolder.status.setText(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_string_replied_status_2",
                                "string",
                                context.getPackageName()));
                break;
            case "3":
                recordViewHolder.status.setBackgroundResource(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_drawable_button_bg_green2",
                                "drawable",
                                context.getPackageName()));
                recordViewHolder.status.setText(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_string_replied_status_3",
                                "string",
                                context.getPackageName()));
                break;
            case "4":
                recordViewHolder.status.setBackgroundResource(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_drawable_button_bg_green2",
                                "drawable",
                                context.getPackageName()));
                recordViewHolder.status.setText(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_string_replied_status_4",
                                "string",
                                context.getPackageName()));
                break;
            case "5":
                recordViewHolder.status.setBackgroundResource(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_drawable_button_bg_green2",
                                "drawable",
                                context.getPackageName()));
                recordViewHolder.status.setText(
                        SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_string_replied_status_5",
                                "string",
                                context.getPackageName()));
                break;
            default:
                recordViewHolder.status.setBackgroundResource(0);
                recordViewHolder.status.setText("");
                break;
        }
        // timestamp is read as whole seconds and multiplied by 1000 to get the milliseconds Date
        // expects, for example "90" gives 90000, and it is formatted in the device's default time
        // zone. A null or non-numeric value makes parseLong throw NumberFormatException, and
        // values above about 9.2e15 overflow the long product.
        recordViewHolder.lastReply.setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(
                                new Date(
                                        Long.parseLong(((ConsultRecord) list.get(position)).timestamp)
                                                * 1000)));
        // msgNumber shows how many replies are unread.
        recordViewHolder.msgNumber.setText(((ConsultRecord) list.get(position)).unreadCount);
        // A null title leaves the view empty, since TextView treats null text as empty.
        recordViewHolder.replyTitle.setText(((ConsultRecord) list.get(position)).title);
        // A new forwarder, built from this adapter and the value 3, is attached on each bind.
        recordViewHolder.container.setOnClickListener(
                new RowClickForwarder(
                        this,
                        3));
        // Runs on every bind, so scrolling writes one line per shown row.
        System.out.println("COUNT==" + count);
        return itemView;
    }
}
