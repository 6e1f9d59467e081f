/*
 * Builds a full-width popup that lists either area codes or accounts in a ListView, choosing the
 * layout, adapter and callback code from a constructor flag. The constructor inflates a layout
 * found by resource name and configures the PopupWindow. It then wires an adapter that receives
 * this popup and an ActionCallback, and sizes the list with a static helper so at most three rows
 * set its height. The helpers read the row count from the list's own adapter but build rows with
 * the adapter passed in, so setAdapter must come first, as the constructor does.
 */
package ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.feedback.ActionCallback;

import accountpopup.AccountListAdapter;
import accountpopup.AreaCodeAdapter;

import java.util.List;

public final class AccountAreaPopup extends PopupWindow {

    /**
     * The constructor leaves this null; it is a public field to be assigned.
     */
    public SelectionListener listener;

    public final ListView  listView;
    public final BaseAdapter adapter;
    public final List items;
    public final Context context;

    /**
     * Shows the area-code list when typeFlag is 1, otherwise the account list.
     */
    public AccountAreaPopup(Context context, List items, int typeFlag) {
        super(context);
        // Only the value 1 selects area codes; any other value, including 0 or a negative, gives
        // the account list.
        if (typeFlag == 1)  {
            this.context = context;
            this.items = items;
            // The layout, style and view IDs are looked up by name, type and app package through
            // SdkUtils, so these names must match resources in the host package.
            View popupView = View.inflate(context,
                    com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_dialog_areacode_popup", "layout",
                            context.getPackageName()), null);
            ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            // The context must be an Activity, or the cast throws ClassCastException. The popup
            // takes the display's full width in pixels.
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            setContentView(popupView);
            System.out.println(screenWidth);
            setWidth(screenWidth);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable lets the popup take input and also receive touches
            // outside its bounds.
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // A fully transparent background.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setAnimationStyle(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_style_AnimationPreview", "style",
                    context.getPackageName()));

            listView = popupView.findViewById(
                    com.bumptech.glide.SdkUtils.getIdentifier(context, "listaccuont", "id", context.getPackageName()));

            // The adapter gets this popup and an ActionCallback built with 10; the account branch
            // passes 9 instead.
            AreaCodeAdapter areaAdapter = new AreaCodeAdapter(
                    context, this,
                    ((Activity) context).getLayoutInflater(),
                    items,
                    new ActionCallback(this, 10));
            adapter = areaAdapter;
            listView.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
            // Must run after setAdapter, because the helper returns early when the ListView has no
            // adapter.
            setListHeightForAreaAdapter(listView, areaAdapter);
        } else  {
            this.context = context;
            this.items = items;
            View popupView = View.inflate(context,
                    com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_dialog_account_popup", "layout",
                            context.getPackageName()), null);
            ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            setContentView(popupView);
            System.out.println(screenWidth);
            setWidth(screenWidth);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setAnimationStyle(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_style_AnimationPreview", "style",
                    context.getPackageName()));

            listView = popupView.findViewById(
                    com.bumptech.glide.SdkUtils.getIdentifier(context, "listaccuont", "id", context.getPackageName()));

            AccountListAdapter accountAdapter = new AccountListAdapter(
                    context, this,
                    ((Activity) context).getLayoutInflater(),
                    items,
                    new ActionCallback(this, 9));
            adapter = accountAdapter;
            listView.setAdapter(accountAdapter);
            accountAdapter.notifyDataSetChanged();
            setListHeightForAdapter(listView, accountAdapter);
        }
    }

    // ------------------------------------------------------------------
    // Layout helpers
    // ------------------------------------------------------------------

    public static void setListHeightForAdapter(ListView listView, AccountListAdapter adapter) {
        // Returns without touching the layout params when the list has no adapter.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;

        int totalHeight = 0;
        // Every row is inflated and measured, but only rows 0 to 2 add height. Example: 48 px rows
        // with a 2 px divider add 48 + 2 - 1 = 49 each, so five rows give 147, two rows give 98
        // and an empty list gives 0.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, listView);
            // Passing 0 for both specs means UNSPECIFIED with size 0, so each row reports its
            // natural, unconstrained height.
            itemView.measure(0, 0);
            if (i < 3) {
                totalHeight += itemView.getMeasuredHeight() + listView.getDividerHeight() - 1;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The computed value replaces any height the layout params already had.
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Same three-row sizing as setListHeightForAdapter, but for the area-code adapter.
     */
    public static void setListHeightForAreaAdapter(ListView listView, AreaCodeAdapter adapter) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, listView);
            itemView.measure(0, 0);
            if (i < 3) {
                totalHeight += itemView.getMeasuredHeight() + listView.getDividerHeight() - 1;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
