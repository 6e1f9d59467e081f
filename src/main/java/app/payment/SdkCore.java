/*
 * Keeps the SDK's process-wide state in static fields and drives startup, login and billing flows.
 * The constructor stores the callback, config and context in statics, then creates the ApiClient
 * and the EventReporter, which fills pData and sends its first requests at once. It then sets up
 * the BillingClient connection. The other methods read those statics, so a constructor must have
 * run first. verifyLogin and autoLogin send signed requests whose replies go to InitCallback or
 * GameCallbackHandler. showLogin opens the login dialog after checking required values and the
 * network permission. retryPendingOrders schedules repeated work over the stored pending orders.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import account.dialog.GuestCardSaver;
import account.dialog.LoginDialog;

import app.analytics.FileHelper;
import app.analytics.TaskRunnable;
import app.analytics.handler.AppMessageHandler;
import app.alert.AlertDialogBase;
import app.api.ApiClient;
import app.permission.PermissionManager;
import app.sdk.SdkManager;
import util.NonceUtil;

import billing2.BillingManager;
import billing2.BillingManager2;
import billing2.BillingUpdateListener;

import login.LoginCallback;
import callback.TestLogger;

import accountpopup.GameConfig;

import com.android.billingclient.api.BillingClient;
import com.cocos.lib.e0_2;
import com.facebook.internal.CallbackManagerImpl;

import base.BaseDialog;
import init.InitCallback;
import app.billinghelper.BillingHelper;
import signing.ParamSigner;
import startup.StartupHelper;
import message.MessageDialog;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SdkCore {
    /**
     * Device data written by the EventReporter constructor. It stays "" if INTERNET is not
     * granted, and it is sent as pdata by verifyLogin and autoLogin.
     */
    public static String pData = "";
    public static LoginCallback sdkCallback;
    public static EventReporter eventReporter;
    public static GameConfig config;
    public static Context appContext;
    public static boolean authorized = false;
    /**
     * Set to true by EventReporter.reportGameView when the online report starts. Nothing here
     * resets it.
     */
    public static boolean onlineReported = false;
    public static final ArrayList phoneAreaCodes = new ArrayList();
    public AlertDialogBase uploader;
    public SharedPreferences deleteAccountPrefs;
    public boolean testEnabled;
    public TestLogger testLogger;
    public FileHelper userInfo;
    public int state = 0;
    /**
     * Holds the callTimes value of the last verifyLogin call.
     */
    public int initType = 1;
    public final AppMessageHandler timeoutTask = new AppMessageHandler(this, 8);
    public final Handler mainHandler = new Handler();
    public DelayedOrderTask retryTaskA = null;
    public DelayedOrderTask retryTaskB = null;
    public TaskRunnable purchaseUpdater;
    /**
     * Null until the constructor runs. The static methods use it without a null check.
     */
    public static ApiClient apiClient = null;
    public SharedPreferences permissionPrefs;
    public final BillingManager purchaseStore;
    public final GameCallbackHandler callbackHandler;
    public SharedPreferences loginTypePrefs;
    public SharedPreferences forumPrefs;
    public static HashMap<String, Object> cache = new HashMap<String, Object>();
    public SharedPreferences fcmTokenPrefs;
    public CallbackManagerImpl tracker;

    public SdkCore(Context context, GameConfig realConfig, LoginCallback callback) {
        new StartupHelper();
        this.testEnabled = false;
        this.purchaseStore = new BillingManager();
        this.callbackHandler = new GameCallbackHandler(this);
        appContext = context;
        sdkCallback = callback;
        config = realConfig;
        SdkManager.logDebug("调用 初始化打印的信息sdk版本" + realConfig.sdkVersion + "本地平台判断" + realConfig.pid + "游戏id" + realConfig.gameId + "渠道号" + realConfig.cid + "地区" + realConfig.areaId);
        // The ApiClient must exist before EventReporter is built, because that constructor posts
        // through it at once.
        apiClient = new ApiClient(appContext);
        eventReporter = new EventReporter(context, apiClient, realConfig);
        BillingManager2 billingManager2 = BillingManager2.getInstance();
        Context billingContext = appContext;
        billingManager2.getClass();
        // A null context skips billing setup. Otherwise the BillingClient is built on the
        // application context with pending purchases enabled and a BillingUpdateListener for
        // purchase updates. A connection is started only when the manager reports not ready.
        if (billingContext != null) {
            billingManager2.client = BillingClient.newBuilder(billingContext.getApplicationContext()).enablePendingPurchases().setListener(new BillingUpdateListener(billingManager2)).build();
            System.out.println("初始化谷歌支付");
            if (!billingManager2.isReady()) {
                System.out.println("启动谷歌支付链接--");
                billingManager2.client.startConnection(new BillingUpdateListener(billingManager2));
            }
        }
    }

    /**
     * When both UserSession values are non-empty they are sent as token and uid, signed the same way as
     * the other requests. Otherwise the permission and guest path runs instead.
     */
    public static void autoLogin(SdkCore sdkCore) {
        sdkCore.getClass();
        if (!"".equals(com.facebook.appevents.UserSession.token) && !"".equals(com.facebook.appevents.UserSession.uid)) {
            System.out.println("token不为空--自动登录");
            SdkManager.logDebug("调用单平台自动登录");
            ApiClient client = apiClient;
            GameConfig gameConfig = config;
            GameCallbackHandler okListener = new GameCallbackHandler(sdkCore, 1);
            client.getClass();
            // Same fields and signing as the getIp request in EventReporter, plus uid and token.
            // The checkToken reply goes to a GameCallbackHandler tagged 1, and the last postForm
            // argument is true here, unlike the analytics posts.
            HashMap params = new HashMap();
            Context context = client.appContext;
            ParamSigner.putDeviceAndLang(context, params, "did", context, "lang");
            params.put("pid", gameConfig.pid);
            params.put("gid", gameConfig.gameId);
            params.put("gameid", gameConfig.gameId);
            params.put("pkid", gameConfig.pkId);
            ParamSigner.putOsAndCode(params, "osid", "1", context, "code");
            params.put("sdkver", "4.2.0");
            params.put("cid", gameConfig.cid);
            params.put("areaid", gameConfig.areaId);
            params.put("aid", gameConfig.aid);
            params.put("adtype", gameConfig.adType);
            params.put("pdata", pData);
            params.put("uid", com.facebook.appevents.UserSession.uid);
            params.put("token", com.facebook.appevents.UserSession.token);
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            String nonce = NonceUtil.generate();
            StringBuilder sb = ParamSigner.putTimeAndNonce(date, params, "time", "nonce", nonce);
            ParamSigner.appendParams(params, sb, "&");
            String appKey = client.appKey;
            String inputToBeSigned = androidx.core.widget.TextFields.appendAll(sb, appKey, "&", nonce);
            params.put("sign", ApiClient.md5(inputToBeSigned));
            // As elsewhere, "1" from logAndFetchCached for "test" selects the test host. Any other
            // value selects the other host.
            if ("1".equals(com.mbridge.msdk.video.bt.component.ComponentHelper.logAndFetchCached("检验token是否有效--", params, "检验token是否有效--", params, params, client.appContext, "test"))) {
                client.postForm("https://test.sdk-host.example/sdk/user/checkToken", params, okListener, true);
            } else {
                client.postForm("https://hw.sdk-host.example/sdk/user/checkToken", params, okListener, true);
            }
        } else {
            System.out.println("sdk先获取权限");
            // permissionsFlag counts as "0" when unset. With "0" on versions before Q (API 29),
            // the storage permission is requested after a GameCallbackHandler tagged 4 is set as
            // the manager's callback. On Q or later, or with any other stored flag, the guest
            // dialog opens directly.
            sdkCore.permissionPrefs = appContext.getSharedPreferences("permissioninfos", Context.MODE_PRIVATE);
            PermissionManager permissionManager = PermissionManager.getInstance();
            permissionManager.callback = new GameCallbackHandler(sdkCore, 4);
            if (appContext.getSharedPreferences("permissioninfos", Context.MODE_PRIVATE).getString("permissionsFlag", "0").equals("0")) {
                System.out.println("打开权限申请页");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String[] strArr = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    // appContext must be an Activity at this point, or the cast throws
                    // ClassCastException.
                    PermissionManager.getInstance().requestPermission((Activity) appContext, strArr);
                } else {
                    new GuestCardSaver(appContext, sdkCallback, apiClient, config).showGuestDialog();
                }
            } else {
                new GuestCardSaver(appContext, sdkCallback, apiClient, config).showGuestDialog();
            }
        }
    }

    public static void showLogin(SdkCore sdkCore, Context context, int type) {
        sdkCore.getClass();
        System.out.println("登录类型---" + type);
        // A null callback or gameId reports code 2 with an errorMessage bundle, as a failure when
        // type is 2 and as an error otherwise. It returns before any permission check or dialog.
        if (sdkCallback == null || config.gameId == null) {
            Bundle errorBundle = android.support.v4.media.TextJoins.bundleOf("errorMessage", "必要参数不能为空");
            if (type == 2) {
                LoginCallback.notifyFailure(2, errorBundle);
                return;
            } else {
                LoginCallback.notifyError(2, errorBundle);
                return;
            }
        }
        // Without INTERNET, the same type split is reported with an empty bundle, and the network
        // error dialog is shown instead of the login dialog.
        if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            if (type == 2) {
                LoginCallback callback = sdkCallback;
                Bundle bundle = new Bundle();
                callback.getClass();
                LoginCallback.notifyFailure(2, bundle);
            } else {
                LoginCallback callback = sdkCallback;
                Bundle bundle2 = new Bundle();
                callback.getClass();
                LoginCallback.notifyError(2, bundle2);
            }
            new MessageDialog(context, com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_network_error", "string", context.getPackageName())).show();
            return;
        }
        LoginDialog dialog = new LoginDialog(context, sdkCallback, apiClient, config);
        if (dialog.isShowing()) {
            return;
        }
        // The dialog cannot be dismissed by touching outside it. The type is then stored in the
        // static BaseDialog.loginMode.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        BaseDialog.loginMode = type;
    }

    /**
     * Logs and reports the entry with the current UserSession uid, then copies the stored pending
     * orders into a list. When the list holds at least one order, a single-thread scheduler runs
     * e0_2 at once and then every 6000 ms. e0_2 gets this object, a one-element counter starting
     * at 0, the list, the scheduler itself and the number 2. A null or empty order store schedules
     * nothing.
     */
    public final void retryPendingOrders() {
        System.out.println("进入发货失败重新补单步骤+uid=" + com.facebook.appevents.UserSession.uid);
        ApiClient client = apiClient;
        client.reportStatError(client.buildErrorParams("进入发货失败重新补单步骤+uid=" + com.facebook.appevents.UserSession.uid));
        ArrayList arrayList = new ArrayList();
        if (BillingHelper.getPendingOrders(appContext) != null && BillingHelper.getPendingOrders(appContext).size() >= 1) {
            for (int i = 0; i < BillingHelper.getPendingOrders(appContext).size(); i++) {
                arrayList.add(BillingHelper.getPendingOrders(appContext).get(i));
            }
        }
        System.out.println("已消耗的补单列表---" + arrayList);
        if (arrayList.size() >= 1) {
            ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(1);
            int[] temp = {0};
            ScheduledExecutorService scheduled2 = scheduled;
            scheduled2.scheduleAtFixedRate(new e0_2(this, temp, arrayList, scheduled2, 2), 0L, 6000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * callTimes is stored in initType and also handed to InitCallback, which receives the init
     * reply.
     */
    public final void verifyLogin(int callTimes) {
        this.initType = callTimes;
        System.out.println("初始化监听值" + sdkCallback);
        ApiClient client = apiClient;
        Context context = appContext;
        try {
            com.bumptech.glide.SdkUtils.sha1Hex(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GameConfig realConfig = config;
        InitCallback okListener = new InitCallback(this, callTimes);
        client.getClass();
        HashMap hashMap = new HashMap();
        Context clientContext = client.appContext;
        // This request reads "test" from the getProperties result directly, rather than through
        // logAndFetchCached as the other requests do.
        Dictionary developerSettings = com.bumptech.glide.SdkUtils.getProperties(clientContext);
        // Same fields and signing as autoLogin, without uid and token. The map is logged with its
        // sign before posting.
        ParamSigner.putDeviceAndLang(clientContext, hashMap, "did", clientContext, "lang");
        hashMap.put("pid", realConfig.pid);
        hashMap.put("gid", realConfig.gameId);
        hashMap.put("gameid", realConfig.gameId);
        hashMap.put("pkid", realConfig.pkId);
        ParamSigner.putOsAndCode(hashMap, "osid", "1", clientContext, "code");
        hashMap.put("sdkver", "4.2.0");
        hashMap.put("cid", realConfig.cid);
        hashMap.put("areaid", realConfig.areaId);
        hashMap.put("aid", realConfig.aid);
        hashMap.put("adtype", realConfig.adType);
        hashMap.put("pdata", pData);
        Date date = new Date(System.currentTimeMillis());
        String mySign = NonceUtil.generate();
        StringBuilder sb = ParamSigner.putTimeAndNonce(date, hashMap, "time", "nonce", mySign);
        ParamSigner.appendParams(hashMap, sb, "&");
        String appKey = client.appKey;
        String inputToBeSigned = androidx.core.widget.TextFields.appendAll(sb, appKey, "&", mySign);
        hashMap.put("sign", ApiClient.md5(inputToBeSigned));
        SdkManager.logDebug("登录验证" + hashMap);
        SdkManager.logMap(hashMap, "登录验证" + hashMap);
        if ("1".equals(developerSettings.get("test"))) {
            client.postForm("https://test.sdk-host.example/sdk/app/init", hashMap, okListener, true);
        } else {
            client.postForm("https://hw.sdk-host.example/sdk/app/init", hashMap, okListener, true);
        }
    }

    /**
     * Only the exact string "1" enables isexit or test. test enables testEnabled and creates a
     * TestLogger. The init notification, code 1, carries isexit as a boolean, e.g. false when the
     * property is missing. Night mode is then set to -1, follow the system, and stored under
     * night_mode_state_sp.
     */
    public final void applyStartupSettings(LoginCallback callback) {
        System.out.println("我是初始化222222222222222222222222222222222222222222222");
        Properties developerSettings = com.bumptech.glide.SdkUtils.getProperties(appContext);
        String isexit = developerSettings.getProperty("isexit");
        String testMode = developerSettings.getProperty("test");
        boolean exitEnabled = false;
        if ("1".equals(isexit)) {
            android.support.v4.media.TextJoins.printJoined("我是初始化33333333333333333333333333333333333333333333", isexit, System.out);
            exitEnabled = true;
        }
        if ("1".equals(testMode)) {
            this.testEnabled = true;
            this.testLogger = new TestLogger();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isexit", exitEnabled);
        callback.getClass();
        LoginCallback.notifyInit(1, bundle);
        System.out.println("我是初始化4444444444444444444444444444444444444444444" + exitEnabled);
        Context context = appContext;
        AppCompatDelegate.setDefaultNightMode(-1);
        context.getSharedPreferences("night_mode_state_sp", Context.MODE_PRIVATE).edit().putInt("night_mode_state_sp", -1).apply();
    }

    /**
     * Sends the same empty role JSON as EventReporter.reportLoginInfo through reportLoginSuccess.
     * Here the reply goes to a GameCallbackHandler tagged 3 instead of an EventTrackCallback.
     */
    public final void reportRoleLogin(ApiClient client, GameConfig gameConfig, String pdata) {
        HashMap gdataMap = new HashMap();
        gdataMap.put("uid", "");
        gdataMap.put("server_id", "");
        gdataMap.put("server_name", "");
        gdataMap.put("role_id", "");
        gdataMap.put("role_name", "");
        gdataMap.put("role_level", "");
        gdataMap.put("role_power", "");
        gdataMap.put("vip_level", "");
        client.reportLoginSuccess(gameConfig, new GameCallbackHandler(this, 3), pdata, com.bumptech.glide.SdkUtils.toJson(gdataMap));
    }
}
