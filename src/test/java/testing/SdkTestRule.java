package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import backend.Backend;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsflyerUtil;
import com.bumptech.glide.SdkUtils;
import com.cocos.game.AppActivity;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.facebook.appevents.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tiktok.TikTokBusinessSdk;

import app.crash.CrashHandler;
import app.http.HttpClientHolder;
import app.sdk.SdkManager;
import ui.popup.BaseDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app as the game runs it, for end-to-end tests: the backend stand-in (backend) with the SDK
 * setting serverBaseUrl pointed at it, the Application started by Robolectric, AppActivity
 * launched (activity) and its init settled. Use as {@code @Rule public SdkTestRule app = new
 * SdkTestRule();} in a {@code @RunWith(RobolectricTestRunner.class)} test; with(key, value) gives
 * SDK settings for the launch. Script calls go through the engine stand-in (call); answers are
 * the scripts it evaluates (answer). Static state the app and the stand-ins keep is cleared
 * before and after each test (Robolectric gives each test fresh preferences and files).
 */
public final class SdkTestRule extends ExternalResource {
    public Backend backend;
    public AppActivity activity;
    private final Properties settings = new Properties();

    /** An SDK setting (sdk_config.properties key) given before the launch, e.g. serverdebug 1. */
    public SdkTestRule with(String key, String value) {
        settings.setProperty(key, value);
        return this;
    }

    @Override
    protected void before() throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        // What installing the app gives it: its normal permissions and a signing certificate.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
        // Each call's thread ends with the call, so a request is out while the pool has a thread.
        calls().setKeepAliveTime(1, TimeUnit.NANOSECONDS);
        backend = Backend.start();
        SdkUtils.getProperties(app).putAll(settings);
        SdkUtils.getProperties(app).setProperty("serverBaseUrl", backend.url());
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        settle();
    }

    @Override
    protected void after() {
        backend.stop();
        reset();
        // The next test's Application chains its crash handler to the one before this test's.
        if (CrashHandler.instance != null) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance.defaultHandler);
            CrashHandler.instance = null;
        }
    }

    private static void reset() {
        UserSession.account = UserSession.uid = UserSession.token = UserSession.deviceData = "";
        CocosJavascriptJavaBridge.scripts.clear();
        BillingClient.setPaidForTest(false);
        FirebaseAnalytics.getInstance(null).events.clear();
        AppsFlyerLib.getInstance().events.clear();
        TikTokBusinessSdk.events.clear();
        BaseDialog.openDialogs.clear();
        SdkManager.sdk = null;
        AppsflyerUtil.getDeepLinkResult().clear();
        SdkUtils.properties = null;
    }

    /** Launches AppActivity again as this link opens it (activity), then settle(). */
    public void launch(String link) {
        activity = Robolectric.buildActivity(AppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        settle();
    }

    /** A script call: the engine calls JSBridge's static method by name (json null: none); then settle(). */
    public void call(String method, String json) throws Exception {
        CocosJavascriptJavaBridge.callStaticMethod("com/cocos/game/JSBridge", method, json);
        settle();
    }

    /** The device's part of the sign-in started for a result: its activity hands back OK what it was asked; then settle(). */
    public void signIn() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        activity.onActivityResult(started.requestCode, Activity.RESULT_OK, started.intent);
        settle();
    }

    /** Runs the main looper until no request is out and nothing is left to run now (at most 10 s). */
    public void settle() {
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 10000; quiet < 3 && System.currentTimeMillis() < end; sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls().getPoolSize() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** The request layer's call threads (NetClient's pool). */
    private static ThreadPoolExecutor calls() {
        if (HttpClientHolder.instance == null) {
            HttpClientHolder.instance = new HttpClientHolder();
        }
        return (ThreadPoolExecutor) HttpClientHolder.instance.client.executor;
    }

    /** What was printed to standard output while run ran. */
    public static String printed(Callable<?> run) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            run.call();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Runs the main looper until done holds (at most 10 s). */
    public static void idleUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The latest dialog of this class shown and still showing, or null. */
    public <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(each) && each.isShowing() ? type.cast(each) : found;
        }
        return found;
    }

    /** The JSON of the latest answer named name given to the scripts, or null. */
    public JSONObject answer(String name) throws JSONException {
        String found = null;
        String call = "JSBridge.onAnswer(\"" + name + "\", ";
        synchronized (CocosJavascriptJavaBridge.scripts) {
            for (String each : CocosJavascriptJavaBridge.scripts) {
                found = each.startsWith(call) ? each.substring(call.length(), each.length() - 2) : found;
            }
        }
        return found == null ? null : new JSONObject(found);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
