/*
 * Every public method funnels into send or showMessage, and each call builds a fresh JSON object
 * and hands it to JSBridge at once, so there is no shared state and no call order. The many entry
 * points differ only in which event name they use and whether a Bundle is passed through.
 */
package login;

import android.os.Bundle;

import com.cocos.game.JSBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's callback: each result goes to the scripts through JSBridge.CallBackToJS as
 * {"code": code, ...the Bundle's fields}, under one of these names: "init", "login",
 * "switchAccount" (a login while BaseDialog.loginMode is 1), "pay", "orderState" (a repaired
 * order), "progress" and "showMessage" ({"message": text}). Code 1 is success, 2 failure.
 */
public final class LoginCallback {

    public static void notifyInit(int code, Bundle bundle) {
        send("init", code, bundle);
    }

    /**
     * Sends the code alone under "init", with no extra fields.
     */
    public static void initFail(int code) {
        send("init", code, null);
    }

    /**
     * An instance method that sends the same "init" event as the static notifyInit.
     */
    public final void onResult(int code, Bundle bundle) {
        send("init", code, bundle);
    }

    public static void notifyResult(int code, Bundle bundle) {
        send("login", code, bundle);
    }

    public static void notifyLoginSuccess(int code, Bundle bundle) {
        send("login", code, bundle);
    }

    public static void onLogin(int code, Bundle bundle) {
        send("login", code, bundle);
    }

    public static void notifyFailure(int code, Bundle bundle) {
        send("login", code, bundle);
    }

    public static void notifyError(int code, Bundle bundle) {
        send("login", code, bundle);
    }

    public final void loginResult(int code, Bundle bundle) {
        send("login", code, bundle);
    }

    public final void sendResult(int code, Bundle bundle) {
        send("login", code, bundle);
    }

    public static void notifyResultInMode(int code, Bundle bundle) {
        send("switchAccount", code, bundle);
    }

    public static void notifyLoginSuccessMode(int code, Bundle bundle) {
        send("switchAccount", code, bundle);
    }

    public static void onSwitchLogin(int code, Bundle bundle) {
        send("switchAccount", code, bundle);
    }

    public final void bindResult(int code, Bundle bundle) {
        send("switchAccount", code, bundle);
    }

    /**
     * Each pay method sends only the code, since no Bundle is accepted.
     */
    public static void notifyPayResult(int code) {
        send("pay", code, null);
    }

    public static void onPayResult(int code) {
        send("pay", code, null);
    }

    public static void callbackFail(int code) {
        send("pay", code, null);
    }

    public static void notifyState(int code) {
        send("orderState", code, null);
    }

    public static void notifyProgress(int code) {
        send("progress", code, null);
    }

    /**
     * When the JSON cannot be built, nothing reaches the scripts; send, by contrast, still calls
     * back.
     */
    public static void showMessage(String message) {
        try {
            JSBridge.CallBackToJS("showMessage", new JSONObject().put("message", message).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, code 1 with a Bundle holding uid "7" gives {"code":1,"uid":"7"}. A Bundle key
     * named "code" replaces the code, because put overwrites an existing name.
     */
    static void send(String name, int code, Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // wrap turns each Bundle value into a JSON-ready form, so strings, numbers,
                    // booleans, arrays and collections come out as JSON types.
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                }
            }
        } catch (JSONException e) {
            // A failure here stops adding fields, but the fields already put are still sent below.
            e.printStackTrace();
        }
        JSBridge.CallBackToJS(name, json.toString());
    }
}
