/*
 * Adapts a list of strings to list rows. getView inflates each new row from a layout looked up by
 * name, caches its views in a FeedbackViewHolder kept as the row's tag, sets the row text and
 * attaches a ListItemClickListener built from this adapter, the position and 1. The listener
 * receives the adapter itself, and through it the public context, popupWindow, list and callback
 * fields.
 */
package accountpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.TextFields;

import com.bumptech.glide.SdkUtils;

import java.util.List;

import uicallback.ListPickCallback;
import app.feedback.ActionCallback;

public final class FeedbackAdapter extends BaseAdapter {
    public final Context context;
    public final PopupWindow popupWindow;
    public final LayoutInflater inflater;
    public final List list;
    public final ListPickCallback callback;

    /**
     * The ActionCallback argument is kept in a ListPickCallback field, so it must be assignable to
     * that type.
     */
    public FeedbackAdapter(
            Context context,
            PopupWindow popupWindow,
            LayoutInflater layoutInflater,
            List list,
            ActionCallback actionCallback) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.inflater = layoutInflater;
        this.list = list;
        this.callback = actionCallback;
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
        FeedbackViewHolder feedbackViewHolder;
        // A null view means no recycled row is available, so the layout is inflated without a
        // parent and its views are looked up once.
        if (view == null) {
            Context context = this.context;
            view =
                    inflater.inflate(
                            SdkUtils.getIdentifier(context, "myhw_feedback_item", "layout", context.getPackageName()),
                            null);
            feedbackViewHolder = new FeedbackViewHolder();
            feedbackViewHolder.text =
                    (TextView) TextFields.findViewByName(context, context, "tv_feedback", "id", view);
            feedbackViewHolder.container =
                    (LinearLayout) TextFields.findViewByName(context, context, "ll_feedback", "id", view);
            view.setTag(feedbackViewHolder);
        } else {
            feedbackViewHolder = (FeedbackViewHolder) view.getTag();
        }
        // Reached only for positions below getCount, so list is not null here; each element must
        // be a CharSequence or the cast throws.
        feedbackViewHolder.text.setText((CharSequence) list.get(position));
        // The listener is rebuilt on each bind, so it carries the current position. It does not
        // keep the position the recycled row was first built for.
        feedbackViewHolder.container.setOnClickListener(new ListItemClickListener(this, position, 1));
        return view;
    }
}
