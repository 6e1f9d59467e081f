/*
 * Turns network replies and permission outcomes into login state, dialogs and delivery requests
 * for an SdkCore owner. onResponse and onError branch on mode and write login results into
 * SdkCore.config and UserSession, or show the member center or a login dialog. Each of the three
 * permission callbacks stores a permissionsFlag code in owner.permissionPrefs and then shows the
 * guest dialog. handleGooglePurchase reports a finished Google payment and sends it to the
 * backend: as a pre-registration reward when orderId is empty, and as an order check otherwise. It
 * reads SdkCore's static apiClient, config, cache and appContext.
 */
package app.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import account.dialog.GuestCardSaver;
import account.dialog.LoginAccountDialog;

import accountpopup.AccountProfile;
import accountpopup.ThirdPartyBinding;
import accountpopup.GameConfig;

import app.analytics.FileHelper;
import app.api.ResultListener;
import app.feedback.ActionCallback;
import app.feedback.MemberCenterDialog;
import login.LoginCallback;
import app.permission.PermissionCallback;
import app.sdk.SdkManager;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mode picks the branch in onResponse and onError: 0 logs an upload result, 1 handles a token
 * check, 2 handles user info, 5 logs an online stat. Any other value does nothing there. The
 * permission callbacks and handleGooglePurchase ignore mode.
 */
public final class GameCallbackHandler implements ResultListener, PermissionCallback {
   /**
    * Branch selector for onResponse and onError; unlike owner it is not final.
    */
   public int mode;
   public final SdkCore owner;

   public GameCallbackHandler(SdkCore owner) {
      // Mode 8 matches no case in onResponse or onError, so an instance made here acts only
      // through the permission callbacks and handleGooglePurchase.
      this(owner, 8);
   }

   public GameCallbackHandler(SdkCore owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onResponse(String response) {
      switch(this.mode) {
      case 0:
         System.out.println("上传fcm成功");
         return;
      case 1:
         try {
            // loginTime and deviceInfo are written before the reply is parsed, so they change even
            // when the token turns out invalid or the JSON can't be read.
            long now = System.currentTimeMillis();
            java.sql.Date checkDate = new java.sql.Date(now);
            // java.sql.Date(now).getTime() returns now unchanged, so loginTime is the current
            // epoch milliseconds.
            SdkCore.config.loginTime = checkDate.getTime();
            SdkCore.config.deviceInfo = com.bumptech.glide.SdkUtils.getDeviceInfo(SdkCore.appContext);
            JSONObject result = new JSONObject(response);
            // getBoolean throws when "status" is missing or not a boolean. The catch below then
            // shows the login screen.
            if (result.getBoolean("status")) {
               // loginStatus "1" is set only on this valid-token path.
               SdkCore.config.loginStatus = "1";
               JSONObject data = result.getJSONObject("data");
               HashMap tokenResult = new HashMap();
               HashMap tokenInfo = new HashMap();
               // result.get throws when status, flag or url is missing, which also ends in the
               // login screen through the catch.
               tokenResult.put("status", result.get("status"));
               tokenResult.put("flag", result.get("flag"));
               tokenResult.put("url", result.get("url"));
               tokenInfo.put("uid", data.get("uid"));
               tokenInfo.put("account", data.get("account"));
               tokenInfo.put("token", data.get("token"));
               tokenResult.put("info", tokenInfo);
               // loginResult keeps the reply's status, flag and url plus an info map of uid,
               // account and token, turned into JSON text by SdkUtils.toJsonText.
               SdkCore.config.loginResult = com.bumptech.glide.SdkUtils.toJsonText(tokenResult);
               // optString gives an empty string when geoip is absent, and the placeholder
               // {"ip":"0","country_alpha_2":"0","country_alpha_3":"0"} then takes its place.
               String geoIp = data.optString("geoip");
               if (geoIp == null || geoIp.isEmpty()) {
                  JSONObject emptyGeoIp = new JSONObject();
                  emptyGeoIp.put("ip", "0");
                  emptyGeoIp.put("country_alpha_2", "0");
                  emptyGeoIp.put("country_alpha_3", "0");
                  geoIp = emptyGeoIp.toString();
               }

               SdkManager.logDebug("检查token成功--实现自动登录");
               Bundle bundle = new Bundle();
               // The bundle carries the uid and token of this response, which are stored below.
               bundle.putString("uid", data.getString("uid"));
               StringBuilder tokenText = new StringBuilder();
               tokenText.append("");
               tokenText.append(data.getString("token"));
               bundle.putString("token", tokenText.toString());
               // is_guest must be a JSON boolean; true becomes the string "true" in the bundle.
               bundle.putString("is_guest", "" + data.getBoolean("is_guest"));
               bundle.putString("geoip", geoIp);
               // The static UserSession fields are updated before reportRoleLogin and the result
               // notification run.
               com.facebook.appevents.UserSession.account = data.getString("account");
               com.facebook.appevents.UserSession.uid = data.getString("uid");
               com.facebook.appevents.UserSession.token = data.getString("token");
               this.owner.reportRoleLogin(SdkCore.apiClient, SdkCore.config, SdkCore.pData);
               // Result code 1 reports a successful auto login; onError in mode 1 sends code 2
               // with an empty bundle instead.
               LoginCallback.notifyResult(1, bundle);
            } else {
               SdkManager.logDebug("token无效--调用单平台界面登录");
               // Mode 1 reaches the login screen through SdkCore.showLogin, while mode 2 builds a
               // LoginAccountDialog directly.
               SdkCore.showLogin(this.owner, SdkCore.appContext, 1);
            }
         } catch (JSONException e) {
            SdkManager.logError("检查token有效期接口解析异常了");
            e.printStackTrace();
            // A reply that can't be read is handled as an invalid token: the login screen shows.
            SdkCore.showLogin(this.owner, SdkCore.appContext, 1);
         }
         return;
      case 2:
         try {
            JSONObject result = new JSONObject(response);
            if (result.getBoolean("status")) {
               SdkManager.logDebug("获取用户信息成功");
               // owner.userInfo is replaced on every successful user-info response, before its
               // handler is filled in.
               FileHelper userInfo = new FileHelper(3);
               this.owner.userInfo = userInfo;
               userInfo.recycling = true;
               AccountProfile session = new AccountProfile();
               JSONObject data = result.getJSONObject("data");
               session.account = data.getString("account");
               // Values read without being kept (uid, realname, cardnum, safelevel, state) must
               // still be present, because getString throws on a missing key; the catch then only
               // logs and shows no dialog.
               data.getString("uid");
               session.phone = data.getString("phone");
               session.areaCode = data.getString("area_code");
               data.getString("realname");
               data.getString("cardnum");
               data.getString("safelevel");
               data.getString("state");
               session.unreadCount = data.getString("unread_count");
               ArrayList bindings = new ArrayList();
               JSONArray thirdParties = data.getJSONArray("thirdparty_list");

               // An empty thirdparty_list gives an empty thirdParties list. For each entry, id,
               // is_bound and bound_id go into id, isBound and boundId.
               for(int index = 0; index < thirdParties.length(); ++index) {
                  ThirdPartyBinding credential = new ThirdPartyBinding();
                  credential.id = thirdParties.getJSONObject(index).getString("id");
                  // name and shortname are required in each entry for the same reason, though
                  // neither is stored.
                  thirdParties.getJSONObject(index).getString("name");
                  thirdParties.getJSONObject(index).getString("shortname");
                  credential.isBound = thirdParties.getJSONObject(index).getString("is_bound");
                  credential.boundId = thirdParties.getJSONObject(index).getString("bound_id");
                  bindings.add(credential);
               }

               session.thirdParties = bindings;
               // The profile goes into the FileHelper created above, which MemberCenterDialog then
               // receives as currentInfo.
               this.owner.userInfo.handler = session;
               FileHelper currentInfo = this.owner.userInfo;
               Context context = SdkCore.appContext;
               LoginCallback callback = SdkCore.sdkCallback;
               GameConfig config = SdkCore.config;
               MemberCenterDialog memberCenter = new MemberCenterDialog(context, currentInfo, callback, SdkCore.apiClient, config);
               // The dialog was just constructed, so it is shown here, and touches outside it
               // don't dismiss it.
               if (!memberCenter.isShowing()) {
                  memberCenter.show();
                  memberCenter.setCanceledOnTouchOutside(false);
               }
            } else {
               SdkManager.logDebug("token无效--调用单平台界面登录");
               Context context = SdkCore.appContext;
               LoginCallback callback = SdkCore.sdkCallback;
               GameConfig config = SdkCore.config;
               // A false status opens the same login dialog that onError shows in mode 2.
               LoginAccountDialog loginDialog = new LoginAccountDialog(context, callback, SdkCore.apiClient, config);
               if (!loginDialog.isShowing()) {
                  loginDialog.show();
                  loginDialog.setCanceledOnTouchOutside(false);
               }
            }
         } catch (JSONException e) {
            // Unlike mode 1, a reply that can't be parsed here opens no dialog.
            SdkManager.logError("获取用户信息接口解析异常了");
            e.printStackTrace();
         }

         return;
      case 5:
         PrintStream out = System.out;
         StringBuilder text = new StringBuilder();
         text.append("统计不在线打点online---打点成功");
         // The raw reply text is appended to the log line.
         text.append(response);
         out.println(text.toString());
         return;
      default:
      }
   }

   @Override
   public final void onGranted() {
      System.out.println("sdk获取权限成功");
      SharedPreferences.Editor editor = this.owner.permissionPrefs.edit();
      // Flag "1" marks granted; onDenied writes "2" and onCancelled "3". commit writes
      // synchronously, before the guest dialog is shown.
      editor.putString("permissionsFlag", "1");
      editor.commit();
      Context context = SdkCore.appContext;
      LoginCallback callback = SdkCore.sdkCallback;
      GameConfig config = SdkCore.config;
      (new GuestCardSaver(context, callback, SdkCore.apiClient, config)).showGuestDialog();
   }

   @Override
   public final void onError(String error) {
      switch(this.mode) {
      case 0:
         System.out.println("上传fcm失败");
         return;
      case 1:
         Bundle bundle = new Bundle();
         // Any transport error during the token check reports result code 2 with an empty bundle
         // and shows no login screen.
         LoginCallback.notifyResult(2, bundle);
         return;
      case 2:
         // A network error while fetching user info falls back to the login dialog, as an invalid
         // token does.
         SdkManager.logDebug("网络错误————" + error);
         Context context = SdkCore.appContext;
         LoginCallback callback = SdkCore.sdkCallback;
         GameConfig config = SdkCore.config;
         LoginAccountDialog loginDialog = new LoginAccountDialog(context, callback, SdkCore.apiClient, config);
         if (!loginDialog.isShowing()) {
            loginDialog.show();
            loginDialog.setCanceledOnTouchOutside(false);
            return;
         }

         return;
      case 5:
         PrintStream out = System.out;
         StringBuilder text = new StringBuilder();
         text.append("统计不在线打点online---打点失败");
         text.append(error);
         out.println(text.toString());
         return;
      default:
      }
   }

   @Override
   public final void onDenied() {
      System.out.println("sdk拒绝权限并且选中不再提示");
      SharedPreferences.Editor editor = this.owner.permissionPrefs.edit();
      // "2" is stored when permission is refused with don't-ask-again selected.
      editor.putString("permissionsFlag", "2");
      editor.commit();
      Context context = SdkCore.appContext;
      LoginCallback callback = SdkCore.sdkCallback;
      GameConfig config = SdkCore.config;
      (new GuestCardSaver(context, callback, SdkCore.apiClient, config)).showGuestDialog();
   }

   /**
    * Delivers a Google purchase once it is consumed. An empty or null orderId means a
    * pre-registration reward, verified through googleYzcVerify. Any other orderId goes to
    * googleCheckPurchase, with a PurchaseCallback that carries every argument for the follow-up.
    * Both paths first report a delivery line with uid and serverId through reportStatError.
    */
   public final void handleGooglePurchase(String isReorder, String purchaseToken, String originalJson, String orderId, String productId, double price) {
      PrintStream out = System.out;
      StringBuilder orderText = new StringBuilder();
      orderText.append("谷歌支付消费结束，处理自己的业务逻辑~~~order");
      orderText.append(orderId);
      out.println(orderText.toString());
      // serverId stays "" when no server_id is cached, so the report line below still has a value.
      String serverId = "";
      if (SdkCore.cache.get("server_id") != null) {
         serverId = SdkCore.cache.get("server_id").toString();
      }

      PrintStream serverOut = System.out;
      StringBuilder serverText = new StringBuilder();
      serverText.append("serverId--");
      serverText.append(serverId);
      serverOut.println(serverText.toString());
      String deliveryMessage = "进入发货步骤+uid=" + com.facebook.appevents.UserSession.uid + "   serverId=" + serverId;
      System.out.println(deliveryMessage);
      SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(deliveryMessage));
      if (TextUtils.isEmpty(orderId)) {
         // no order id: this is a pre-registration reward
         StringBuilder preRegisterText = new StringBuilder();
         preRegisterText.append("进入预注册发货步骤+uid=");
         preRegisterText.append(com.facebook.appevents.UserSession.uid);
         preRegisterText.append("   purchaseToken=");
         preRegisterText.append(purchaseToken);
         String preRegisterMessage = preRegisterText.toString();
         System.out.println(preRegisterMessage);
         SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(preRegisterMessage));
         System.out.println("预注册发奖");
         HashMap rewardParams = new HashMap();
         rewardParams.put("purchaseToken", purchaseToken);
         // The role fields come from the cached role_id, role_name, server_id, vip_level and
         // role_level entries.
         rewardParams.put("roleid", SdkCore.cache.get("role_id").toString());
         rewardParams.put("role", SdkCore.cache.get("role_name").toString());
         rewardParams.put("server", SdkCore.cache.get("server_id").toString());
         rewardParams.put("vipLevel", SdkCore.cache.get("vip_level").toString());
         rewardParams.put("roleLevel", SdkCore.cache.get("role_level").toString());
         rewardParams.put("productId", productId);
         SdkCore.apiClient.googleYzcVerify(SdkCore.config, rewardParams, new ActionCallback(this, 19));
      } else {
         StringBuilder purchaseText = new StringBuilder();
         purchaseText.append("进入发货步骤+uid=");
         purchaseText.append(com.facebook.appevents.UserSession.uid);
         purchaseText.append("   purchaseToken=");
         purchaseText.append(purchaseToken);
         purchaseText.append("   orginalJson=");
         purchaseText.append(originalJson);
         purchaseText.append("  1是正常下单发货，2是补单发货isReorder=");
         purchaseText.append(isReorder);
         String purchaseMessage = purchaseText.toString();
         System.out.println(purchaseMessage);
         SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(purchaseMessage));
         // isReorder "1" marks a normal purchase and "2" one that was paid but not consumed. Any
         // other value only skips this log line, and the check below runs the same way.
         if (isReorder.equals("1")) {
            System.out.println("正常内购下单发货");
         } else if (isReorder.equals("2")) {
            System.out.println("付款未消耗补单发货");
         }

         // The backend check gets the order id as myorder, plus productId and purchaseToken;
         // originalJson, isReorder and price reach only the PurchaseCallback.
         HashMap checkParams = new HashMap();
         checkParams.put("myorder", orderId);
         checkParams.put("productId", productId);
         checkParams.put("purchaseToken", purchaseToken);
         SdkCore.apiClient.googleCheckPurchase(SdkCore.config, checkParams, new PurchaseCallback(purchaseToken, originalJson, isReorder, orderId, productId, price), false);
      }
   }

   @Override
   public final void onCancelled() {
      System.out.println("sdk拒绝权限未选中不再提示");
      SharedPreferences.Editor editor = this.owner.permissionPrefs.edit();
      // "3" is stored when permission is refused without don't-ask-again.
      editor.putString("permissionsFlag", "3");
      editor.commit();
      Context context = SdkCore.appContext;
      LoginCallback callback = SdkCore.sdkCallback;
      GameConfig config = SdkCore.config;
      (new GuestCardSaver(context, callback, SdkCore.apiClient, config)).showGuestDialog();
   }
}
