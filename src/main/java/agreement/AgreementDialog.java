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
        findViewById(SdkUtils.getIdentifier(context, "btn_agree", "id", context.getPackageName())).setOnClickListener(v -> {
            dismiss();
            callback.onItemSelected(type);
        });
        findViewById(SdkUtils.getIdentifier(context, "iv_back", "id", context.getPackageName())).setOnClickListener(v -> dismiss());
        // The same signed query as the account-closing agreement, with this dialog's type.
        HashMap sign = new HashMap();
        ParamSigner.putDeviceAndLang(context, sign, "did", context, "lang");
        sign.put("pid", gameInfo.pid);
        sign.put("gid", gameInfo.gameId);
        sign.put("gameid", gameInfo.gameId);
        sign.put("pkid", gameInfo.pkId);
        ParamSigner.putOsAndCode(sign, "osid", "1", context, "code");
        sign.put("sdkver", "4.2.0");
        sign.put("cid", gameInfo.cid);
        sign.put("areaid", gameInfo.areaId);
        sign.put("aid", gameInfo.aid);
        sign.put("adtype", gameInfo.adType);
        sign.put("pdata", SdkCore.pData);
        sign.put("type", type);
        String nonce = NonceUtil.generate();
        StringBuilder source = ParamSigner.putTimeAndNonce(new Date(System.currentTimeMillis()), sign, "time", "nonce", nonce);
        source.append(SdkUtils.toSortedQuery(sign)).append("&").append(SdkUtils.getProperties(context).getProperty("appKey", "")).append("&").append(nonce);
        String host = "1".equals(SdkUtils.getProperties(context).getProperty("test")) ? "https://test.gamesdk.example" : "https://hw.gamesdk.example";
        try {
            ((WebView) findViewById(SdkUtils.getIdentifier(context, "wb_agreement", "id", context.getPackageName()))).loadUrl(
                    NetCall.serverUrl(host + "/sdk/app/agreement?" + SdkUtils.toSortedQuery(sign) + "&sign=" + ApiClient.md5(source.toString())).toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
