/*
 * Adapts a list of OrderInfo entries to a ListView, filling one myhw_order_record_item row per
 * entry. A row is reused when the list hands back an old view. Each bind looks up the four text
 * fields by resource name and fills them from the order.
 */
package accountpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The orders of the order record dialog: number, amount, state and time of each. */
public final class OrderListAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Not final, so it can be replaced; a null list reads as empty.
     */
    public List items;

    public OrderListAdapter(Context context, LayoutInflater inflater, List items) {
        this.context = context;
        this.inflater = inflater;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Returning 0 for null means the list never calls getItem or getView on a missing list.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Inflated only when no recycled row is offered.
        if (view == null) {
            view = inflater.inflate(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_order_record_item", "layout", context.getPackageName()), parent, false);
        }
        // Amount and currency share one field; e.g. money 4.99 and currencyCode USD show as "4.99
        // USD".
        OrderInfo order = (OrderInfo) items.get(position);
        ((TextView) androidx.core.widget.TextFields.findViewByName(context, context, "tv_order_no", "id", view)).setText(order.orderId);
        ((TextView) androidx.core.widget.TextFields.findViewByName(context, context, "tv_money", "id", view)).setText(order.money + " " + order.currencyCode);
        ((TextView) androidx.core.widget.TextFields.findViewByName(context, context, "tv_state", "id", view)).setText(order.stateText);
        ((TextView) androidx.core.widget.TextFields.findViewByName(context, context, "tv_time", "id", view)).setText(order.createTime);
        return view;
    }
}
