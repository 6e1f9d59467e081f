/*
 * Application subclass that installs multidex, then at startup sets up analytics, push-token
 * retrieval, a TikTok launch event and crash capture, in that order. initialize sets the static
 * instance first because the later steps read the base context through it. Firebase Analytics is
 * created only when a properties flag allows it, and the push token arrives later through an
 * asynchronous listener.
 */
package com.lanbevio.msdk.api.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.ano.gshell.AnoApplication;
import com.appsflyer.AppsflyerUtil;
import com.bumptech.glide.SdkUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.tiktok.TiTokUtil;
import com.tiktok.appevents.base.TTBaseEvent;

import push.TokenCompleteListener;

import analytics.EventLogger;

import app.crash.CrashHandler;

public class ZsAplication extends AnoApplication {
    /**
     * Null until onCreate has run initialize.
     */
    public static ZsAplication instance;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/lanbevio/msdk/api/sdk/ZsAplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();


        /* 初始化预加载sdk的各项sdk*/
        initialize();
    }

    private void initialize(){
        // Must come first, since every later step calls instance.getBaseContext().
        instance = this;


         /* 初始化Appsflyer*/
        AppsflyerUtil.init(getBaseContext());


        /* 初始化firebase*/
        Context applicationContext = instance.getBaseContext();
        // A missing key yields "0", so analytics stays off unless the value is exactly "1"; "true"
        // or "01" also leave it off.
        String openFirebase = SdkUtils.getProperties(applicationContext).getProperty("isOpenFireBaseAnalytics", "0");
        if (openFirebase.equals("1")) {
            EventLogger.firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
        }

        /* 初始化推送*/
        Context pushContext = instance.getBaseContext();
        SharedPreferences tokenPrefs = pushContext.getSharedPreferences("fcm_token", Context.MODE_PRIVATE);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        // The token arrives after onCreate returns, so the listener gets the context and the
        // fcm_token preferences it needs to handle it.
        firebaseMessaging.getToken().addOnCompleteListener(new TokenCompleteListener(pushContext, tokenPrefs));



        /* 初始化TikTok*/
        TiTokUtil.init(instance.getBaseContext());
        TTBaseEvent event = TTBaseEvent.newBuilder("Launch App").build();
        TiTokUtil.LogEvent(instance.getBaseContext(), "Launch App", event);


         /* 初始化收集异常接口*/
        try
        {
            // Reuses the static handler if one already exists instead of creating a second.
            if (CrashHandler.instance == null) {
                CrashHandler.instance = new CrashHandler();
            }
            CrashHandler crashHandler=CrashHandler.instance;
            Context baseContext = instance.getBaseContext();
            System.out.println("sdk_aplication_log");
            crashHandler.context = baseContext;
            // keep the previous handler so the crash handler can chain to it
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Registered only after context and defaultHandler are filled, so any crash that
            // reaches it finds both set.
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        catch (Exception e)
        {
            // A failure here is only printed, and the SDKs set up above stay in place.
            System.out.println( "初始化收集异常接口报错----"+e);
        }


    }




}
