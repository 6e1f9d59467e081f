/*
 * Feeds the area-code popup list with one text row per entry of a shared list. A tap on a row goes
 * to a ListItemClickListener in mode 0. That listener puts the code string into a Bundle for
 * callback and then dismisses popup.
 */
package accountpopup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import app.feedback.ActionCallback;

public final class AreaCodeAdapter extends BaseAdapter {
    public final uicallback.ListPickCallback callback;
    /**
     * Entries are shown as CharSequence and read back as String by ListItemClickListener, so each
     * must be a String.
     */
    public final List codes;
    public final Context context;
    public final LayoutInflater inflater;
    public final PopupWindow popup;

    public AreaCodeAdapter(Context context, PopupWindow popupWindow, LayoutInflater layoutInflater, List list, ActionCallback actionCallback) {
        this.context = context;
        this.popup = popupWindow;
        this.inflater = layoutInflater;
        this.codes = list;
        this.callback = actionCallback;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // A null list is treated as empty, so no rows are shown.
        if (codes != null) {
            return codes.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        if (codes != null) {
            return codes.get(position);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Every row reports id 0, so rows have no stable ids.
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        AreaCodeViewHolder areaCodeViewHolder;
        Context context = this.context;
        ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // A fresh row is inflated and its views are found by id name once, then cached in the tag;
        // a recycled row reads the holder back from its tag.
        if (view == null) {
            view = this.inflater.inflate(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_areacode_item", "layout", context.getPackageName()), null);
            areaCodeViewHolder = new AreaCodeViewHolder();
            areaCodeViewHolder.container = androidx.core.widget.TextFields.findViewByName(context, context, "ll_areacode", "id", view);
            areaCodeViewHolder.codeView = (TextView) androidx.core.widget.TextFields.findViewByName(context, context, "tv_areacode", "id", view);
            view.setTag(areaCodeViewHolder);
        } else {
            areaCodeViewHolder = (AreaCodeViewHolder) view.getTag();
        }
        areaCodeViewHolder.codeView.setFocusable(false);
        areaCodeViewHolder.codeView.setText((CharSequence) this.codes.get(position));
        // The listener is rebuilt on each bind so a recycled row reports its current position, not
        // the one it first showed.
        areaCodeViewHolder.container.setOnClickListener(new ListItemClickListener(this, position, 0));
        return view;
    }
}
