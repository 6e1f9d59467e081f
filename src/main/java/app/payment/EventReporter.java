/*
 * Builds and sends the SDK's signed analytics requests. At construction it checks the INTERNET
 * permission, fills SdkCore.pData with device data and asks the server for the IP. On the first
 * run recorded in the "install" preferences it also sends an install monitor report, and later
 * calls send login and game_view reports. Two signing schemes appear: the getIp request is signed
 * through the ParamSigner helpers with time and nonce, while monitor reports sign an alphabetical
 * key=value list followed by "&" and the app key, hashed with ApiClient.md5. Each request hands
 * postForm an EventTrackCallback with its own tag number (1, 2, 4 or 5).
 */
package app.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.tiktok.TiTokUtil;
import com.tiktok.appevents.base.TTBaseEvent;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

import accountpopup.GameConfig;
import app.api.ApiClient;
import app.sdk.SdkManager;
import util.NonceUtil;
import signing.ParamSigner;
import message.MessageDialog;

public final class EventReporter {
    /**
     * The three fields are read by reportGameView, which takes no client, context or config
     * arguments.
     */
    public final ApiClient apiClient;
    public final Context context;
    public final GameConfig config;

    public EventReporter(Context realContext, ApiClient client, GameConfig realConfig) {
        this.apiClient = client;
        this.context = realContext;
        this.config = realConfig;
        // Anything other than PERMISSION_GRANTED only shows the network error dialog. In that
        // case pData is not set, and neither the IP request nor the install report is sent. The
        // platform log at the end still runs.
        if (realContext.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            System.out.println("请添加网络访问权限");
            new MessageDialog(realContext, com.bumptech.glide.SdkUtils.getIdentifier(realContext, "myhw_sdk_string_network_error", "string", realContext.getPackageName())).show();
        } else {
            // pData is static on SdkCore, so verifyLogin, autoLogin and the reports here all send
            // this same device data. It stays "" until this line runs.
            SdkCore.pData = com.bumptech.glide.SdkUtils.buildDeviceData(realContext, "content", realConfig.sdkVersion);
            EventTrackCallback ipListener = new EventTrackCallback(this, 4);
            Boolean bool = Boolean.FALSE;
            EventTrackCallback okListener = ipListener;
            // getIp parameters: device id and language, the config ids, OS id "1" with the code,
            // the fixed SDK version and pdata. Time and nonce are added by putTimeAndNonce.
            HashMap hashMap = new HashMap();
            Context context = client.appContext;
            ParamSigner.putDeviceAndLang(context, hashMap, "did", context, "lang");
            hashMap.put("pid", realConfig.pid);
            hashMap.put("gid", realConfig.gameId);
            hashMap.put("gameid", realConfig.gameId);
            hashMap.put("pkid", realConfig.pkId);
            ParamSigner.putOsAndCode(hashMap, "osid", "1", context, "code");
            hashMap.put("sdkver", "4.2.0");
            hashMap.put("areaid", realConfig.areaId);
            hashMap.put("cid", realConfig.cid);
            hashMap.put("aid", realConfig.aid);
            hashMap.put("adtype", realConfig.adType);
            hashMap.put("pdata", SdkCore.pData);
            Date date = new Date(System.currentTimeMillis());
            String nonce = NonceUtil.generate();
            StringBuilder sb = ParamSigner.putTimeAndNonce(date, hashMap, "time", "nonce", nonce);
            ParamSigner.appendParams(hashMap, sb, "&");
            String appKey = client.appKey;
            String inputToBeSigned = androidx.core.widget.TextFields.appendAll(sb, appKey, "&", nonce);
            // sign is put last, after the sign input was already assembled from the map, time,
            // nonce and app key, so it is not part of its own input.
            hashMap.put("sign", ApiClient.md5(inputToBeSigned));
            // The value logAndFetchCached returns for the "test" key picks the host. "1" picks the
            // test host, and anything else, null included, picks the other host.
            if ("1".equals(com.mbridge.msdk.video.bt.component.ComponentHelper.logAndFetchCached("获取IP", hashMap, "获取IP", hashMap, hashMap, context, "test"))) {
                client.postForm("https://test.sdk-host.example/sdk/app/getIp", hashMap, okListener, bool);
            } else {
                client.postForm("https://hw.sdk-host.example/sdk/app/getIp", hashMap, okListener, bool);
            }
            // The flag reads "1" when unset and is rewritten to "2" inside this block, so the
            // install event and report run only on the first construction after the app's data is
            // cleared. commit writes synchronously before the report is built.
            SharedPreferences sharedPreferences = realContext.getSharedPreferences("install", Context.MODE_PRIVATE);
            String tiktokInstall = sharedPreferences.getString("install", "1");
            if (tiktokInstall.equals("1")) {
                TiTokUtil.LogEvent(realContext, "InstallApp", TTBaseEvent.newBuilder("InstallApp").build());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("install", "2");
                editor.commit();
                // gdata is the JSON of eight role fields, all empty strings. reportLoginInfo and
                // SdkCore.reportRoleLogin send the same shape.
                HashMap map = new HashMap();
                map.put("uid", "");
                map.put("server_id", "");
                map.put("server_name", "");
                map.put("role_id", "");
                map.put("role_name", "");
                map.put("role_level", "");
                map.put("role_power", "");
                map.put("vip_level", "");
                EventTrackCallback installListener = new EventTrackCallback(this, 5);
                String pData = SdkCore.pData;
                String gdata = com.bumptech.glide.SdkUtils.toJson(map);
                // Set here so the monitor check below passes whenever statSwitch is 1.
                client.statEnabled = true;
                // Install report fields. These are the same keys reportGameView sends, with type
                // "install" in place of "game_view".
                HashMap installParams = new HashMap();
                installParams.put("adtype", realConfig.adType);
                ParamSigner.putOsAndCode(installParams, "aid", realConfig.aid, context, "appver");
                installParams.put("areaid", realConfig.areaId);
                installParams.put("cid", realConfig.cid);
                installParams.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context));
                installParams.put("gameid", realConfig.gameId);
                installParams.put("gdata", gdata);
                installParams.put("gid", realConfig.gameId);
                installParams.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
                installParams.put("osid", "1");
                installParams.put("pid", realConfig.pid);
                installParams.put("pdata", pData);
                installParams.put("pkid", realConfig.pkId);
                // One Date feeds both rectime entries, so the value in the map and the value in
                // the sign list are the same millisecond count.
                Date installDate = new Date(System.currentTimeMillis());
                int i = 1;
                installParams.put("rectime", installDate.getTime());
                installParams.put("sdkver", "4.2.0");
                installParams.put("type", "install");
                // The sign list repeats the request fields in alphabetical key order, with one
                // "key=value&" per entry and no "&" after the last. Adding or renaming a field
                // means changing both the map and this list. gdata and pdata go through SdkUtils.urlEncode
                // here but are sent unchanged in the map.
                ArrayList arrayList = new ArrayList();
                StringBuilder firstEntry = new StringBuilder();
                firstEntry.append("adtype=");
                firstEntry.append(realConfig.adType);
                firstEntry.append("&");
                arrayList.add(firstEntry.toString());
                arrayList.add("aid=" + realConfig.aid + "&");
                arrayList.add("appver=" + com.bumptech.glide.DeviceUtils.getAppVersion(context) + "&");
                arrayList.add("areaid=" + realConfig.areaId + "&");
                arrayList.add("cid=" + realConfig.cid + "&");
                arrayList.add("did=" + com.bumptech.glide.DeviceUtils.getDeviceId(context) + "&");
                arrayList.add("gameid=" + realConfig.gameId + "&");
                arrayList.add("gdata=" + com.bumptech.glide.SdkUtils.urlEncode(gdata) + "&");
                arrayList.add("gid=" + realConfig.gameId + "&");
                arrayList.add("lang=" + com.bumptech.glide.DeviceUtils.getLanguageTag(context) + "&");
                arrayList.add("osid=1&");
                arrayList.add("pdata=" + com.bumptech.glide.SdkUtils.urlEncode(pData) + "&");
                arrayList.add("pid=" + realConfig.pid + "&");
                arrayList.add("pkid=" + realConfig.pkId + "&");
                arrayList.add("rectime=" + installDate.getTime() + "&");
                arrayList.add("sdkver=4.2.0&");
                arrayList.add("type=install");
                // Example: with adtype 2 the sign input starts "adtype=2&aid=" and ends with
                // "type=install", then "&" and the app key. Its md5 becomes sign.
                String installSignInput = ApiClient.buildSignString(arrayList) + "&" + appKey;
                installParams.put("sign", ApiClient.md5(installSignInput));
                // i is 1, so the report goes out only when statSwitch is 1 and statEnabled is
                // true.
                if (realConfig.statSwitch == i && client.statEnabled) {
                    // The whole map, sign included, is written to the debug log before posting.
                    SdkManager.logDebug("统计安装单" + installParams);
                    // Here testFlag picks the host, not the "test" value used for getIp. The two
                    // can disagree.
                    if (realConfig.testFlag == 1) {
                        client.postForm("https://test.sdk-host.example/monitor/save", installParams, installListener, Boolean.FALSE);
                    } else {
                        client.postForm("https://hw.sdk-host.example/monitor/save", installParams, installListener, Boolean.FALSE);
                    }
                }
            }
        }
        // This runs whether or not INTERNET is granted. pid "1" and any other value only
        // log different messages.
        if (realConfig.pid.equals("1")) {
            SdkManager.logDebug("调用单平台初始化");
        } else {
            SdkManager.logDebug("调用多平台初始化");
        }
    }

    /**
     * Sends the login report through ApiClient.reportLoginSuccess with the given pdata and empty
     * role JSON. The reply goes to an EventTrackCallback tagged 2. The apiClient and realConfig
     * parameters are used here, not the fields of the same names.
     */
    public final void reportLoginInfo(ApiClient apiClient, GameConfig realConfig, String pdata) {
        System.out.println("logininfologininfologininfo");
        HashMap hashMapLoginInfo = new HashMap();
        hashMapLoginInfo.put("uid", "");
        hashMapLoginInfo.put("server_id", "");
        hashMapLoginInfo.put("server_name", "");
        hashMapLoginInfo.put("role_id", "");
        hashMapLoginInfo.put("role_name", "");
        hashMapLoginInfo.put("role_level", "");
        hashMapLoginInfo.put("role_power", "");
        hashMapLoginInfo.put("vip_level", "");
        String loginInfoStr = com.bumptech.glide.SdkUtils.toJson(hashMapLoginInfo);
        EventTrackCallback okListener = new EventTrackCallback(this, 2);
        apiClient.reportLoginSuccess(realConfig, okListener, pdata, loginInfoStr);
    }

    /**
     * Starts the online report at most once per process. A game_view monitor report with gdata as
     * gdata is then built on every call.
     */
    public final void reportGameView(String gdata) {
        ApiClient client = this.apiClient;
        GameConfig gameConfig = this.config;
        // Requires non-empty serverId and roleId. When both are "0", only serverId is logged and
        // onlineReported stays false, so a later call with real ids can still start the report. A
        // single "0" is enough to proceed, e.g. serverId "0" with roleId "12".
        if (gameConfig != null && !gameConfig.serverId.equals("") && !gameConfig.roleId.equals("") && !SdkCore.onlineReported) {
            if (!gameConfig.serverId.equals("0") || !gameConfig.roleId.equals("0")) {
                SdkCore.onlineReported = true;
                System.out.println("在线上报打点进入");
                Boolean bool = Boolean.TRUE;
                client.getClass();
                ApiClient.toggleStatService(bool, this.context, gameConfig);
            }
            else {
                System.out.println("在线打点serverId=" + gameConfig.serverId);
            }
        }
        EventTrackCallback okListener = new EventTrackCallback(this, 1);
        String pData = SdkCore.pData;
        client.getClass();
        // Built like the install report in the constructor, but with type game_view and the
        // caller's gdata. Adding or renaming a key means changing both this map and the sign list
        // below.
        HashMap hashMap = new HashMap();
        hashMap.put("adtype", gameConfig.adType);
        hashMap.put("aid", gameConfig.aid);
        Context context = client.appContext;
        hashMap.put("appver", com.bumptech.glide.DeviceUtils.getAppVersion(context));
        hashMap.put("areaid", gameConfig.areaId);
        hashMap.put("cid", gameConfig.cid);
        hashMap.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context));
        hashMap.put("gameid", gameConfig.gameId);
        hashMap.put("gdata", gdata);
        hashMap.put("gid", gameConfig.gameId);
        hashMap.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
        hashMap.put("osid", "1");
        hashMap.put("pid", gameConfig.pid);
        hashMap.put("pdata", pData);
        hashMap.put("pkid", gameConfig.pkId);
        Date date = new Date(System.currentTimeMillis());
        hashMap.put("rectime", date.getTime());
        hashMap.put("sdkver", "4.2.0");
        hashMap.put("type", "game_view");
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        sb.append("adtype=");
        sb.append(gameConfig.adType);
        sb.append("&");
        arrayList.add(sb.toString());
        arrayList.add("aid=" + gameConfig.aid + "&");
        arrayList.add("appver=" + com.bumptech.glide.DeviceUtils.getAppVersion(context) + "&");
        arrayList.add("areaid=" + gameConfig.areaId + "&");
        arrayList.add("cid=" + gameConfig.cid + "&");
        arrayList.add("did=" + com.bumptech.glide.DeviceUtils.getDeviceId(context) + "&");
        arrayList.add("gameid=" + gameConfig.gameId + "&");
        // gdata and pdata are URL-encoded only in the sign input. The map keeps the raw strings.
        arrayList.add("gdata=" + com.bumptech.glide.SdkUtils.urlEncode(gdata) + "&");
        arrayList.add("gid=" + gameConfig.gameId + "&");
        arrayList.add("lang=" + com.bumptech.glide.DeviceUtils.getLanguageTag(context) + "&");
        arrayList.add("osid=1&");
        arrayList.add("pdata=" + com.bumptech.glide.SdkUtils.urlEncode(pData) + "&");
        arrayList.add("pid=" + gameConfig.pid + "&");
        arrayList.add("pkid=" + gameConfig.pkId + "&");
        arrayList.add("rectime=" + date.getTime() + "&");
        arrayList.add("sdkver=4.2.0&");
        arrayList.add("type=game_view");
        // buildSignString output, then "&" and the app key. The md5 of that string is sent as
        // sign.
        String inputToBeSigned = ApiClient.buildSignString(arrayList) + "&" + client.appKey;
        hashMap.put("sign", ApiClient.md5(inputToBeSigned));
        // The request is built and signed on every call, but it is posted only when statSwitch is
        // 1 and statEnabled is true. testFlag 1 picks the test host.
        if (gameConfig.statSwitch == 1 && client.statEnabled) {
            SdkManager.logDebug("统计gameview单" + hashMap);
            if (gameConfig.testFlag == 1) {
                client.postForm("https://test.sdk-host.example/monitor/save", hashMap, okListener, Boolean.FALSE);
            } else {
                client.postForm("https://hw.sdk-host.example/monitor/save", hashMap, okListener, Boolean.FALSE);
            }
        }
    }
}
