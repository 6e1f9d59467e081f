package app.feedback;

import android.os.Bundle;

import accountpopup.AccountListAdapter;
import accountpopup.UserInfo;
import app.api.ResultListener;
import app.callback.ClickCallback;
import app.crash.CrashReportTask;
import app.sdk.SdkManager;
import app.social.SocialCallback;
import login.LoginCallback;
import login.LoginListener;
import message.MessageDialog;
import storage.AccountStorage;
import ui.popup.AccountAreaPopup;
import ui.popup.FeedbackPopup;
import ui.popup.SelectionListener;
import uicallback.ListPickCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One callback type for many call sites: kind picks the branch, target is what it acts on.
 * 0 and 1: unbind email / phone reply (EmailUnbindClickListener, PhoneUnbindClickListener). 2: area code
 * picked in PhoneBindDialog's unbind mode. 4, 6, 8: LINE / Facebook / Google signed in from the
 * member centre, then the bind reply (MemberMenuClickListener; the reply's callback is a kind 4,
 * 6 or 8 around this one). 9, 10, 11: a row picked in the account, area-code or feedback popup.
 * 12, 20: monitor report replies (ApiClient, EventTrackCallback, LoginDialog). 14: ZSinfo
 * values for a crash report (CrashReportTask). 15: the saved-account delete confirmation. 16: the
 * network error alert. 18: the refused-order message. 19: the pre-registration reward reply.
 */
public final class ActionCallback implements ResultListener, ClickCallback, ListPickCallback, LoginListener, SelectionListener {
    public final int kind;
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(String response) {
        try {
            switch (kind) {
                case 0:
                case 1: {
                    JSONObject reply = new JSONObject(response);
                    UnbindOwner owner = new UnbindOwner(this);
                    String info = reply.getString("info");
                    if (reply.getBoolean("status")) {
                        new MessageDialog(owner.context, info).show();
                        // The unbound address no longer logs in: its saved entry goes.
                        ArrayList<UserInfo> accounts = AccountStorage.loadAccounts(owner.context);
                        for (int i = accounts.size() - 1; i >= 0; i--) {
                            if (accounts.get(i).username.equals(owner.address) && accounts.get(i).type.equals(kind == 0 ? "4" : "7")) {
                                accounts.remove(i);
                            }
                        }
                        AccountStorage.saveAccountList(owner.context, accounts);
                        owner.dialog.dismiss();
                        SdkManager.getInstance().logout(owner.context);
                    } else if (reply.getString("code").equals("10000")) {
                        owner.dialog.dismiss();
                        SdkManager.getInstance().logout(owner.context);
                    } else {
                        new MessageDialog(owner.context, info).show();
                    }
                    return;
                }
                case 4:
                case 6:
                case 8: {
                    // The bind reply; on success the user info tells the bound id (SocialCallback
                    // kind 1 LINE, 2 Facebook, 3 Google).
                    JSONObject reply = new JSONObject(response);
                    MemberCenterDialog dialog = ((MemberMenuClickListener) ((ActionCallback) target).target).dialog;
                    if (reply.getBoolean("status")) {
                        dialog.apiClient.getUserInfo(dialog.config, new SocialCallback(this, reply, kind / 2 - 1));
                    } else if (reply.getString("code").equals("10000")) {
                        SdkManager.getInstance().logout(dialog.context);
                    } else {
                        new MessageDialog(dialog.context, reply.getString("info")).show();
                    }
                    return;
                }
                case 19: {
                    // The reward is the game's only when the server says it was bought.
                    JSONObject reply = new JSONObject(response);
                    if (reply.getBoolean("status") && "1".equals(reply.getJSONObject("data").optString("buy"))) {
                        LoginCallback.notifyPayResult(1);
                        app.billinghelper.BillingHelper.clearOrder(app.payment.SdkCore.appContext, "yzc");
                    } else {
                        SdkManager.logDebug("预注册奖励未发放" + response);
                    }
                    return;
                }
                default:
                    SdkManager.logDebug("统计上报返回" + kind + ": " + response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String message) {
        switch (kind) {
            case 0:
            case 1: {
                UnbindOwner owner = new UnbindOwner(this);
                new MessageDialog(owner.context, message).show();
                return;
            }
            case 4:
            case 6:
            case 8:
                new MessageDialog(((MemberMenuClickListener) ((ActionCallback) target).target).dialog.context, message).show();
                return;
            default:
                SdkManager.logDebug("请求失败" + kind + ": " + message);
        }
    }

    /** Kind 14: ZSinfo.xml could not be read; the defaults are reported. */
    public final void onError() {
        SdkManager.logDebug("ZSinfo.xml读取失败，使用默认值");
    }

    @Override
    public final void onChoice(int choice) {
        switch (kind) {
            case 15:
                // Right button (2) is yes: the row's account leaves the saved list, and the login
                // dialog shows the list's first account; an emptied list closes the popup and
                // clears the account the login dialog shows.
                if (choice == 2) {
                    accountpopup.AccountClickListener row = (accountpopup.AccountClickListener) target;
                    AccountListAdapter adapter = row.adapter;
                    adapter.accounts.remove(row.position);
                    AccountStorage.saveAccountList(adapter.context, adapter.accounts);
                    adapter.notifyDataSetChanged();
                    if (adapter.accounts.isEmpty()) {
                        adapter.popup.dismiss();
                        ((AccountAreaPopup) adapter.popup).listener.onDismiss();
                    } else {
                        ((AccountAreaPopup) adapter.popup).listener.onItemSelected(((UserInfo) adapter.accounts.get(0)).username);
                    }
                }
                return;
            case 18:
                // The order was refused: the payment ends failed.
                LoginCallback.notifyPayResult(2);
                return;
            default:
                SdkManager.logDebug("提示已确认" + kind + ": " + choice);
        }
    }

    @Override
    public final void onResult(Bundle bundle) {
        switch (kind) {
            case 9:
                ((AccountAreaPopup) target).listener.onItemSelected(bundle.getString("uname"));
                return;
            case 10:
                ((AccountAreaPopup) target).listener.onItemSelected(bundle.getString("areaCode"));
                return;
            case 11:
                // The category picked goes to the popup's listener, the feedback dialog's.
                ((FeedbackPopup) target).listener.onResult(bundle);
                return;
            default:
                // Kind 14: the game's ZSinfo values go with the device info of crash reports.
                for (String key : bundle.keySet()) {
                    ((CrashReportTask) target).crashHandler.deviceInfo.put(key, bundle.getString(key));
                }
        }
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Kinds 4, 6, 8: signed in with LINE (10), Facebook (2) or Google (3) to bind that account
     * to the user's.
     */
    @Override
    public final void onSuccess(Bundle bundle) {
        MemberCenterDialog dialog = ((MemberMenuClickListener) target).dialog;
        String type = kind == 4 ? "10" : kind == 6 ? "2" : "3";
        dialog.apiClient.bindThirdparty(dialog.config, type, bundle.getString("token"), bundle.getString("openid"), "", "", new ActionCallback(this, kind));
    }

    @Override
    public final void onFailure(String message) {
        SdkManager.logDebug("第三方登录失败" + kind + ": " + message);
    }

    /** Kind 2: the area code picked for PhoneBindDialog, shown as "+" and its digits. */
    @Override
    public final void onItemSelected(String item) {
        ((PhoneBindDialog) target).areaCodeView.setText("+" + item.split("\\+")[1]);
    }

    @Override
    public final void onDismiss() {
        ((PhoneBindDialog) target).areaCodeView.setText("");
    }

    /** The dialog, its context and the address of an unbind reply (kind 0 email, 1 phone). */
    static final class UnbindOwner {
        final android.app.Dialog dialog;
        final android.content.Context context;
        final String address;

        UnbindOwner(ActionCallback callback) {
            if (callback.kind == 0) {
                EmailUnbindClickListener listener = (EmailUnbindClickListener) callback.target;
                dialog = listener.dialog;
                context = listener.dialog.context;
                address = androidx.core.widget.TextFields.trimmedText(listener.dialog.emailInput);
            } else {
                PhoneUnbindClickListener listener = (PhoneUnbindClickListener) callback.target;
                dialog = listener.owner;
                context = listener.owner.context;
                address = androidx.core.widget.TextFields.trimmedText(listener.owner.firstInput);
            }
        }
    }
}
