/*
 * Receives the results of tracking requests and acts on them by event type. Types 1, 5, 9 and 10
 * only print success or failure. A successful type 4 stores the response, builds the device data
 * and sends a signed "open" statistics report. For type 4, the report's params and the string that
 * is signed are built from the same config, context and values. ApiClient.md5 of that string plus
 * the client's appKey is then added to params as "sign".
 */
package app.payment;

import android.content.Context;

import accountpopup.GameConfig;

import app.api.ApiClient;
import app.api.ResultListener;
import app.feedback.ActionCallback;
import app.sdk.SdkManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Result listener for the tracking requests; event type 4 also sends the "open" statistics report.
 */
public final class EventTrackCallback implements ResultListener {
   /**
    * Selects the branch in onResponse, which handles 1, 4, 5, 9 and 10, and in onError, which
    * handles only 1, 5, 9 and 10. Any other value does nothing in either method.
    */
   public final int eventType;
   /**
    * Supplies config, context and apiClient for the type 4 report; the other types never read it.
    */
   public final EventReporter reporter;

   @Override
   public final void onResponse(String response) {
      switch(this.eventType) {
      case 1:
         System.out.println("进入游戏界面打点成功---" + response);
         break;
      case 4:
         // The response is kept as userIp and also turned into pData together with the app key.
         // pData then feeds both params and the signature.
         this.reporter.config.userIp = response;
         SdkCore.pData = com.bumptech.glide.SdkUtils.buildDeviceData(this.reporter.context, response, this.reporter.config.appKey);
         // Every role field is an empty string, so gdata is the JSON of eight empty values; that
         // same string is sent as gdata and used in the signed string.
         HashMap gameValues = new HashMap();
         gameValues.put("uid", "");
         gameValues.put("server_id", "");
         gameValues.put("server_name", "");
         gameValues.put("role_id", "");
         gameValues.put("role_name", "");
         gameValues.put("role_level", "");
         gameValues.put("role_power", "");
         gameValues.put("vip_level", "");
         // Result handler for the report POST; it is created even when the switch check below
         // skips the post.
         ActionCallback reportCallback = new ActionCallback(this, 20);
         String pData = SdkCore.pData;
         String gData = com.bumptech.glide.SdkUtils.toJson(gameValues);
         ApiClient apiClient = this.reporter.apiClient;
         // This is set just before the check below, so only config.statSwitch decides whether
         // the report is sent.
         apiClient.statEnabled = true;
         HashMap params = new HashMap();
         GameConfig config = this.reporter.config;
         params.put("adtype", config.adType);
         params.put("aid", config.aid);
         // The api client's context, not reporter.context, supplies appver, did and lang for both
         // params and the signed string.
         Context context = apiClient.appContext;
         params.put("appver", com.bumptech.glide.DeviceUtils.getAppVersion(context));
         params.put("areaid", config.areaId);
         params.put("cid", config.cid);
         params.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context));
         params.put("gameid", config.gameId);
         params.put("gdata", gData);
         params.put("gid", config.gameId);
         params.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
         params.put("osid", "1");
         params.put("pid", config.pid);
         params.put("pdata", pData);
         params.put("pkid", config.pkId);
         // The time is read once, so rectime in params and rectime in the signed string hold the
         // same millisecond value.
         Date recTime = new java.sql.Date(System.currentTimeMillis());
         params.put("rectime", recTime.getTime());
         params.put("sdkver", "4.2.0");
         params.put("type", "open");
         // "key=value&" parts in key order, joined into the string that gets signed
         ArrayList signParts = new ArrayList();
         String part = (new StringBuilder("adtype=")).append(config.adType).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("aid=")).append(config.aid).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("appver=")).append(com.bumptech.glide.DeviceUtils.getAppVersion(context)).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("areaid=")).append(config.areaId).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("cid=")).append(config.cid).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("did=")).append(com.bumptech.glide.DeviceUtils.getDeviceId(context)).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("gameid=")).append(config.gameId).append("&").toString();
         signParts.add(part);
         // In the signed string, gdata and pdata go through SdkUtils.urlEncode, while params carry them
         // unchanged.
         part = (new StringBuilder("gdata=")).append(com.bumptech.glide.SdkUtils.urlEncode(gData)).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("gid=")).append(config.gameId).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("lang=")).append(com.bumptech.glide.DeviceUtils.getLanguageTag(context)).append("&").toString();
         signParts.add(part);
         part = "osid=1&";
         signParts.add(part);
         part = "pdata=" + com.bumptech.glide.SdkUtils.urlEncode(pData) + "&";
         signParts.add(part);
         part = (new StringBuilder("pid=")).append(config.pid).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("pkid=")).append(config.pkId).append("&").toString();
         signParts.add(part);
         part = (new StringBuilder("rectime=")).append(recTime.getTime()).append("&").toString();
         signParts.add(part);
         part = "sdkver=4.2.0&";
         signParts.add(part);
         // The last part has no trailing "&"; the client's key is joined after it with its own
         // "&".
         part = "type=open";
         signParts.add(part);
         String signBase = ApiClient.buildSignString(signParts);
         // the client's key is appended before signing
         String signSource = (new StringBuilder(signBase)).append("&").append(apiClient.appKey).toString();
         System.out.println("sign====" + signBase);
         // The key takes part in the signature but is not itself put in params. Changing a param
         // value without the same change to signParts makes the sign and the sent values differ.
         params.put("sign", ApiClient.md5(signSource));

         if (config.statSwitch == 1 && apiClient.statEnabled) {
            SdkManager.logDebug("统计初始化单" + params);
            String url;
            // testFlag 1 selects the test endpoint; anything else selects the live one.
            if (config.testFlag == 1) {
               url = "https://test.stats.example/monitor/save";
            } else {
               url = "https://hw.stats.example/monitor/save";
            }

            // Sent as a form post, with reportCallback receiving the result.
            apiClient.postForm(url, params, reportCallback, Boolean.FALSE);
         }
         break;
      case 5:
         System.out.println("安装打点成功==" + response);
         break;
      case 9:
         System.out.println("创角打点成功----" + response);
         break;
      case 10:
         System.out.println("提交角色打点成功---" + response);
      }

   }

   @Override
   public final void onError(String message) {
      // Type 4 has no case here, so a failed type 4 request leaves userIp and SdkCore.pData as
      // they were and sends no report.
      switch(this.eventType) {
      case 1:
         System.out.println("进入游戏界面打点失败---" + message);
         break;
      case 5:
         System.out.println("安装打点失败==" + message);
         break;
      case 9:
         System.out.println("创角打点失败----" + message);
         break;
      case 10:
         System.out.println("提交角色打点失败---" + message);
      }

   }

   /**
    * Nothing is sent here; the request that receives this listener decides when onResponse or
    * onError runs.
    */
   public EventTrackCallback(EventReporter reporter, int eventType) {
      this.eventType = eventType;
      this.reporter = reporter;
   }
}
