/*
 * Routes asynchronous callbacks to the dialog or listener held in target, and the integer kind
 * fixed at construction picks the behaviour: HTTP replies and errors, permission results, popup
 * selections, third-party sign-in outcomes and JWS signing-key lookups. Most callbacks switch on
 * kind, cast target to the type that kind expects, and then update that object's fields, show a
 * MessageDialog or open the next dialog. JSON replies share one shape: a boolean status, then data
 * on success or code and info on failure. In most handlers code 10000 dismisses the dialog and
 * then calls SdkManager logout. Some requests chain: a new ResponseHandler gets this handler as
 * its target, so the later kind reaches the original listener through target.target.
 */
package callbacks;

import accountpopup.ThirdPartyBinding;
import accountpopup.AccountProfile;
import accountpopup.OrderInfo;
import accountpopup.UserInfo;
import account.dialog.UnbindAccountDialog;
import account.dialog.LoginAccountClickListener;
import account.dialog.ForgotPasswordPhoneDialog;
import account.dialog.LoginDialogClickListener;
import account.dialog.LoginDialog;
import account.dialog.RecoverBindAccountDialog;
import account.dialog.RecoverGuestAccountDialog;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.analytics.CrashReport;
import app.analytics.FileHelper;
import app.api.ApiClient;
import app.api.ResultListener;
import app.feedback.BindingClickListener;
import app.feedback.ChatClickListener;
import app.feedback.ChatResponseCallback;
import app.feedback.CustomerServiceDialog;
import app.feedback.TicketListDialog;
import app.feedback.DeleteAccountClickListener;
import app.feedback.FeedbackDialog;
import app.feedback.MemberCenterDialog;
import app.feedback.OrderFilterClickListener;
import app.feedback.PhoneBindDialog;
import app.feedback.PhoneClickListener;
import app.feedback.ThirdPartyUnbindClickListener;
import app.feedback.TicketSubmitListener;
import app.permission.PermissionCallback;
import app.sdk.SdkManager;
import app.social.ApiResponse;

import com.safedk.android.utils.Logger;

import crypto.CurveParameterSpec;
import crypto.CurveParams;
import jwk.JsonWebKey;
import jwk.JsonWebKeySet;
import jwk.OpenIdDiscoveryDocument;
import parser.ResponseParser;
import rating.StarChangeListener;
import base.BaseDialog;
import storage.AccountStorage;
import login.LoginListener;
import ui.popup.SelectionListener;
import message.MessageDialog;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SigningKeyResolver;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves as the callback for many requests and widgets. It implements seven listener
 * interfaces, and which of their methods matter for an instance depends on kind and on the runtime
 * type of target. Nothing checks that pairing, so a handler built with a kind whose arm casts
 * target to another type fails with ClassCastException the first time that arm runs.
 */
public final class ResponseHandler implements SigningKeyResolver, ResponseParser, ResultListener, PermissionCallback, LoginListener, StarChangeListener, SelectionListener {
    /**
     * Fixed at construction. Kinds not listed in a switch fall to its default arm; in onResponse
     * that arm is the unbind handling.
     */
    public final int kind;
    /**
     * The object the callbacks act on. Its required type follows from kind:
     * RecoverGuestAccountDialog for 2, LoginDialog for 7, OrderFilterClickListener for 20 to 24
     * and TicketSubmitListener for 26. For chained kinds it is another ResponseHandler. Kind 25
     * expects the kind-26 handler and reads the listener from that handler's target, and kind 16
     * passes through two handlers before it reaches a ChatClickListener.
     */
    public final Object target;

    /**
     * Stores the pair without checks. The caller must pass a target whose type matches every
     * callback that will fire for this kind, because each arm casts target when it uses it.
     */
    public ResponseHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 20 reply. On success the dialog's orders list is rebuilt from data.list, one OrderInfo
     * per item, with order, state, state_text, money, price_currency_code and createtime copied as
     * strings, and an empty list leaves the dialog with no orders. If an item lacks a key that is
     * read, getString throws and the catch only prints the trace: the items added before it stay
     * in the list and notifyDataSetChanged is never reached.
     */
    private void onOrderList(final String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.getBoolean("status");
            String info = responseJson.getString("info");
            final OrderFilterClickListener listener = (OrderFilterClickListener) this.target;

            if (status) {
                JSONObject data = responseJson.getJSONObject("data");
                JSONArray orderList = data.getJSONArray("list");

                // Clearing first makes the list hold exactly this reply's items; without it each
                // reply would append to the rows already shown.
                listener.dialog.orders.clear();

                for (int i = 0; i < orderList.length(); i++) {
                    OrderInfo order = new OrderInfo();
                    order.orderId = orderList.getJSONObject(i).getString("order");
                    order.state = orderList.getJSONObject(i).getString("state");
                    order.stateText = orderList.getJSONObject(i).getString("state_text");
                    order.money = orderList.getJSONObject(i).getString("money");
                    order.currencyCode = orderList.getJSONObject(i).getString("price_currency_code");
                    order.createTime = orderList.getJSONObject(i).getString("createtime");
                    String finishTime = orderList.getJSONObject(i).getString("finishtime");
                    listener.dialog.orders.add(order);
                }

                // The adapter is told only after the whole loop, so the view redraws once with the
                // complete list.
                listener.dialog.adapter.notifyDataSetChanged();
                SdkManager.logDebug("获取订单列表成功");
            } else {
                SdkManager.logDebug("获取订单列表失败");
                // code is read only on the failure path. A failure reply without it throws here,
                // so neither the logout nor the message dialog runs.
                String code = responseJson.getString("code");
                // Code 10000 closes the dialog before SdkManager logout runs with the dialog's
                // context; any other code shows the server's info text instead.
                if (code.equals("10000")) {
                    listener.dialog.dismiss();
                    SdkManager.getInstance().logout(listener.dialog.context);
                } else {
                    MessageDialog dialog = new MessageDialog(listener.dialog.context, info);
                    dialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 21 reply, handled like kind 20: on success the orders are replaced with the parsed
     * items and the adapter is notified; on failure the session ends on code 10000, and info is
     * shown for any other code.
     */
    private void onOrderListRetry(final String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.getBoolean("status");
            String info = responseJson.getString("info");
            final OrderFilterClickListener listener = (OrderFilterClickListener) this.target;

            if (status) {
                JSONObject data = responseJson.getJSONObject("data");
                JSONArray orderList = data.getJSONArray("list");

                listener.dialog.orders.clear();

                for (int i = 0; i < orderList.length(); i++) {
                    OrderInfo order = new OrderInfo();
                    order.orderId = orderList.getJSONObject(i).getString("order");
                    order.state = orderList.getJSONObject(i).getString("state");
                    order.stateText = orderList.getJSONObject(i).getString("state_text");
                    order.money = orderList.getJSONObject(i).getString("money");
                    order.currencyCode = orderList.getJSONObject(i).getString("price_currency_code");
                    order.createTime = orderList.getJSONObject(i).getString("createtime");
                    String finishTime = orderList.getJSONObject(i).getString("finishtime");
                    listener.dialog.orders.add(order);
                }

                listener.dialog.adapter.notifyDataSetChanged();
                SdkManager.logDebug("获取订单列表成功");
            } else {
                SdkManager.logDebug("获取订单列表失败");
                String code = responseJson.getString("code");
                if (code.equals("10000")) {
                    listener.dialog.dismiss();
                    SdkManager.getInstance().logout(listener.dialog.context);
                } else {
                    MessageDialog dialog = new MessageDialog(listener.dialog.context, info);
                    dialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 22 reply: it replaces the orders list in the same way, with the same handling of code
     * 10000 and info on failure.
     */
    private void onOrderListRefresh(final String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.getBoolean("status");
            String info = responseJson.getString("info");
            final OrderFilterClickListener listener = (OrderFilterClickListener) this.target;

            if (status) {
                JSONObject data = responseJson.getJSONObject("data");
                JSONArray orderList = data.getJSONArray("list");

                listener.dialog.orders.clear();

                for (int i = 0; i < orderList.length(); i++) {
                    OrderInfo order = new OrderInfo();
                    order.orderId = orderList.getJSONObject(i).getString("order");
                    order.state = orderList.getJSONObject(i).getString("state");
                    order.stateText = orderList.getJSONObject(i).getString("state_text");
                    order.money = orderList.getJSONObject(i).getString("money");
                    order.currencyCode = orderList.getJSONObject(i).getString("price_currency_code");
                    order.createTime = orderList.getJSONObject(i).getString("createtime");
                    String finishTime = orderList.getJSONObject(i).getString("finishtime");
                    listener.dialog.orders.add(order);
                }

                listener.dialog.adapter.notifyDataSetChanged();
                SdkManager.logDebug("获取订单列表成功");
            } else {
                SdkManager.logDebug("获取订单列表失败");
                String code = responseJson.getString("code");
                if (code.equals("10000")) {
                    listener.dialog.dismiss();
                    SdkManager.getInstance().logout(listener.dialog.context);
                } else {
                    MessageDialog dialog = new MessageDialog(listener.dialog.context, info);
                    dialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 23 reply: this variant returns early on success instead of using else, and the outcome
     * for each reply is the same as in kind 20.
     */
    private void onOrderListPage(final String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.getBoolean("status");
            String info = responseJson.getString("info");
            final OrderFilterClickListener listener = (OrderFilterClickListener) this.target;

            if (status) {
                JSONObject data = responseJson.getJSONObject("data");
                JSONArray orderList = data.getJSONArray("list");

                listener.dialog.orders.clear();

                for (int i = 0; i < orderList.length(); i++) {
                    OrderInfo order = new OrderInfo();
                    order.orderId = orderList.getJSONObject(i).getString("order");
                    order.state = orderList.getJSONObject(i).getString("state");
                    order.stateText = orderList.getJSONObject(i).getString("state_text");
                    order.money = orderList.getJSONObject(i).getString("money");
                    order.currencyCode = orderList.getJSONObject(i).getString("price_currency_code");
                    order.createTime = orderList.getJSONObject(i).getString("createtime");
                    String finishTime = orderList.getJSONObject(i).getString("finishtime");
                    listener.dialog.orders.add(order);
                }

                listener.dialog.adapter.notifyDataSetChanged();
                SdkManager.logDebug("获取订单列表成功");
                // This return keeps the failure handling below from running after a successful
                // load.
                return;
            }

            SdkManager.logDebug("获取订单列表失败");
            String code = responseJson.getString("code");
            if (code.equals("10000")) {
                listener.dialog.dismiss();
                SdkManager.getInstance().logout(listener.dialog.context);
            } else {
                MessageDialog dialog = new MessageDialog(listener.dialog.context, info);
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 24 reply: it rebuilds the dialog's orders from data.list and ends the session on code
     * 10000 or shows info on any other failure, as the other order-list kinds do.
     */
    private void onOrderListFilter(final String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.getBoolean("status");
            String info = responseJson.getString("info");
            final OrderFilterClickListener listener = (OrderFilterClickListener) this.target;

            if (status) {
                JSONObject data = responseJson.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");

                listener.dialog.orders.clear();

                for (int i = 0; i < list.length(); i++) {
                    OrderInfo order = new OrderInfo();
                    order.orderId = list.getJSONObject(i).getString("order");
                    order.state = list.getJSONObject(i).getString("state");
                    order.stateText = list.getJSONObject(i).getString("state_text");
                    order.money = list.getJSONObject(i).getString("money");
                    order.currencyCode = list.getJSONObject(i).getString("price_currency_code");
                    order.createTime = list.getJSONObject(i).getString("createtime");
                    String finishTime = list.getJSONObject(i).getString("finishtime");
                    listener.dialog.orders.add(order);
                }

                listener.dialog.adapter.notifyDataSetChanged();
                SdkManager.logDebug("获取订单列表成功");
            } else {
                SdkManager.logDebug("获取订单列表失败");
                String code = responseJson.getString("code");
                if (code.equals("10000")) {
                    listener.dialog.dismiss();
                    SdkManager.getInstance().logout(listener.dialog.context);
                } else {
                    MessageDialog dialog = new MessageDialog(listener.dialog.context, info);
                    dialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 26 reply, the first step of submitting a ticket, where data.id is the new ticket's id.
     * When the dialog holds a non-empty imageUrl, the image is sent as a reply to that ticket and
     * the kind-25 handler finishes the flow; otherwise the submit dialog closes and the ticket
     * list opens at once. A failure ends the session on code 10000 or shows info on
     * FeedbackDialog.appContext.
     */
    private void onWorkOrderIdReceived(final String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.getBoolean("status");
            final TicketSubmitListener listener = (TicketSubmitListener) this.target;

            if (status) {
                SdkManager.logDebug("提交工单获取工单id成功");
                JSONObject data = responseJson.getJSONObject("data");
                String requestId = data.getString("id");

                String attachment = listener.dialog.imageUrl;
                // An empty imageUrl means no image was picked, so no second request is made.
                if (attachment != "" && !attachment.equals("")) {
                    ApiClient client = listener.dialog.apiClient;
                    // The new handler's target is this handler, not the listener, because kind 25
                    // reads the listener through target.target. The id read above is passed last
                    // so the reply attaches to the ticket just created.
                    client.replyTicket(new ResponseHandler(this, 25), listener.dialog.config, "2", listener.dialog.imageUrl, requestId);
                } else {
                    listener.dialog.dismiss();
                    TicketListDialog dialog2 = new TicketListDialog(FeedbackDialog.appContext, listener.dialog.callback, listener.dialog.apiClient, listener.dialog.config);
                    // The list dialog is built fresh, shown, and then made non-cancellable by
                    // outside taps; setCanceledOnTouchOutside runs after show.
                    if (!dialog2.isShowing()) {
                        dialog2.show();
                        dialog2.setCanceledOnTouchOutside(false);
                    }
                }
            } else {
                SdkManager.logDebug("提交工单获取工单id失败");
                String code = responseJson.getString("code");
                String info = responseJson.getString("info");

                if (code.equals("10000")) {
                    listener.dialog.dismiss();
                    SdkManager.getInstance().logout(FeedbackDialog.appContext);
                } else {
                    MessageDialog dialog = new MessageDialog(FeedbackDialog.appContext, info);
                    dialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 25 reply, the second step after kind 26 when an image was attached. Success closes the
     * submit dialog and opens the ticket list, the same ending that the no-image path of kind 26
     * takes, so the user reaches the list either way.
     */
    private void onWorkOrderSubmitted(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.getBoolean("status");
            // target here is the kind-26 handler that started this request, and its own target is
            // the TicketSubmitListener that owns the dialog.
            final TicketSubmitListener listener = (TicketSubmitListener) ((ResponseHandler) this.target).target;

            if (status) {
                listener.dialog.dismiss();
                TicketListDialog dialog2 = new TicketListDialog(FeedbackDialog.appContext, listener.dialog.callback, listener.dialog.apiClient, listener.dialog.config);
                if (!dialog2.isShowing()) {
                    dialog2.show();
                    dialog2.setCanceledOnTouchOutside(false);
                }

                SdkManager.logDebug("提交工单成功");
            } else {
                SdkManager.logDebug("提交工单失败");
                String code = responseJson.getString("code");
                String info = responseJson.getString("info");

                if (code.equals("10000")) {
                    listener.dialog.dismiss();
                    SdkManager.getInstance().logout(FeedbackDialog.appContext);
                } else {
                    MessageDialog dialog = new MessageDialog(FeedbackDialog.appContext, info);
                    dialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the default kind of onResponse. On success it shows the server text and drops every
     * saved entry matching this app id and the unbound account. It then persists the list,
     * dismisses the owner and logs out.
     */
    private void onUnbindResult(final String response) {
        // Prints a prefix joined with the raw reply to standard output before any parsing, so the
        // text is logged even when it is not valid JSON.
        android.support.v4.media.TextJoins.printJoined("解绑成功---", response, System.out);
        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.getBoolean("status");

            if (status) {
                // The listener is cast inside each branch, so a reply that fails to parse never
                // touches target.
                final ThirdPartyUnbindClickListener listener = (ThirdPartyUnbindClickListener) this.target;
                String info = responseJson.getString("info");
                new MessageDialog(listener.dialog.context, info).show();

                // drop the saved entry of the unbound account
                ArrayList accounts = UnbindAccountDialog.savedAccounts;
                // A null or empty saved list skips the loop, but the list is still passed to
                // saveAccountList below.
                if (accounts != null && accounts.size() > 0) {
                    for (int i = 0; i < UnbindAccountDialog.savedAccounts.size(); i++) {
                        // An entry matches only when its account equals the current
                        // UserSession.account and its type equals the account type the dialog was
                        // unbinding.
                        if (((UserInfo) UnbindAccountDialog.savedAccounts.get(i)).account.equals(com.facebook.appevents.UserSession.account)
                                && ((UserInfo) UnbindAccountDialog.savedAccounts.get(i)).type.equals(listener.dialog.accountType)) {
                            // remove(i--) steps the index back after a removal, so the loop's i++
                            // lands on the element that shifted into the freed slot. For example,
                            // with matches at indices 1 and 2 in a list of three, removing index 1
                            // moves the old index 2 to 1; i goes from 1 to 0 and back to 1, so
                            // that entry is checked too.
                            UnbindAccountDialog.savedAccounts.remove(i--);
                        }
                    }
                }
                // The list is persisted after the loop whether or not anything was removed; then
                // the dialog closes and the session ends, so the user has to sign in again.
                AccountStorage.saveAccountList(listener.dialog.context, UnbindAccountDialog.savedAccounts);
                listener.dialog.dismiss();
                SdkManager.getInstance().logout(listener.dialog.context);
            } else {
                final ThirdPartyUnbindClickListener listener = (ThirdPartyUnbindClickListener) this.target;
                // The failure branch parses the reply a second time to read info and code.
                JSONObject json = new JSONObject(response);
                String info = json.getString("info");
                String code = json.getString("code");
                if (code.equals("10000")) {
                    new MessageDialog(listener.dialog.context, info).show();
                } else {
                    new MessageDialog(listener.dialog.context, info).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures are only printed: no dialog is shown and the unbind dialog stays
            // open.
            System.out.println("解绑异常");
        }
    }

    /**
     * Routes each HTTP reply by kind. Every arm ends in return, so no case runs into the next, and
     * kinds 20 to 26 delegate to the private helpers above.
     */
    @Override
    public final void onResponse(String response) {
        switch (this.kind) {
            case 2:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    boolean status = responseJson.getBoolean("status");
                    // Kind 2 handles the user-info reply for a guest account. The bound state of
                    // third-party entries 3 and 6 decides what opens next: the member centre when
                    // both are bound, else the dialog to bind a phone or an email.
                    if (status) {
                        // A fresh FileHelper is stored in pendingRequest: its recycling field gets
                        // the status and its handler field the parsed profile. The same object is
                        // passed to MemberCenterDialog below, so both fields must be set before
                        // that dialog is built.
                        SdkManager.logDebug("获取用户信息成功");
                        ((RecoverGuestAccountDialog) this.target).pendingRequest = new FileHelper(3);
                        ((RecoverGuestAccountDialog) this.target).pendingRequest.recycling = status;
                        AccountProfile info = new AccountProfile();
                        JSONObject data = responseJson.getJSONObject("data");
                        // Every key read here must be present, because a missing one makes
                        // getString throw; the catch then logs a parse error and no dialog opens.
                        info.account = data.getString("account");
                        String uid = data.getString("uid");
                        info.phone = data.getString("phone");
                        info.areaCode = data.getString("area_code");
                        String realName = data.getString("realname");
                        String cardNum = data.getString("cardnum");
                        String safelevel = data.getString("safelevel");
                        String state = data.getString("state");
                        info.unreadCount = data.getString("unread_count");
                        ArrayList<ThirdPartyBinding> partnerList = new ArrayList<ThirdPartyBinding>();
                        JSONArray thirdpartyList = data.getJSONArray("thirdparty_list");
                        // Bindings are added in reply order, so the indices 3 and 6 checked below
                        // are positions in the server's thirdparty_list. The list needs at least
                        // seven entries, or get throws IndexOutOfBoundsException, which the
                        // JSONException catch does not handle.
                        for (int i = 0; i < thirdpartyList.length(); i++) {
                            ThirdPartyBinding thirdparty = new ThirdPartyBinding();
                            thirdparty.id = thirdpartyList.getJSONObject(i).getString("id");
                            String name = thirdpartyList.getJSONObject(i).getString("name");
                            String shortName = thirdpartyList.getJSONObject(i).getString("shortname");
                            thirdparty.isBound = thirdpartyList.getJSONObject(i).getString("is_bound");
                            thirdparty.boundId = thirdpartyList.getJSONObject(i).getString("bound_id");
                            partnerList.add(thirdparty);
                        }
                        info.thirdParties = partnerList;
                        ((RecoverGuestAccountDialog) this.target).pendingRequest.handler = info;
                        // both third-party entries 3 and 6 are bound
                        if (!((ThirdPartyBinding) ((AccountProfile) ((RecoverGuestAccountDialog) this.target).pendingRequest.handler).thirdParties.get(3)).isBound.equals("0")
                                && !((ThirdPartyBinding) ((AccountProfile) ((RecoverGuestAccountDialog) this.target).pendingRequest.handler).thirdParties.get(6)).isBound.equals("0")) {
                            // Any isBound value other than "0" counts as bound, so "1" and "2"
                            // both pass. The member centre receives the pendingRequest filled
                            // above, together with the dialog's listener, apiClient and
                            // gameConfig.
                            MemberCenterDialog memberCenter = new MemberCenterDialog(((RecoverGuestAccountDialog) this.target).context, ((RecoverGuestAccountDialog) this.target).pendingRequest, ((RecoverGuestAccountDialog) this.target).listener, ((RecoverGuestAccountDialog) this.target).apiClient, ((RecoverGuestAccountDialog) this.target).gameConfig);
                            if (!memberCenter.isShowing()) {
                                memberCenter.show();
                                memberCenter.setCanceledOnTouchOutside(false);
                            }
                        } else {
                            // Reached when either entry is "0". This dialog gets no profile, only
                            // the listener, apiClient and gameConfig.
                            RecoverBindAccountDialog bindAccount = new RecoverBindAccountDialog(((RecoverGuestAccountDialog) this.target).context, ((RecoverGuestAccountDialog) this.target).listener, ((RecoverGuestAccountDialog) this.target).apiClient, ((RecoverGuestAccountDialog) this.target).gameConfig);
                            if (!bindAccount.isShowing()) {
                                bindAccount.show();
                                bindAccount.setCanceledOnTouchOutside(false);
                            }
                        }
                    } else {
                        String code = responseJson.getString("code");
                        String info = responseJson.getString("info");
                        if (code.equals("10000")) {
                            // On code 10000 the recover dialog is dismissed and then logout runs
                            // with its context; any other code shows info.
                            SdkManager.logDebug("token过期，切换账号登录");
                            ((RecoverGuestAccountDialog) this.target).dismiss();
                            SdkManager.getInstance().logout(((RecoverGuestAccountDialog) this.target).context);
                        } else {
                            MessageDialog dialog = new MessageDialog(((RecoverGuestAccountDialog) this.target).context, info);
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is logged at error level and no dialog opens, so the recover
                    // dialog is left as it was.
                    SdkManager.logError("获取用户信息接口解析异常了");
                    e.printStackTrace();
                }
                return;
            // Kind 11 reply to binding an email to the current account. On success the account is
            // saved locally with the trimmed email and confirm-password fields and type "4", the
            // slot that onItemSelected maps to the email logo. The handler then shows info,
            // dismisses the owner and calls SdkManager.checkLogin.
            case 11:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    boolean status = responseJson.getBoolean("status");
                    String info = responseJson.getString("info");
                    if (status) {
                        // Both inputs are read when the reply arrives, not when the request was
                        // sent, so their current text is what gets saved along with UserSession's
                        // account and uid.
                        AccountStorage.saveAccount(((BindingClickListener) this.target).owner.context, com.facebook.appevents.UserSession.account, com.facebook.appevents.UserSession.uid, ((BindingClickListener) this.target).owner.emailInput.getText().toString().trim(), ((BindingClickListener) this.target).owner.confirmPasswordInput.getText().toString().trim(), false, "4");
                        SdkManager.logDebug("绑定邮箱账号成功");
                        MessageDialog dialog = new MessageDialog(((BindingClickListener) this.target).owner.context, info);
                        dialog.show();
                        ((BindingClickListener) this.target).owner.dismiss();
                        SdkManager.getInstance().checkLogin();
                    } else {
                        String code = responseJson.getString("code");
                        if (code.equals("10000")) {
                            ((BindingClickListener) this.target).owner.dismiss();
                            SdkManager.getInstance().logout(((BindingClickListener) this.target).owner.context);
                        } else {
                            MessageDialog dialog = new MessageDialog(((BindingClickListener) this.target).owner.context, info);
                            dialog.show();
                        }
                        SdkManager.logDebug("绑定邮箱账号失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            // Kind 12 reply to binding a phone. The flow matches kind 11, but the stored values
            // are the phone field and the second input, saved with type "7", which onItemSelected
            // maps to the phone logo.
            case 12:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    boolean status = responseJson.getBoolean("status");
                    String info = responseJson.getString("info");
                    if (status) {
                        // phoneField is cast to EditText to read its text, so it must be an
                        // EditText at run time.
                        AccountStorage.saveAccount(((PhoneClickListener) this.target).owner.context, com.facebook.appevents.UserSession.account, com.facebook.appevents.UserSession.uid, ((EditText) ((PhoneClickListener) this.target).owner.phoneField).getText().toString().trim(), ((PhoneClickListener) this.target).owner.secondInput.getText().toString().trim(), false, "7");
                        SdkManager.logDebug("绑定手机账号成功");
                        MessageDialog dialog = new MessageDialog(((PhoneClickListener) this.target).owner.context, info);
                        dialog.show();
                        ((PhoneClickListener) this.target).owner.dismiss();
                        SdkManager.getInstance().checkLogin();
                    } else {
                        String code = responseJson.getString("code");
                        SdkManager.logDebug("绑定手机账号失败");
                        if (code.equals("10000")) {
                            ((PhoneClickListener) this.target).owner.dismiss();
                            SdkManager.getInstance().logout(((PhoneClickListener) this.target).owner.context);
                        } else {
                            MessageDialog dialog = new MessageDialog(((PhoneClickListener) this.target).owner.context, info);
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            // Kind 14 reply to sending a chat message. On success the input box is emptied and the
            // conversation is reloaded, so the sent text appears in the list rather than staying
            // in the field.
            case 14:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    boolean status = responseJson.getBoolean("status");
                    if (status) {
                        SdkManager.logDebug("回复成功");
                        ((ChatClickListener) this.target).dialog.etMsg.setText("");
                        ((ChatClickListener) this.target).dialog.loadReplies("99999999");
                    } else {
                        SdkManager.logDebug("回复失败");
                        String code = responseJson.getString("code");
                        String info = responseJson.getString("info");
                        if (code.equals("10000")) {
                            ((ChatClickListener) this.target).dialog.dismiss();
                            SdkManager.getInstance().logout(CustomerServiceDialog.appContext);
                        } else {
                            MessageDialog dialog = new MessageDialog(CustomerServiceDialog.appContext, info);
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            // Kind 15 reply: success only logs and leaves the dialog unchanged; failure follows
            // the usual code 10000 and info handling.
            case 15:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    boolean status = responseJson.getBoolean("status");
                    if (status) {
                        SdkManager.logDebug("确认工单成功");
                    } else {
                        SdkManager.logDebug("确认工单失败");
                        String code = responseJson.getString("code");
                        String info = responseJson.getString("info");
                        if (code.equals("10000")) {
                            ((ChatClickListener) this.target).dialog.dismiss();
                            SdkManager.getInstance().logout(CustomerServiceDialog.appContext);
                        } else {
                            MessageDialog dialog = new MessageDialog(CustomerServiceDialog.appContext, info);
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            // Kind 16 reply to a rating: success hides the rating row llRb. The ChatClickListener
            // sits two handlers up: this target is a handler, its target is another handler, and
            // that handler's target is the listener.
            case 16:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    boolean status = responseJson.getBoolean("status");
                    if (status) {
                        ((ChatClickListener) ((ResponseHandler) ((ResponseHandler) this.target).target).target).dialog.llRb.setVisibility(View.GONE);
                        SdkManager.logDebug("评价工单成功");
                    } else {
                        SdkManager.logDebug("评价工单失败");
                        String code = responseJson.getString("code");
                        String info = responseJson.getString("info");
                        if (code.equals("10000")) {
                            ((ChatClickListener) ((ResponseHandler) ((ResponseHandler) this.target).target).target).dialog.dismiss();
                            SdkManager.getInstance().logout(CustomerServiceDialog.appContext);
                        } else {
                            MessageDialog dialog = new MessageDialog(CustomerServiceDialog.appContext, info);
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            // Kind 18 reply to confirming a ticket: success shows the rating row and attaches a
            // new handler as its star listener.
            case 18:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    boolean status = responseJson.getBoolean("status");
                    if (status) {
                        ((ChatClickListener) this.target).dialog.llRb.setVisibility(View.VISIBLE);
                        ((ChatClickListener) this.target).dialog.rb.setOnStarChangeListener(new ResponseHandler(this, 17));
                        SdkManager.logDebug("确认工单成功");
                    } else {
                        SdkManager.logDebug("确认工单失败");
                        String code = responseJson.getString("code");
                        String info = responseJson.getString("info");
                        if (code.equals("10000")) {
                            ((ChatClickListener) this.target).dialog.dismiss();
                            SdkManager.getInstance().logout(CustomerServiceDialog.appContext);
                        } else {
                            MessageDialog dialog = new MessageDialog(CustomerServiceDialog.appContext, info);
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            // Kind 19 reply, from a ChatResponseCallback rather than a ChatClickListener: success
            // only reloads the replies and does not clear an input box.
            case 19:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    boolean status = responseJson.getBoolean("status");
                    if (status) {
                        SdkManager.logDebug("回复成功");
                        ((ChatResponseCallback) this.target).dialog.loadReplies("9999999");
                    } else {
                        SdkManager.logDebug("回复失败");
                        String code = responseJson.getString("code");
                        String info = responseJson.getString("info");
                        if (code.equals("10000")) {
                            ((ChatResponseCallback) this.target).dialog.dismiss();
                            SdkManager.getInstance().logout(CustomerServiceDialog.appContext);
                        } else {
                            MessageDialog dialog = new MessageDialog(CustomerServiceDialog.appContext, info);
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            // Kinds 20 to 24 each rebuild the order list of an OrderFilterClickListener's dialog,
            // and 26 followed by 25 form the two-step ticket submission.
            case 20:
                this.onOrderList(response);
                return;
            case 21:
                this.onOrderListRetry(response);
                return;
            case 22:
                this.onOrderListRefresh(response);
                return;
            case 23:
                this.onOrderListPage(response);
                return;
            case 24:
                this.onOrderListFilter(response);
                return;
            case 25:
                this.onWorkOrderSubmitted(response);
                return;
            case 26:
                this.onWorkOrderIdReceived(response);
                return;
            // Kind 28 does not read status. info is shown in a message dialog whatever the
            // outcome, and a reply without info throws and shows nothing.
            case 28:
                try {
                    JSONObject responseJson = new JSONObject(response);
                    String info = responseJson.getString("info");
                    new MessageDialog(((DeleteAccountClickListener) this.target).dialog.context, info).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            default:
                this.onUnbindResult(response);
                return;
        }
    }

    /**
     * Turns a response stream into a JSONObject, using the CrashReport in target to read the text;
     * the no-argument constructor supplies one. JSONException is wrapped in IOException so callers
     * handle a single checked type for both read and parse failures.
     */
    @Override
    public final Object parseResponse(InputStream is) throws IOException {
        try {
            return new JSONObject(((CrashReport) this.target).readText(is));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public final void onGranted() {
        System.out.println("sdk获取权限成功");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult((Activity) FeedbackDialog.appContext, intent, 100002);
    }

    /**
     * Resolves the EC public key that verifies a JWS signature in four steps: fetch the OpenID
     * discovery document, fetch the key set at its jwksUri, pick the key whose id equals the
     * header's, and rebuild that key from its curve and x and y coordinates. It returns null when
     * a fetch fails, when no key id matches or when key generation fails, and it throws
     * SecurityException when the header names a non-elliptic-curve algorithm.
     */
    public final ECPublicKey resolveLinePublicKey(JwsHeader jwsHeader) {
        // target must be a LineKeyHolder, which supplies the discovery document, the HTTP client
        // and the key-set parser.
        LineKeyHolder keyHolder = (LineKeyHolder) this.target;
        ApiResponse discovery = keyHolder.getOpenIdDiscoveryDocument();
        ApiResponse jwks;
        if (!discovery.isSuccess()) {
            // A failed discovery is turned into an error response that carries its code and error
            // data, so the single check after the if covers both failures.
            jwks = ApiResponse.error(discovery.responseCode, discovery.errorData);
        } else {
            Uri constructedUri = Uri.parse(((OpenIdDiscoveryDocument) discovery.getData()).jwksUri);
            // The key-set request sends no extra headers and no query parameters.
            Map headers = Collections.emptyMap();
            Map query = Collections.emptyMap();
            jwks = keyHolder.httpClient.get(constructedUri, headers, query, LineKeyHolder.jwkSetParser);
            if (!jwks.isSuccess()) {
                // A failed key-set fetch is logged here with the response, and again by the shared
                // check below.
                Log.e("LineApiClient", "getJWKSet failed: " + jwks);
            }
        }
        if (!jwks.isSuccess()) {
            Log.e("OpenIdSignKeyResolver", "failed to get LINE JSON Web Key Set [JWK] document.");
            return null;
        }
        JsonWebKeySet keySet = (JsonWebKeySet) jwks.getData();
        String id = jwsHeader.getKeyId();
        Object element;
        Iterator iterator = keySet.keys.iterator();
        // Linear search over the key set: element is left null when the iterator runs out, and
        // otherwise holds the first key whose keyId equals the header's. TextUtils.equals treats
        // two nulls as equal, so a header without a key id matches the first key that also lacks
        // one.
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
        } while (!TextUtils.equals(((JsonWebKey) element).keyId, id));
        JsonWebKey jwk = (JsonWebKey) element;
        if (jwk == null) {
            Log.e("OpenIdSignKeyResolver", "failed to find Key by Id: " + id);
            return null;
        }
        String signatureAlgorithmName = jwsHeader.getAlgorithm();
        // Only elliptic-curve algorithms pass, for example ES256; RS256 or HS256 throws, because
        // the key built below is always an EC key.
        if (!SignatureAlgorithm.forName(signatureAlgorithmName).isEllipticCurve()) {
            String text = "Unsupported signature algorithm '";
            char quoteChar = '\'';
            // The message is built from the prefix, the algorithm name and a closing quote
            // character.
            String secMsg = com.mbridge.msdk.video.bt.component.ComponentHelper.concatWithChar(text, signatureAlgorithmName, quoteChar);
            throw new io.jsonwebtoken.security.SecurityException(secMsg);
        }
        String curveName = jwk.curve;
        // URL_SAFE is the alphabet JWK coordinates use.
        byte[] base64xBytes = Base64.decode(jwk.x, Base64.URL_SAFE);
        // Signum 1 reads the decoded bytes as an unsigned big-endian magnitude, so a coordinate
        // whose first byte is 0x80 or higher stays positive instead of becoming negative, as two's
        // complement would make it.
        BigInteger bigIntegerX = new BigInteger(1, base64xBytes);
        byte[] base64yBytes = Base64.decode(jwk.y, Base64.URL_SAFE);
        BigInteger bigIntegerY = new BigInteger(1, base64yBytes);
        ECPublicKey publicKey = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            ECPoint ecPoint = new ECPoint(bigIntegerX, bigIntegerY);
            // The curve's domain parameters are looked up by the JWK's curve name and combined
            // with the point into an ECPublicKeySpec for the EC KeyFactory.
            CurveParams curveParams = AccountStorage.curveParamsFor(curveName);
            CurveParameterSpec parameterSpec = new CurveParameterSpec(curveParams.curve, curveParams.generator, curveParams.order);
            ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(ecPoint, parameterSpec);
            publicKey = (ECPublicKey) keyFactory.generatePublic(publicKeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            Log.e("OpenIdSignKeyResolver", "failed to generate EC Public Key from JWK: " + jwk, e);
        }
        return publicKey;
    }

    /**
     * Handles a request that failed before a usable reply arrived, with kinds matching onResponse.
     * Kinds 2 and 28 show the error text itself; 11, 12 and 20 to 24 show a string found by
     * resource name; 14 and 19 only log; 15, 16, 18, 25 and 26 do nothing.
     */
    @Override
    public final void onError(String errorMessage) {
        switch (this.kind) {
            case 2: {
                SdkManager.logDebug("网络错误————" + errorMessage);
                new MessageDialog(((RecoverGuestAccountDialog) this.target).context, errorMessage).show();
                return;
            }
            case 11: {
                SdkManager.logDebug("绑定邮箱账号失败");
                // The message is the string resource named myhw_sdk_string_binding_fail, looked up
                // in the context's own package.
                new MessageDialog(((BindingClickListener) this.target).owner.context, com.bumptech.glide.SdkUtils.getIdentifier(((BindingClickListener) this.target).owner.context, "myhw_sdk_string_binding_fail", "string", ((BindingClickListener) this.target).owner.context.getPackageName())).show();
                return;
            }
            case 12: {
                SdkManager.logDebug("绑定手机账号失败");
                new MessageDialog(((PhoneClickListener) this.target).owner.context, com.bumptech.glide.SdkUtils.getIdentifier(((PhoneClickListener) this.target).owner.context, "myhw_sdk_string_binding_fail", "string", ((PhoneClickListener) this.target).owner.context.getPackageName())).show();
                return;
            }
            case 14: {
                SdkManager.logDebug("回复失败");
                return;
            }
            case 15:
            case 16:
            case 18:
                return;
            case 19: {
                SdkManager.logDebug("回复失败");
                return;
            }
            case 20:
            case 21:
            case 22:
            case 23:
            case 24: {
                // All five order-list kinds show the same get-order-list failure string, looked up
                // through the dialog's context.
                MessageDialog messageDialog = new MessageDialog(((OrderFilterClickListener) this.target).dialog.context, com.bumptech.glide.SdkUtils.getIdentifier(((OrderFilterClickListener) this.target).dialog.context, "myhw_sdk_string_get_order_list_fail", "string", ((OrderFilterClickListener) this.target).dialog.context.getPackageName()));
                messageDialog.show();
                return;
            }
            case 28: {
                MessageDialog messageDialog = new MessageDialog(((DeleteAccountClickListener) this.target).dialog.context, errorMessage);
                messageDialog.show();
                return;
            }
            // Ticket submission errors leave the submit dialog as it is, with no message.
            case 25:
            case 26:
                return;
            default: {
                // The default arm matches the unbind handling in onResponse.
                android.support.v4.media.TextJoins.printJoined("解绑失败---", errorMessage, System.out);
            }
        }
    }

    /**
     * Called when the permission request is refused. It shows the myhw_sdk_string_per_tip string
     * on FeedbackDialog.appContext.
     */
    @Override
    public final void onDenied() {
        System.out.println("sdk拒绝权限并且选中不再提示");
        new MessageDialog(FeedbackDialog.appContext, com.bumptech.glide.SdkUtils.getIdentifier(FeedbackDialog.appContext, "myhw_sdk_string_per_tip", "string", FeedbackDialog.appContext.getPackageName())).show();
    }

    /**
     * Shows the same tip as onDenied; the two callbacks differ only in the line printed to
     * standard output.
     */
    @Override
    public final void onCancelled() {
        System.out.println("sdk拒绝权限未选中不再提示");
        new MessageDialog(FeedbackDialog.appContext, com.bumptech.glide.SdkUtils.getIdentifier(FeedbackDialog.appContext, "myhw_sdk_string_per_tip", "string", FeedbackDialog.appContext.getPackageName())).show();
    }

    /**
     * Used by the JWT parser when the body is a claims set. The payload is ignored and the key
     * depends only on the header.
     */
    @Override
    public final Key resolveSigningKey(JwsHeader jwsHeader, Claims payload) {
        return this.resolveLinePublicKey(jwsHeader);
    }

    /**
     * No-argument form: kind 1 with a new CrashReport(3) as target, which is the pairing
     * parseResponse relies on when it casts target to CrashReport.
     */
    public ResponseHandler() {
        this.kind = 1;
        this.target = new CrashReport(3);
    }

    /**
     * Kind 3 updates ForgotPasswordPhoneDialog and every other kind not below updates
     * PhoneBindDialog. In each case the shown area code is "+" followed by the text after the first "+" in the item,
     * up to any next "+". For example, "China+86" gives "+86". An item without "+" throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final void onItemSelected(String item) {
        switch (this.kind) {
            case 3 -> {
                // split takes a regular expression, so the plus sign is escaped.
                String areaCode = "+" + item.split("\\+")[1];
                ((ForgotPasswordPhoneDialog) this.target).areaCodeText.setText(areaCode);
            }
            // Kind 7: the saved account picked in the popup (by its name) becomes the one the
            // login dialog shows and enters the game with.
            case 7 -> {
                LoginDialog dialog = (LoginDialog) this.target;
                // The loop does not stop at a match, so if two saved accounts share a username,
                // the last one in LoginDialog.savedAccounts wins.
                for (UserInfo info : LoginDialog.savedAccounts) {
                    if (info.username.equals(item)) {
                        dialog.displayName = info.username;
                        dialog.password = info.password;
                        dialog.loginType = info.type;
                        dialog.accountText.setText(info.username);
                        // info.type indexes the comma list: type "4" gives "email", "7" gives
                        // "phone" and "0" gives "guest". Empty slots such as "1" give "" and keep
                        // the current logo. A type above 10 throws ArrayIndexOutOfBoundsException
                        // and a non-numeric type throws NumberFormatException.
                        String logo = "guest,,facebook,google,email,,,phone,,,line".split(",")[Integer.parseInt(info.type)];
                        if (!logo.isEmpty()) {
                            // The resource name is built from the slot, for example
                            // myhw_sdk_img_email_small_logo_blue, and looked up as a mipmap in the
                            // dialog's package.
                            dialog.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(dialog.context, "myhw_sdk_img_" + logo + "_small_logo_blue", "mipmap", dialog.context.getPackageName()));
                        }
                    }
                }
            }
            // Kinds 4, 6 and 10: the agreement was accepted, which ticks the privacy box of the
            // dialog that opened it.
            case 4 -> ((LoginAccountClickListener) this.target).owner.registerTipCheck.setChecked(true);
            // Kinds 6 and 10 share LoginDialogClickListener as their target type, while kind 4
            // uses LoginAccountClickListener; both reach the checkbox through owner.
            case 6, 10 -> ((LoginDialogClickListener) this.target).owner.registerTipCheck.setChecked(true);
            default -> {
                String areaCode = "+" + item.split("\\+")[1];
                ((PhoneBindDialog) this.target).areaCodeView.setText(areaCode);
            }
        }
    }

    /**
     * Both arms act the same. The owner dialog is dismissed first, then BaseDialog.loginMode 1
     * reports through bindResult and any other mode through loginResult, both with result 1.
     */
    @Override
    public final void onSuccess(Bundle outcome) {
        // BaseDialog.loginMode is static and is read when the result arrives, so the mode at that
        // moment, not the mode when sign-in started, picks bindResult or loginResult.
        switch (this.kind) {
            case 5, 8 -> {
                ((LoginDialogClickListener) this.target).owner.dismiss();
                if (BaseDialog.loginMode == 1) {
                    ((LoginDialogClickListener) this.target).owner.callback.bindResult(1, outcome);
                } else {
                    ((LoginDialogClickListener) this.target).owner.callback.loginResult(1, outcome);
                }
            }
            default -> {
                ((LoginDialogClickListener) this.target).owner.dismiss();
                if (BaseDialog.loginMode == 1) {
                    ((LoginDialogClickListener) this.target).owner.callback.bindResult(1, outcome);
                } else {
                    ((LoginDialogClickListener) this.target).owner.callback.loginResult(1, outcome);
                }
            }
        }
    }

    /**
     * Undoes, for the same kind, what onItemSelected set when the popup closes.
     */
    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 3 -> ((ForgotPasswordPhoneDialog) this.target).areaCodeText.setText("");
            // Kind 7 resets the login dialog to the guest state: loginType "0" is the guest slot
            // of the logo list in onItemSelected, and the guest logo is set to match.
            case 7 -> {
                ((LoginDialog) this.target).displayName = "";
                ((LoginDialog) this.target).password = "";
                ((LoginDialog) this.target).loginType = "0";
                ((LoginDialog) this.target).logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(((LoginDialog) this.target).context, "myhw_sdk_img_guest_small_logo_blue", "mipmap", ((LoginDialog) this.target).context.getPackageName()));
                ((LoginDialog) this.target).accountText.setText("");
            }
            // Every other kind clears the PhoneBindDialog's area code view.
            default -> ((PhoneBindDialog) this.target).areaCodeView.setText("");
        }
    }

    /**
     * Logs the failure reason to standard output with a prefix chosen by kind: kinds 5 and 8 each
     * have their own, and all others share the default one. No dialog is shown and the owner stays
     * open.
     */
    @Override
    public final void onFailure(String reason) {
        switch (this.kind) {
            case 5 -> android.support.v4.media.TextJoins.printJoined("登录line错误信息--", reason, System.out);
            case 8 -> android.support.v4.media.TextJoins.printJoined("登录谷歌错误信息--", reason, System.out);
            default -> android.support.v4.media.TextJoins.printJoined("登录faceBook错误信息--", reason, System.out);
        }
    }

    /**
     * Used for a JWS whose payload is plain text. As with the claims form, the payload plays no
     * part in choosing the key.
     */
    @Override
    public final Key resolveSigningKey(JwsHeader jwsHeader, String payload) {
        return this.resolveLinePublicKey(jwsHeader);
    }

    /**
     * Writes a fixed trace line through Logger.d, then returns without starting anything when
     * intent is null, and otherwise starts the activity for a result under requestCode.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
