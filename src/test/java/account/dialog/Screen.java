package account.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.bumptech.glide.SdkUtils;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.facebook.appevents.UserSession;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import testing.SdkTestRule;

/** The dialogs as the player sees them, and what another device sends the backend. */
final class Screen {
    static <T extends View> T view(Dialog dialog, String id) {
        return view(dialog.getWindow().getDecorView(), id);
    }

    static <T extends View> T view(View root, String id) {
        Context context = root.getContext();
        return root.findViewById(SdkUtils.getIdentifier(context, id, "id", context.getPackageName()));
    }

    /** A tap on the view, and what it posts to the main thread. */
    static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view id of row position of the list. */
    static void click(ListView list, int position, String id) {
        view(list.getAdapter().getView(position, null, list), id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Dialog dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    static String text(Dialog dialog, String id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    static String text(View root, String id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    /** Runs the main thread until what gives a value (at most 10 s), and gives it. */
    static <T> T await(SdkTestRule app, Supplier<T> what) {
        app.idleUntil(() -> what.get() != null);
        return what.get();
    }

    /** The latest answer named name to the scripts, once there is one. */
    static JSONObject answer(SdkTestRule app, String name) {
        return await(app, () -> {
            try {
                return app.answer(name);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The text of the message shown (then closed), once one shows. */
    static String message(SdkTestRule app) {
        message.MessageDialog shown = await(app, () -> app.shown(message.MessageDialog.class));
        shown.dismiss();
        return text(shown, "tv_message");
    }

    static String string(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(SdkUtils.getIdentifier(context, "myhw_sdk_string_" + name, "string", context.getPackageName()));
    }

    /** The login chooser, as switching accounts opens it. */
    static LoginDialog chooser(SdkTestRule app) throws Exception {
        CocosJavascriptJavaBridge.scripts.clear();
        app.call("changeAccount", null);
        return await(app, () -> app.shown(LoginDialog.class));
    }

    /** The login type the dialogs keep. */
    static String loginType() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_type", 0).getString("loginType", "");
    }

    /** A form posted to the backend as another device or client would, and its JSON reply. */
    static JSONObject post(Backend backend, String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * A new guest logs in, then binds an email (type "4", no area) or a phone (type "7") with a
     * password to the account; gives the login's answer.
     */
    static JSONObject guestWith(SdkTestRule app, String type, String area, String address, String password) throws Exception {
        app.call("login", null);
        JSONObject login = answer(app, "login");
        post(app.backend, "sdk/verification_code/send", "account", address, "area_code", area);
        post(app.backend, "sdk/user/bindThirdparty", "uid", UserSession.uid, "token", UserSession.token, "login_type", type, "ptoken", SdkUtils.hashPassword(password),
                "openid", address, "area_code", area, "verification_code", app.backend.codes.get(area + address));
        return login;
    }
}
