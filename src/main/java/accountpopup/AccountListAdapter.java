/*
 * Feeds the account popup's list with one row per UserInfo in a shared list. Each row shows the
 * username and an icon chosen by the account's type code, and has two click targets. The row
 * container uses an AccountClickListener in mode 0 to pick the account, and the delete view uses
 * mode 1 to prompt for deletion. The listeners read this adapter's public list, callback, popup
 * and context, and write the prompt into dialog.
 */
package accountpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import app.dialog.PromptDialog;
import app.feedback.ActionCallback;

public final class AccountListAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by every adapter; AccountClickListener clears it when it shows the
     * delete prompt, which blocks further prompts.
     */
    public static boolean firstShow = true;
    /**
     * Holds UserInfo items; getView and the click listener cast each entry, so any other type
     * throws ClassCastException.
     */
    public final List accounts;
    public final uicallback.ListPickCallback callback;
    /**
     * Written by AccountClickListener each time it shows a delete prompt; null until then.
     */
    public PromptDialog dialog;
    public final Context context;
    public final LayoutInflater inflater;
    public final PopupWindow popup;

    public AccountListAdapter(Context context, PopupWindow popupWindow, LayoutInflater layoutInflater, List list, ActionCallback actionCallback) {
        this.context = context;
        this.popup = popupWindow;
        this.inflater = layoutInflater;
        this.accounts = list;
        this.callback = actionCallback;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        if (accounts != null) {
            return accounts.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        if (accounts != null) {
            return accounts.get(position);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Rows have no stable ids; every position reports 0.
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        AccountViewHolder accountViewHolder;
        Context context = this.context;
        // A new row is inflated and its child views are looked up once, then cached as the view's
        // tag. A recycled row reuses the cached holder from its tag.
        if (view == null) {
            view = this.inflater.inflate(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_account_item", "layout", context.getPackageName()), null);
            accountViewHolder = new AccountViewHolder();
            accountViewHolder.container = androidx.core.widget.TextFields.findViewByName(context, context, "ll_account", "id", view);
            accountViewHolder.nameView = (TextView) androidx.core.widget.TextFields.findViewByName(context, context, "name", "id", view);
            accountViewHolder.deleteView = androidx.core.widget.TextFields.findViewByName(context, context, "delete", "id", view);
            accountViewHolder.logoView = androidx.core.widget.TextFields.findViewByName(context, context, "iv_account_logo", "id", view);
            view.setTag(accountViewHolder);
        } else {
            accountViewHolder = (AccountViewHolder) view.getTag();
        }
        // Everything from here runs on every bind, fresh or recycled, so a reused row always gets
        // the current position's name and listeners.
        accountViewHolder.nameView.setFocusable(false);
        accountViewHolder.nameView.setText(((UserInfo) this.accounts.get(position)).username);
        // type holds a type code. "0", "2", "3", "4", "7" and "10" each pick an icon; "5", "6"
        // and any other code leave the background unchanged. A null type throws.
        if (((UserInfo) this.accounts.get(position)).type.equals("0")) {
            accountViewHolder.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_img_guest_small_logo_blue", "mipmap", context.getPackageName()));
        } else if (((UserInfo) this.accounts.get(position)).type.equals("2")) {
            accountViewHolder.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_img_facebook_small_logo_blue", "mipmap", context.getPackageName()));
        } else if (((UserInfo) this.accounts.get(position)).type.equals("3")) {
            accountViewHolder.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_img_google_small_logo_blue", "mipmap", context.getPackageName()));
        } else if (((UserInfo) this.accounts.get(position)).type.equals("4")) {
            accountViewHolder.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_img_email_small_logo_blue", "mipmap", context.getPackageName()));
        } else if (((UserInfo) this.accounts.get(position)).type.equals("5") || ((UserInfo) this.accounts.get(position)).type.equals("6")) {
            // no logo is set for types 5 and 6
        } else if (((UserInfo) this.accounts.get(position)).type.equals("7")) {
            accountViewHolder.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_img_phone_small_logo_blue", "mipmap", context.getPackageName()));
        } else if (((UserInfo) this.accounts.get(position)).type.equals("10")) {
            accountViewHolder.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_img_line_small_logo_blue", "mipmap", context.getPackageName()));
        }
        // New listeners are made on each bind because each one holds its position; reusing the old
        // listener would act on the row's previous account.
        accountViewHolder.container.setOnClickListener(new AccountClickListener(this, position, 0));
        accountViewHolder.deleteView.setFocusable(false);
        accountViewHolder.deleteView.setOnClickListener(new AccountClickListener(this, position, 1));
        return view;
    }
}
