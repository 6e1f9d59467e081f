/*
 * Runs the API client against a local HTTP backend through SdkTestRule, whose backend records each
 * request's path and fields. The signature helper recomputes the server-side check, so each test
 * can compare it with the sent sign field. The listener collects replies and errors, with errors
 * prefixed by "error ".
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.feedback.FeedbackDialog;
import app.payment.SdkCore;

import backend.Backend;

import com.cocos.game.R;
import com.facebook.appevents.UserSession;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SdkTestRule;

/** The request layer on the backend stand-in: signed form posts, failures, multipart uploads. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();
    final List<String> heard = new ArrayList<>();
    final ResultListener listener = new ResultListener() {
        public void onResponse(String reply) {
            heard.add(reply);
        }

        public void onError(String error) {
            heard.add("error " + error);
        }
    };

    /** What the server checks: MD5 of the sorted pairs but sign, then "&" appKey "&" nonce. */
    static String signature(Map<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> pair : new TreeMap<>(fields).entrySet()) {
            // TreeMap orders keys alphabetically, and each pair except sign is appended as
            // key=value&. For example, fields a=1 and nonce=n give "a=1&nonce=n&demo_app_key&n".
            text.append(pair.getKey().equals("sign") ? "" : pair.getKey() + "=" + pair.getValue() + "&");
        }
        text.append("demo_app_key&").append(fields.get("nonce"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        // The digest is printed as 32 lowercase hex digits, zero-padded on the left.
        return String.format("%032x", new BigInteger(1, md5));
    }

    @Test
    public void aSignedFormPostReachesTheServerAndItsReplyTheListener() throws Exception {
        app.call("login", null);
        SdkCore.apiClient.getUserInfo(SdkCore.config, listener);
        // The loading dialog shows while the request is in flight and is dismissed once settle()
        // lets the reply arrive.
        assertTrue(SdkCore.apiClient.loadingDialog.isShowing());
        app.settle();
        assertFalse(SdkCore.apiClient.loadingDialog.isShowing());
        Map<String, String> sent = app.backend.last("sdk/user/getInfo");
        // The token sent must be the one login stored in UserSession.
        assertEquals(UserSession.token, sent.get("token"));
        assertEquals(signature(sent), sent.get("sign"));
        assertEquals(UserSession.uid, new JSONObject(heard.get(0)).getJSONObject("data").getString("uid"));
    }

    @Test
    public void everyRequestWithANonceIsSignedWithItAndTheAppKey() throws Exception {
        app.call("login", null);
        app.call("pay", com.cocos.game.BridgeJobsTest.ORDER);
        app.call("changeAccount", null);
        // Every request carrying a nonce is checked, and across login, pay and account change at
        // least six must carry one.
        int signed = 0;
        for (Backend.Received each : app.backend.received) {
            if (each.fields.containsKey("nonce")) {
                assertEquals(each.path, signature(each.fields), each.fields.get("sign"));
                signed++;
            }
        }
        assertTrue(signed >= 6);
    }

    @Test
    public void aRefusedConnectionReachesOnErrorWithTheNetworkErrorText() throws Exception {
        // Stopping the backend first makes the connection fail, which must reach onError with the
        // localized network-error string and still close the loading dialog.
        app.backend.stop();
        SdkCore.apiClient.getUserInfo(SdkCore.config, listener);
        app.settle();
        assertEquals(List.of("error " + app.activity.getString(R.string.myhw_sdk_string_network_error)), heard);
        assertFalse(SdkCore.apiClient.loadingDialog.isShowing());
    }

    @Test
    public void aPickedImageIsUploadedAsAMultipartPart() throws Exception {
        app.call("login", null);
        new FeedbackDialog(app.activity, SdkCore.sdkCallback, SdkCore.apiClient, SdkCore.config).show();
        File image = new File(app.activity.getCacheDir(), "shot.png");
        // A small fixed byte array is written as the picked file, and the first uploaded file part
        // must match it byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, 26};
        Files.write(image.toPath(), bytes);
        // Delivers the picked file as the activity result the feedback dialog waits for.
        app.activity.onActivityResult(100002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        app.settle();
        Backend.Received upload = app.backend.received.get(app.backend.received.size() - 1);
        assertEquals("/sdk/ticket/imageUpload", upload.path);
        assertArrayEquals(bytes, upload.files.get(0));
        assertEquals(signature(upload.fields), upload.fields.get("sign"));
    }
}
