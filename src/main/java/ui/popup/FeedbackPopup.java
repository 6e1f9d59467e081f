/*
 * Shows a full-width popup with a ListView of feedback entries. The constructor inflates a layout
 * looked up by name and sets up the PopupWindow. It then attaches a FeedbackAdapter that receives
 * this popup and an ActionCallback built with 11, and calls the static sizing helper, which sets
 * the list's height from its first three measured rows.
 */
package ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.feedback.ActionCallback;
import app.feedback.UploadImageResponseHandler;

import accountpopup.FeedbackAdapter;

import java.util.List;

/**
 * Popup listing feedback items.
 */
public final class FeedbackPopup extends PopupWindow {

    /**
     * The constructor leaves this null; it is a public field to be assigned.
     */
    public UploadImageResponseHandler listener;

    public final ListView   listView;
    public final FeedbackAdapter adapter;
    public final List items;
    public final Context context;

    public FeedbackPopup(Context context, List items) {
        super(context);
        this.context = context;
        this.items = items;
        View popupView = View.inflate(context,
                com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_dialog_feedback_popup", "layout",
                        context.getPackageName()), null);
        // The cast requires an Activity context, or it throws ClassCastException.
        int screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        setContentView(popupView);
        System.out.println(screenWidth);
        setWidth(screenWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Fully transparent background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_style_AnimationPreview", "style",
                context.getPackageName()));
        listView = popupView.findViewById(
                com.bumptech.glide.SdkUtils.getIdentifier(context, "lv_feedback", "id", context.getPackageName()));
        adapter = new FeedbackAdapter(context, this, ((Activity) context).getLayoutInflater(), items,
                new ActionCallback(this, 11));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Runs after setAdapter because the helper reads the adapter back from the ListView and
        // returns early when none is set.
        setListHeightForFeedbackAdapter(listView, adapter);
    }

    // ------------------------------------------------------------------
    // Layout helpers
    // ------------------------------------------------------------------

    public static void setListHeightForFeedbackAdapter(ListView listView, FeedbackAdapter adapter) {
        Adapter target = listView.getAdapter();
        if (target == null) return;

        int totalHeight = 0;
        // All rows are built and measured, but only the first three count. With 60 px rows and a 2
        // px divider, each adds 60 + 2 - 1 = 61, so three or more rows give 183, one row gives 61
        // and none gives 0.
        for (int i = 0; i < target.getCount(); i++) {
            View itemView = adapter.getView(i, null, listView);
            itemView.measure(0, 0);
            if (i < 3) {
                totalHeight += itemView.getMeasuredHeight() + listView.getDividerHeight() - 1;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // This overwrites the list's layout height; since the popup wraps its content, the popup
        // follows that capped height.
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

}
