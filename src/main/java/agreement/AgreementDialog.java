/*
 * Opens a dialog whose WebView loads the agreement page for the given type, after signing the
 * request. onCreate sets the title and buttons and collects device, game and session parameters
 * into a map. It then signs them with a nonce and the app key and loads the signed URL. The owner
 * learns of agreement only through the SelectionListener passed in.
 */
package agreement;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;

import java.io.IOException;
import java.sql.Date;
import java.util.HashMap;

import accountpopup.GameConfig;
import app.api.ApiClient;
import app.net.NetCall;
import app.payment.SdkCore;
import signing.ParamSigner;
import ui.popup.BaseDialog;
import ui.popup.SelectionListener;
import util.NonceUtil;

/**
 * Shows the privacy policy (type "1") or the user agreement ("2") from the server's
 * sdk/app/agreement page. Agreeing tells the callback (onItemSelected with the type) and closes;
 * back only closes.
 */
public final class AgreementDialog extends BaseDialog {
    public final SelectionListener callback;
    public final GameConfig gameInfo;
    public final String type;

    public AgreementDialog(Context context, SelectionListener callback, GameConfig gameInfo, String type) {
        super(context);
        this.callback = callback;
        this.gameInfo = gameInfo;
        this.type = type;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_floatViewDialog", "style", context.getPackageName()));
        setContentView(SdkUtils.getIdentifier(context, "myhw_dialog_agreement", "layout", context.getPackageName()));
        ((TextView) findViewById(SdkUtils.getIdentifier(context, "tv_title", "id", context.getPackageName()))).setText(SdkUtils.getIdentifier(context,
                type.equals("1") ? "myhw_sdk_string_privacy_agreement" : "myhw_sdk_string_user_agreement", "string", context.getPackageName()));
        // Dismisses before reporting, so a callback that opens another dialog does so after this
        // one has closed.
        findViewById(SdkUtils.getIdentifier(context, "btn_agree", "id", context.getPackageName())).setOnClickListener(v -> {
            dismiss();
            callback.onItemSelected(type);
        });
        findViewById(SdkUtils.getIdentifier(context, "iv_back", "id", context.getPackageName())).setOnClickListener(v -> dismiss());
        // The same signed query as the account-closing agreement, with this dialog's type.
        HashMap params = new HashMap();
        ParamSigner.putDeviceAndLang(context, params, "did", context, "lang");
        params.put("pid", gameInfo.pid);
        params.put("gid", gameInfo.gameId);
        params.put("gameid", gameInfo.gameId);
        params.put("pkid", gameInfo.pkId);
        ParamSigner.putOsAndCode(params, "osid", "1", context, "code");
        params.put("sdkver", "4.2.0");
        params.put("cid", gameInfo.cid);
        params.put("areaid", gameInfo.areaId);
        params.put("aid", gameInfo.aid);
        params.put("adtype", gameInfo.adType);
        params.put("pdata", SdkCore.pData);
        params.put("type", type);
        // The same nonce is handed to putTimeAndNonce and appended last to the signed text.
        String nonce = NonceUtil.generate();
        StringBuilder source = ParamSigner.putTimeAndNonce(new Date(System.currentTimeMillis()), params, "time", "nonce", nonce);
        // The signed text is what putTimeAndNonce returned, then the sorted query, then "&", the
        // app key, "&" and the nonce; its MD5 becomes sign. Sorting makes the text independent of
        // HashMap order.
        source.append(SdkUtils.toSortedQuery(params)).append("&").append(SdkUtils.getProperties(context).getProperty("appKey", "")).append("&").append(nonce);
        // The test host is chosen only when the test property is exactly "1"; a missing key
        // selects the live host.
        String host = "1".equals(SdkUtils.getProperties(context).getProperty("test")) ? "https://test.gamesdk.example" : "https://hw.gamesdk.example";
        // If serverUrl throws, the trace is printed and the WebView stays blank, while the agree
        // and back buttons still work.
        try {
            ((WebView) findViewById(SdkUtils.getIdentifier(context, "wb_agreement", "id", context.getPackageName()))).loadUrl(
                    NetCall.serverUrl(host + "/sdk/app/agreement?" + SdkUtils.toSortedQuery(params) + "&sign=" + ApiClient.md5(source.toString())).toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
