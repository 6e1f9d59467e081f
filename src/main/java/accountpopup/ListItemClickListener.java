/*
 * Shared click handler for rows of three adapters, where mode picks both the adapter type and the
 * action. Mode 0 reports an area code and mode 1 reports a feedback entry, each through a Bundle
 * passed to the adapter's callback, which then closes the adapter's popup. Any other mode prints
 * an order item's state.
 */
package accountpopup;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

public final class ListItemClickListener implements View.OnClickListener {
    /**
     * Must match the adapter's real class: 0 needs AreaCodeAdapter, 1 FeedbackAdapter, others
     * OrderListAdapter, else onClick throws ClassCastException.
     */
    public final int mode;
    public final BaseAdapter adapter;
    public final int position;

    public ListItemClickListener(BaseAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AreaCodeAdapter areaCodeAdapter = (AreaCodeAdapter) adapter;
                // With no callback the tap is ignored and the popup stays open.
                if (areaCodeAdapter.callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("areaCode", ((String) areaCodeAdapter.codes.get(position)).toString());
                    areaCodeAdapter.callback.onResult(bundle);
                    PopupWindow popupWindow = areaCodeAdapter.popup;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                FeedbackAdapter feedbackAdapter = (FeedbackAdapter) adapter;
                if (feedbackAdapter.callback != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("content", (String) feedbackAdapter.list.get(position));
                    // The position is sent one-based as a string, so a tap on the third row
                    // (position 2) sends "3".
                    bundle2.putString("position", String.valueOf(position + 1));
                    feedbackAdapter.callback.onResult(bundle2);
                    PopupWindow popupWindow2 = feedbackAdapter.popupWindow;
                    if (popupWindow2 != null) {
                        popupWindow2.dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Only logs the state of the tapped order; no callback is made and no popup is
                // closed.
                System.out.println("我点击的是第几个客服" + ((OrderInfo) ((OrderListAdapter) adapter).items.get(position)).state);
                return;
        }
    }
}
