/*
 * Implements several unrelated callbacks in one class, with the int kind picking behaviour where
 * methods branch and the untyped target and payload fields cast to whatever each path expects.
 * User-info responses save a bound third-party id and update the UI, or report an error. Dialog
 * choices open a URL or resume login. Share results go to JavaScript or to a message. An OkHttp
 * callback finishes a WebSocket handshake and starts its read loop. Kind 10 builds the lookup
 * table decodeHex needs, and each caller must supply target and payload of the types the invoked
 * method casts to.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cocos.game.JSBridge;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.HashMap;

import storage.AccountStorage;
import app.action.PendingAction;
import app.api.ResultListener;
import message.MessageDialog;
import app.feedback.ActionCallback;
import app.feedback.MemberMenuClickListener;
import login.LoginCallback;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import app.callback.ClickCallback;

import okhttp3.HttpUrl;
import okhttp3.RealCall;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONException;
import org.json.JSONObject;

import r5.e0_2;

public final class SocialCallback implements ResultListener, ClickCallback, FacebookCallback, okhttp3.Callback {
    /**
     * Selects the branch in onResponse(String), onError(String) and toString, and whether the
     * int-only constructor builds the hex table.
     */
    public final int kind;
    /**
     * Extra data whose type depends on use: the digit array for kind 10, a JSONObject read for
     * "code" or "url", or an object whose d field holds the WebSocket URL.
     */
    public Object payload;
    /**
     * Partner object whose type depends on use: the decode table for kind 10, an empty HashMap for
     * other int-only construction, or the ActionCallback, PendingAction or RealWebSocket that
     * callback methods cast it to.
     */
    public final Object target;

    /**
     * Only kind 10 builds the decode table; any other kind gets an empty HashMap target and a null
     * payload.
     */
    public SocialCallback(int kind) {
        this.kind = kind;
        if (kind != 10) {
            this.target = new HashMap();
            this.payload = null;
            return;
        }
        // Hex digits and the reverse lookup table used by decodeHex
        byte[] digits = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
        this.payload = digits;
        byte[] decodingTable = new byte[128];
        this.target = decodingTable;
        // All 128 entries start at -1, the marker decodeHex tests for, so any code not filled in
        // below is rejected.
        for (int index = 0; index < decodingTable.length; index++) {
            decodingTable[index] = -1;
        }
        // Stores each digit's position at that digit's code, so the 16 listed codes map to values
        // 0 through 15; entries 65 to 70 then copy the values at 97 to 102.
        for (int index = 0; index < digits.length; index++) {
            ((byte[]) this.target)[digits[index]] = (byte) index;
        }
        ((byte[]) this.target)[65] = ((byte[]) this.target)[97];
        ((byte[]) this.target)[66] = ((byte[]) this.target)[98];
        ((byte[]) this.target)[67] = ((byte[]) this.target)[99];
        ((byte[]) this.target)[68] = ((byte[]) this.target)[100];
        ((byte[]) this.target)[69] = ((byte[]) this.target)[101];
        ((byte[]) this.target)[70] = ((byte[]) this.target)[102];
    }

    /**
     * Sets the same fields as the next constructor; only the argument order differs, so callers
     * must match the order they use.
     */
    public SocialCallback(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public SocialCallback(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Logs the call, then starts the activity only for a non-null intent.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onResponse(String response) {
        // The three branches differ only in which thirdparty_list entry is read (9, 1 or 2), the
        // type tag saved ("10", "2", "3") and the code passed to BoundAccountRowUpdate (17, 18,
        // 19); any kind other than 1 or 2, including 0 and 10, takes the default branch.
        switch (this.kind) {
            case 1:
                try {
                    JSONObject result = new JSONObject(response);
                    boolean status = result.getBoolean("status");
                    String info = result.getString("info");
                    if (status) {
                        SdkManager.logDebug("获取用户信息成功");
                        JSONObject data = result.getJSONObject("data");
                        // Requires at least ten entries in thirdparty_list; a shorter list throws
                        // JSONException, caught below, so nothing is saved or updated.
                        String boundId = data.getJSONArray("thirdparty_list").getJSONObject(9).getString("bound_id");
                        // target must be an ActionCallback whose target is an ActionCallback whose
                        // target is a MemberMenuClickListener; that listener's dialog context is
                        // used for storage, the UI update and messages, and it must be an Activity
                        // for runOnUiThread.
                        Context context = ((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context;
                        // Saves the session account and uid together with the bound id, an empty
                        // string and false, under the tag "10".
                        AccountStorage.saveAccount(context, com.facebook.appevents.UserSession.account, com.facebook.appevents.UserSession.uid, boundId, "", false, "10");
                        ((Activity) ((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context).runOnUiThread(new android.support.v4.media.BoundAccountRowUpdate(17, this, boundId));
                    } else {
                        // The code is read from payload, the JSONObject given at construction, not
                        // from this response; "10000" logs the user out, and any other code shows
                        // the server's info text.
                        if (((JSONObject) this.payload).getString("code").equals("10000")) {
                            SdkManager.getInstance().logout(((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context);
                        } else {
                            new MessageDialog(((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context, info).show();
                        }
                        SdkManager.logDebug("line登录时获取用户账号绑定信息");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                try {
                    JSONObject result = new JSONObject(response);
                    boolean status = result.getBoolean("status");
                    String info = result.getString("info");
                    if (status) {
                        SdkManager.logDebug("获取用户信息成功");
                        JSONObject data = result.getJSONObject("data");
                        // Reads entry 1, so the list needs at least two entries.
                        String boundId = data.getJSONArray("thirdparty_list").getJSONObject(1).getString("bound_id");
                        Context context = ((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context;
                        AccountStorage.saveAccount(context, com.facebook.appevents.UserSession.account, com.facebook.appevents.UserSession.uid, boundId, "", false, "2");
                        ((Activity) ((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context).runOnUiThread(new android.support.v4.media.BoundAccountRowUpdate(18, this, boundId));
                    } else {
                        if (((JSONObject) this.payload).getString("code").equals("10000")) {
                            SdkManager.getInstance().logout(((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context);
                        } else {
                            new MessageDialog(((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context, info).show();
                        }
                        SdkManager.logDebug("fb登录时获取用户账号绑定信息");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    JSONObject result = new JSONObject(response);
                    boolean status = result.getBoolean("status");
                    String info = result.getString("info");
                    if (status) {
                        SdkManager.logDebug("获取用户信息成功");
                        JSONObject data = result.getJSONObject("data");
                        // Reads entry 2, so the list needs at least three entries.
                        String boundId = data.getJSONArray("thirdparty_list").getJSONObject(2).getString("bound_id");
                        Context context = ((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context;
                        AccountStorage.saveAccount(context, com.facebook.appevents.UserSession.account, com.facebook.appevents.UserSession.uid, boundId, "", false, "3");
                        ((Activity) ((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context).runOnUiThread(new android.support.v4.media.BoundAccountRowUpdate(19, this, boundId));
                    } else {
                        if (((JSONObject) this.payload).getString("code").equals("10000")) {
                            SdkManager.getInstance().logout(((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context);
                        } else {
                            new MessageDialog(((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) this.target).target).target).dialog.context, info).show();
                        }
                        SdkManager.logDebug("谷歌登录时获取用户账号绑定信息");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public final void onChoice(int choice) {
        // Choices 0 and 1 both open payload's "url" in a viewing activity, choice -1 resumes
        // login, and other values do nothing.
        if (choice == 1 || choice == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((JSONObject) this.payload).optString("url")));
            startActivitySafely(SdkCore.appContext, intent);
        } else if (choice == -1) {
            PendingAction action = (PendingAction) this.target;
            int actionKind = action.kind;
            // Action kind 1 retries automatic login; kind 2 shows the login screen only when
            // config.loginSwitch is "1"; other kinds are ignored.
            if (actionKind == 1) {
                SdkCore.autoLogin((SdkCore) action.owner);
            } else if (actionKind == 2 && SdkCore.config.loginSwitch.equals("1")) {
                SdkCore.showLogin((SdkCore) action.owner, SdkCore.appContext, 2);
            }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        System.out.println("fb分享成功--" + result);
        Log.d("PortalKit", "share 成功");
        // Reports success to the JavaScript side as {"code":0} under the "share" name.
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSBridge.CallBackToJS("share", jsonResult.toString());
    }

    // Decodes hex text into the stream, skipping whitespace between digits
    public final void decodeHex(ByteArrayOutputStream outputStream, String hex) throws IOException {
        // Trailing separators are trimmed first so they cannot start a new digit pair; an empty or
        // all-whitespace string writes nothing.
        int length = hex.length();
        while (length > 0 && isHexSeparator(hex.charAt(length - 1))) {
            length--;
        }
        int i = 0;
        while (i < length) {
            // Skips separators before the high digit of a pair.
            while (i < length && isHexSeparator(hex.charAt(i))) {
                i++;
            }
            byte[] decodingTable = (byte[]) this.target;
            int next = i + 1;
            byte high = decodingTable[hex.charAt(i)];
            // Separators may also sit between the two digits of one pair.
            while (next < length && isHexSeparator(hex.charAt(next))) {
                next++;
            }
            // Moves past the low digit so the next pass starts a new pair.
            i = next + 1;
            byte low = decodingTable[hex.charAt(next)];
            // Unfilled table entries are -1, so the OR of the two values is negative whenever
            // either digit is not in the table.
            if ((high | low) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            // Example: values 10 and 3 give (10 << 4) | 3 = 163, written as one byte.
            outputStream.write((high << 4) | low);
        }
    }

    /**
     * A failure before any response fails the socket with no response attached.
     */
    @Override
    public final void onFailure(IOException e) {
        ((RealWebSocket) this.target).failWebSocket(e, null);
    }

    @Override
    public final void onResponse(RealCall call, Response response) {
        // A handshake rejected by checkResponse fails the socket and closes the response so its
        // resources are released.
        try {
            ((RealWebSocket) this.target).checkResponse(response);
        } catch (ProtocolException e) {
            ((RealWebSocket) this.target).failWebSocket(e, response);
            Util.closeQuietly(response);
            return;
        }
        StreamAllocation connection = call.retryAndFollowUpInterceptor.streamAllocation;
        // Stops the connection from carrying further streams, because the WebSocket now owns it.
        connection.noNewStreams();
        RealConnection newConnection = connection.connection();
        // Wraps the connection's raw source and sink so frames are read and written directly
        // rather than as HTTP messages.
        RealWebSocket.Streams reader = new RealWebSocket.Streams(newConnection.source, newConnection.sink, connection);
        // Any exception while opening or reading fails the socket; loopReader keeps this thread
        // until reading stops.
        try {
            ((RealWebSocket) this.target).listener.onOpen((RealWebSocket) this.target, response);
            // The URL comes from the HttpUrl in payload's d field and goes through redact() before
            // becoming part of the name.
            String name = "OkHttp WebSocket " + ((HttpUrl) ((e0_2) this.payload).d).redact();
            ((RealWebSocket) this.target).initReaderAndWriter(name, reader);
            // A zero timeout means reads never time out, so loopReader can wait indefinitely
            // between frames.
            connection.connection().socket.setSoTimeout(0);
            ((RealWebSocket) this.target).loopReader();
        } catch (Exception e) {
            ((RealWebSocket) this.target).failWebSocket(e, null);
        }
    }

    /**
     * Newline, carriage return, tab and space are the only characters decodeHex skips.
     */
    public static boolean isHexSeparator(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    /**
     * Prints the share error and shows it to the user with the error text.
     */
    @Override
    public final void onError(FacebookException error) {
        System.out.println("fb分享错误" + error);
        String message = "分享错误" + error;
        LoginCallback.showMessage(message);
    }

    @Override
    public final void onError(String error) {
        // Every kind prints the same prefix joined with the error, so the kind makes no difference
        // here.
        switch (this.kind) {
            case 1:
                android.support.v4.media.TextJoins.printJoined("登录时获取用户信息----错误", error, System.out);
                return;
            case 2:
                android.support.v4.media.TextJoins.printJoined("登录时获取用户信息----错误", error, System.out);
                return;
            default:
                android.support.v4.media.TextJoins.printJoined("登录时获取用户信息----错误", error, System.out);
                return;
        }
    }

    /**
     * Prints the cancelled share and shows a message to the user.
     */
    @Override
    public final void onCancel() {
        System.out.println("fb分分享取消");
        LoginCallback.showMessage("分享取消");
    }

    @Override
    public final String toString() {
        // Only kind 0 gets a custom form, showing payload as the receiver id and target as the
        // status; other kinds use Object.toString.
        switch (this.kind) {
            case 0:
                return "SendMessageResponse{receiverId='" + this.payload + "', status='" + this.target + "'}";
            default:
                return super.toString();
        }
    }
}
