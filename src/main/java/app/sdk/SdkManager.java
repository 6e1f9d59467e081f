/*
 * Process-wide entry point between the host app and SdkCore. loadChannelInfo builds the static
 * GameConfig from channel properties and reads ZSinfo.xml into a Bundle. requestPermissionsAndInit
 * then asks for the notification permission and constructs the shared SdkCore from that config, so
 * it should run after loadChannelInfo and after context and callback are set. logout, checkLogin
 * and thirdPartyLogin do nothing while sdk is null. Both logout and thirdPartyLogin build the same
 * signed form of device, game and channel parameters and post it through SdkCore.apiClient. State
 * is shared through static fields here and on SdkCore and UserSession.
 */
package app.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.widget.TextFields;

import accountpopup.GameConfig;

import app.api.ApiClient;

import com.facebook.appevents.UserSession;
import com.google.common.reflect.RequestSupport;
import com.mbridge.msdk.video.bt.component.ComponentHelper;

import message.MessageDialog;

import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Properties;

import login.LoginListener;

import login.LoginCallback;

import util.NonceUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.payment.GameCallbackHandler;
import app.payment.SdkCore;

import app.permission.PermissionManager;

import signing.ParamSigner;

import storage.AccountStorage;

import v0.SdkEventHandler;

/**
 * SDK 入口单例：负责初始化、权限申请、渠道信息读取、登录、登出与登录态检查。
 */
public final class SdkManager {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    public static SdkManager instance;
    /**
     * Empty array whose only job is to serve as the monitor for the singleton creation.
     */
    public static final byte[] lock = new byte[0];
    /**
     * Set by loadChannelInfo, which sets it to null when no channel properties exist. It is read
     * by the logging helpers and handed to the SdkCore constructor.
     */
    public static GameConfig config;
    /**
     * When true, debug logging is turned on even if config is null or config.debug is not 1.
     */
    public static boolean debugEnabled = false;
    /** SDK核心控制类 */
    public static SdkCore sdk = null;
    /**
     * Must be set before loadChannelInfo or requestPermissionsAndInit runs. On API 33 and above,
     * when the permission is missing, it is cast to Activity, so it must then be an Activity.
     */
    public Context context;
    /**
     * Listener handed both to the SdkCore constructor and to initCallback in
     * requestPermissionsAndInit.
     */
    public LoginCallback callback;

    /** 获取SDK管理类类单例 */
    public static SdkManager getInstance() {
        // The unsynchronized check skips locking once the instance exists, and the second check
        // inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public static void logError(String msg) {
        Log.e("SDKERROR", msg);
    }

    public static void logDebug(String msg) {
        // Writes the same message under both tags, and only when debug logging is enabled.
        if ((config != null && config.debug == 1) || debugEnabled) {
            Log.v("zssdk_m", msg);
            Log.v("example_game", msg);
        }
    }

    public static void logMap(HashMap data, String key) {
        if ((config != null && config.debug == 1) || debugEnabled) {
            // The map goes through AccountStorage.fromMap for its string form, and the tag is the
            // prefix joined with key.
            Log.v(android.support.v4.media.TextJoins.concat("example_game", key), AccountStorage.fromMap(data).toString());
        }
    }

    /**
     * 切换账号
     * @param context
     */
    public final void logout(Context context) {
        // Does nothing until requestPermissionsAndInit has created sdk.
        if(sdk!=null) {
            // 登出账户时重置授权状态
            sdk.authorized = false;
            logDebug("切换账号");
            // Stat reporting is turned off with FALSE before the logout request is sent.
            ApiClient.toggleStatService(Boolean.FALSE, context, SdkCore.config);
            //切换账号时 post一条退出上传服务器的请求
            ApiClient apiClient = SdkCore.apiClient;
            GameConfig config = SdkCore.config;
            GameCallbackHandler logoutCallback = new GameCallbackHandler(sdk, 7);
            HashMap map = new HashMap<>();
            Context apiContext = apiClient.appContext;
            // The request is built while UserSession still holds the uid and token, so this has to
            // happen before the session is cleared further down.
            ParamSigner.putDeviceAndLang(apiContext, map, "did", apiContext, "lang");
            map.put("pid", config.pid);
            map.put("gid", config.gameId);
            map.put("gameid", config.gameId);
            map.put("pkid", config.pkId);
            ParamSigner.putOsAndCode(map, "osid", "1", apiContext, "code");
            map.put("sdkver", "4.2.0");
            map.put("cid", config.cid);
            map.put("areaid", config.areaId);
            map.put("aid", config.aid);
            map.put("adtype", config.adType);
            map.put("pdata", SdkCore.pData);
            map.put("uid", UserSession.uid);
            map.put("token", UserSession.token);
            // 签名：时间、随机串与全部参数
            Date signDate = new Date(System.currentTimeMillis());
            String nonce = NonceUtil.generate();
            // Order matters here: the signed string is built from the map as it stands now, so any
            // parameter added after appendParams is left out of the signature. The sign field
            // itself is also excluded.
            StringBuilder builder = ParamSigner.putTimeAndNonce(signDate, map, "time", "nonce", nonce);
            ParamSigner.appendParams(map, builder, "&");
            // The signed text is the time/nonce prefix plus the joined parameters, followed by the
            // app key, "&" and the same nonce. Its md5 becomes "sign".
            String signSource = TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
            map.put("sign", ApiClient.md5(signSource));
            System.out.println("sign= " + map.get("sign"));
            // The test host is used only when this lookup for "test" returns exactly "1". Any
            // other value, including null, goes to production.
            if ("1".equals(ComponentHelper.logAndFetchCached("退出上传服务器", map, "退出上传服务器", map, map, apiContext, "test"))) {
                apiClient.postForm("https://test.games.example/sdk/user/logout", map, logoutCallback, Boolean.FALSE);
            } else {
                apiClient.postForm("https://hw.games.example/sdk/user/logout", map, logoutCallback, Boolean.FALSE);
            }
            // Cleared so the online state can be reported again after the next login.
            SdkCore.onlineReported = false;
            //删除缓存的account信息
            UserSession.uid = "";
            UserSession.token = "";
            UserSession.account = "";
            // The persisted copies are blanked too, so stored values cannot bring back the old
            // account once the in-memory ones are cleared.
            AccountStorage.saveValue(context, "Uid", "");
            AccountStorage.saveValue(context, "Token", "");
            AccountStorage.saveValue(context, "Account", "");
            sdk.verifyLogin(2);
        }
    }

    /** 读取渠道信息 */
    public final void loadChannelInfo() {
        // When no properties are found, config becomes null, and logDebug/logMap then depend on
        // debugEnabled alone.
        Properties channelConfig = com.bumptech.glide.SdkUtils.getProperties(context);
        if (channelConfig != null) {
            GameConfig cfg = new GameConfig();
            // A missing key falls back to "0". A non-numeric value throws NumberFormatException
            // out of this method, because nothing catches it. For example, debug=1 gives cfg.debug
            // 1, which turns on logDebug.
            cfg.debug = Integer.parseInt(
                channelConfig.getProperty("debug") == null
                    ? "0"
                    : channelConfig.getProperty("debug"));
            // The "serverdebug" key, not "statSwitch", feeds statSwitch.
            cfg.statSwitch = Integer.parseInt(
                channelConfig.getProperty("serverdebug") == null
                    ? "0"
                    : channelConfig.getProperty("serverdebug"));
            cfg.testFlag = Integer.parseInt(
                channelConfig.getProperty("test") == null
                    ? "0"
                    : channelConfig.getProperty("test"));
            SdkManager.config = cfg;
        } else {
            SdkManager.config = null;
        }
        // 读取 sdk 配置
        String gameid = "10000";
        String channel = "1";
        String platform = "1";
        //sdk的版本号，主版本号，子版本号，修补版本号，编译版本号）。
        String sdkver = "1.0.0.0";
        String area = "1";
        String adid = "0";
        String adtype = "0";
        String cpid = "1";
        String pkid = "0";
        SdkEventHandler configHandler = new SdkEventHandler();
        System.out.println("////////////////////////////////");
        //获取 assets 目录管理器
        AssetManager mAssetManager = context.getAssets();
        //读取 ZSinfo.xml
        String infoXmlPath = "ZSinfo.xml";
        if (mAssetManager != null) {
            // A missing or malformed file is caught below, logged, and keeps the defaults.
            try (InputStream is = mAssetManager.open(infoXmlPath)) {
                // Logs and keeps every default when the stream is null.
                if (is == null) {
                    Log.e("zs", "ZSinfo.xml文件不存在");
                } else {
                    // 得到pull解释器
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    // 输入xml数据
                    parser.setInput(is, "utf-8");
                    // 得到当前的事件状态
                    int eventType = parser.getEventType();
                    // 文档没有结束 一直循环
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // 如果是起始标签:
                        if (eventType == XmlPullParser.START_TAG) {
                            // nextText reads the element text and leaves the parser on the
                            // matching end tag, and next() then moves past it. If a tag repeats,
                            // its last value wins. For example, a channel element holding " 5 "
                            // gives "5" after trim.
                            if (parser.getName().equals("gameid")) {
                                // 得到标签元素的数据
                                gameid = parser.nextText().trim();
                            }
                            if (parser.getName().equals("channel")) {
                                channel = parser.nextText().trim();
                            }
                            if (parser.getName().equals("platform")) {
                                platform = parser.nextText().trim();
                            }
                            // The value of the "version" tag is stored in sdkver, which goes back
                            // out under the key "version".
                            if (parser.getName().equals("version")) {
                                sdkver = parser.nextText().trim();
                            }
                            if (parser.getName().equals("area")) {
                                area = parser.nextText().trim();
                            }
                            if (parser.getName().equals("adid")) {
                                adid = parser.nextText().trim();
                            }
                            if (parser.getName().equals("adtype")) {
                                adtype = parser.nextText().trim();
                            }
                            if (parser.getName().equals("cpid")) {
                                cpid = parser.nextText().trim();
                            }
                            if (parser.getName().equals("pkid")) {
                                pkid = parser.nextText().trim();
                            }
                        }
                        eventType = parser.next(); // 循环下一个点
                    }
                }
            } catch (Exception e) {
                // Any value parsed before the failure is kept, and the rest keep their defaults.
                Log.e("zs", "ZSinfo.xml: " + e);
            }
        }
        //传参数
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        bundle.putString("channel", channel);
        bundle.putString("platform", platform);
        bundle.putString("version", sdkver);
        bundle.putString("area", area);
        bundle.putString("adid", adid);
        bundle.putString("adtype", adtype);
        bundle.putString("cpid", cpid);
        bundle.putString("pkid", pkid);
        // The handler receives the nine values under the same names as the XML tags.
        configHandler.onConfigLoaded(bundle);
    }

    /** 初始化；回调已到调用方用这个处理结果 */
    public final void initCallback(LoginCallback initListener) {
        // When SdkCore does not exist yet, the listener at once gets code 2 with an errorMessage
        // instead of startup settings.
        if (sdk == null) {
            Bundle response = new Bundle();
            response.putString("errorMessage", "初始化还未完成");
            initListener.onResult(2, response);
        } else {
            sdk.applyStartupSettings(initListener);
        }
    }

    /** 先申请权限再初始化；Android 13+ 需要主动请求推送权限 */
    public final void requestPermissionsAndInit() {
        System.out.println("sdk先获取权限");
        // A fresh SdkEventHandler receives the permission result.
        PermissionManager.getInstance().callback = new SdkEventHandler();

        String[] permissions = {
                "android.permission.POST_NOTIFICATIONS",};
        // 检查权限：
        // 1. 该应用程序运行在Api>32上
        //检查没有权限执行需要的权限的请求
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && context.checkCallingOrSelfPermission(permissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            System.out.println("已有通知权限");
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                //没有权限时请求权限
                PermissionManager.getInstance().requestPermission((Activity) context, permissions);
            }
        }
        // Initialization goes ahead at once and does not wait for the user's answer to the
        // permission request.
        LoginCallback sdkInitCallback = callback;
        System.out.println("初始化前");
        // Replaces any earlier SdkCore. config is whatever loadChannelInfo left, which may be
        // null.
        sdk = new SdkCore(context, config, sdkInitCallback);
        // Because sdk was just assigned, initCallback always takes the applyStartupSettings path
        // here.
        initCallback(sdkInitCallback);
    }

    /** 检查登录 */
    public final void checkLogin() {
        if (sdk != null) {
            // A dialog appears only when the token is empty and SdkCore has a callback. Otherwise,
            // including an empty token with no callback, user info is requested from the server.
            if ("".equals(UserSession.token) && SdkCore.sdkCallback != null) {
                Context appContext = SdkCore.appContext;
                String packageName = appContext.getPackageName();
                // The message string is found by its resource name in the app's own package.
                int resid = com.bumptech.glide.SdkUtils.getIdentifier(
                        SdkCore.appContext, "myhw_sdk_string_not_login", "string", packageName);
                MessageDialog dialog = new MessageDialog(appContext, resid);
                dialog.show();
            } else {
                SdkCore.apiClient.getUserInfo(
                        SdkCore.config, new GameCallbackHandler(sdk, 2));
            }
        }
    }

    /**
     * 第三方账户登录
     * <p>当前渠道登录
     * @param channel 登录类型
     * @param token 凭证
     * @param callback 回调
     * */
    public final void thirdPartyLogin(String channel, String token, LoginListener callback) {
        if (sdk != null) {
            // java.sql.Date is a java.util.Date subclass, and only its millisecond value is used.
            java.util.Date timestamp = new Date(System.currentTimeMillis());
            SdkCore.config.loginTime = timestamp.getTime();
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SS");
            // The text is just the millisecond count, so a timestamp of 1234 gives "1234".
            SdkCore.config.loginTimeText = "" + timestamp.getTime();
            SdkCore.config.deviceInfo = com.bumptech.glide.SdkUtils.getDeviceInfo(SdkCore.appContext);
            ApiClient apiClient = SdkCore.apiClient;
            GameConfig config = SdkCore.config;
            // Carries sdk, the caller's listener and the channel, so the server response can be
            // matched to this login type.
            RequestSupport thirdPartyCallback = new RequestSupport(sdk, callback, channel);
            HashMap map = new HashMap<>();
            Context apiContext = apiClient.appContext;
            ParamSigner.putDeviceAndLang(apiContext, map, "did", apiContext, "lang");
            map.put("pid", config.pid);
            map.put("gid", config.gameId);
            map.put("gameid", config.gameId);
            map.put("pkid", config.pkId);
            ParamSigner.putOsAndCode(map, "osid", "1", apiContext, "code");
            map.put("sdkver", "4.2.0");
            map.put("cid", config.cid);
            map.put("areaid", config.areaId);
            map.put("aid", config.aid);
            map.put("adtype", config.adType);
            map.put("pdata", SdkCore.pData);
            // The caller's channel and token go out as login_type and ptoken. openid and
            // login_code are sent empty but are still part of the signed string.
            map.put("login_type", channel);
            map.put("ptoken", token);
            map.put("openid", "");
            map.put("login_code", "");
            // 签名：时间、随机串与全部参数
            Date signDate = new Date(System.currentTimeMillis());
            String nonce = NonceUtil.generate();
            // Signed exactly as in logout, and after every parameter has been put, so all of them
            // are covered by the signature.
            StringBuilder builder = ParamSigner.putTimeAndNonce(signDate, map, "time", "nonce", nonce);
            ParamSigner.appendParams(map, builder, "&");
            String signSource = TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
            map.put("sign", ApiClient.md5(signSource));
            System.out.println("sign= " + map.get("sign"));
            // The test host is chosen only when the lookup returns exactly "1", just as in logout.
            if ("1".equals(ComponentHelper.logAndFetchCached("第三方登录上传服务器：", map, "第三方登录上传服务器：", map, map, apiContext, "test"))) {
                apiClient.postForm("https://test.games.example/sdk/login/thirdparty", map, thirdPartyCallback, Boolean.TRUE);
            } else {
                apiClient.postForm("https://hw.games.example/sdk/login/thirdparty", map, thirdPartyCallback, Boolean.TRUE);
            }
        }
    }
}
