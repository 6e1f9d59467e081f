/*
 * Shows a dialog that loads a signed agreement page in a WebView and lets the user confirm account
 * deletion. onCreate inflates the layout, looks up every view by resource name, resets the panels
 * to loading and configures the WebView. It then builds a signed query from the game config and
 * loads the page. The buttons share DeleteAccountClickListener, which reads this dialog's public
 * fields (loadFailed, webView, registerTipCheck, apiClient, gameInfo) when clicked, so those
 * fields are the state the two classes share. The AccountListener callbacks are left empty.
 */
package app.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.lib.AgreementWebViewClient;

import accountpopup.GameConfig;
import account.dialog.DropdownCheckListener;
import app.login.AccountApi;
import app.api.ApiClient;
import app.net.NetCall;
import app.payment.SdkCore;
import listener.AccountListener;
import mvp.PresenterHolder;
import signing.ParamSigner;
import base.BaseDialog;
import util.NonceUtil;
import web.WebChromeHandler;

import java.io.IOException;
import java.sql.Date;
import java.util.HashMap;
import java.util.Properties;

public final class DeleteAccountDialog extends BaseDialog implements AccountListener {
    /**
     * Always 0; it is set once in the static initializer.
     */
    public static final int MODE;
    public final Context context;
    public final GameConfig gameInfo;
    public final ApiClient apiClient;
    /**
     * The reload button resets this to false before it calls reload().
     */
    public boolean loadFailed = false;
    public Button reloadButton;
    public FrameLayout successLayout;
    public FrameLayout failLayout;
    public FrameLayout loadingLayout;
    public WebView webView;
    public CheckBox registerTipCheck;
    public Button nextButton;
    public ImageView backView;

    public DeleteAccountDialog(Context context, ApiClient apiClient, GameConfig gameInfo) {
        super(context);
        this.context = context;
        this.gameInfo = gameInfo;
        this.apiClient = apiClient;
    }
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the layout is inflated with it.
        getContext().setTheme(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_style_floatViewDialog", "style", context.getPackageName()));
        setContentView(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_dialog_delete_account", "layout", context.getPackageName()));

        // Views are resolved by resource name through SdkUtils rather than by generated R
        // constants, so the layout and ids must exist under these exact names in the host package.
        registerTipCheck = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "cb_register_tip", "id", context.getPackageName()));
        loadingLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "fl_webView_loading", "id", context.getPackageName()));
        successLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "fl_webView_success", "id", context.getPackageName()));
        failLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "fl_webView_load_fail", "id", context.getPackageName()));
        reloadButton = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "btn_reload", "id", context.getPackageName()));
        webView = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "wb_success", "id", context.getPackageName()));

        TextView tvTitle = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "tv_title", "id", context.getPackageName()));
        tvTitle.setText(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_delete_account", "string", context.getPackageName()));

        nextButton = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "btn_next", "id", context.getPackageName()));
        backView = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context, "iv_back", "id", context.getPackageName()));

        // Only the reload button is wired this early; the checkbox, next and back listeners are
        // attached after the page load starts.
        reloadButton.setOnClickListener(new DeleteAccountClickListener(this, 0));

        // In the starting state only the loading panel is visible.
        loadingLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        // Cache and history are cleared and caching is turned off, so each opening fetches the
        // newly signed URL rather than a stored page.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeHandler(DeleteAccountDialog.this, 1));
        webView.setWebViewClient(new AgreementWebViewClient(DeleteAccountDialog.this, 6));

        Properties prop = com.bumptech.glide.SdkUtils.getProperties(context);
        // A missing appKey property falls back to an empty string. The message is only printed,
        // and the page is still signed and loaded.
        String appKey = prop.getProperty("appKey", "");
        if (appKey.isEmpty()) {
            System.out.println("appKey不能为空");
        }
        // "1" in the "test" property loads the page from the test host; anything else, or no such
        // property, from production. Both branches build identical parameters.
        if ("1".equals(prop.get("test"))) {
           // These parameters match the account-close request, except that there is no uid or
           // token and "type" is fixed at "4". The device id is sent with "2" appended.
           HashMap params = new HashMap();
            params.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context) + "2");
            params.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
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
            params.put("type", "4");
            Date date = new Date(System.currentTimeMillis());
            final String nonce = NonceUtil.generate();
            // The signing source is built after every put, and the URL query is built from the
            // same map right afterwards, so both carry the same sorted parameters. A parameter
            // added between the two toSortedQuery calls would reach the URL without being signed.
            StringBuilder source = ParamSigner.putTimeAndNonce(date, params, "time", "nonce", nonce).append(com.bumptech.glide.SdkUtils.toSortedQuery(params)).append("&").append(appKey).append("&").append(nonce);
            // The sign value is appended after the sorted query instead of being put in the map,
            // so it stays out of its own source.
            String signature = ApiClient.md5(source.toString());
            String query = com.bumptech.glide.SdkUtils.toSortedQuery(params) +"&sign=" +signature;
            android.support.v4.media.TextJoins.printJoined("协议sign= ", query, System.out);
            // If serverUrl throws IOException, the trace is printed and no page is loaded.
            try {
                webView.loadUrl(NetCall.serverUrl("https://test.gamesdk.example/sdk/app/agreement?"+query).toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            HashMap params = new HashMap();
            params.put("did", com.bumptech.glide.DeviceUtils.getDeviceId(context) + "2");
            params.put("lang", com.bumptech.glide.DeviceUtils.getLanguageTag(context));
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
            params.put("type", "4");
            Date date = new Date(System.currentTimeMillis());
            final String nonce = NonceUtil.generate();
            StringBuilder source = ParamSigner.putTimeAndNonce(date, params, "time", "nonce", nonce).append(com.bumptech.glide.SdkUtils.toSortedQuery(params)).append("&").append(appKey).append("&").append(nonce);
            String signature = ApiClient.md5(source.toString());
            String query = com.bumptech.glide.SdkUtils.toSortedQuery(params) +"&sign=" +signature;
            android.support.v4.media.TextJoins.printJoined("协议sign= ", query, System.out);
            try {
                webView.loadUrl(NetCall.serverUrl("https://hw.gamesdk.example/sdk/app/agreement?"+query).toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The checkbox listener gets code 3. Next sends action 1 and back sends action 2, which
        // DeleteAccountClickListener treats as dismiss.
        registerTipCheck.setOnCheckedChangeListener(new DropdownCheckListener(this, 3));
        nextButton.setOnClickListener(new DeleteAccountClickListener(this, 1));
        backView.setOnClickListener(new DeleteAccountClickListener(this, 2));
    }

    /**
     * These AccountListener callbacks have empty bodies, so nothing in this dialog reacts to them.
     */
    @Override
    public final void onCodeSent() {
    }

    @Override
    public final void onCodeVerified() {
    }

    @Override
    public final void onFailure(final int tagId, final String response) {
    }

    @Override
    public final void onPasswordReset(final Bundle bundle) {
    }

    @Override
    public final void onLoginResult(final Bundle bundle) {
    }

    /**
     * The presenter is a new AccountApi given this dialog.
     */
    @Override
    public final PresenterHolder createPresenter() {
        return new AccountApi(this);
    }

    /**
     * Returns false without calling the superclass, so the inherited key-down handling is skipped
     * and every key is reported as unhandled.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    static {
        MODE = 0;
    }
}
