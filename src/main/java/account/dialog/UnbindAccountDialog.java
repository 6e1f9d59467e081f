/*
 * Builds the unbind confirmation for a third-party login; all setup happens in onCreate. It loads
 * the layout, refreshes the static savedAccounts list from AccountStorage and sets the title. It
 * then picks the platform logo from accountType and wires the confirm and back buttons to
 * ThirdPartyUnbindClickListener with indexes 0 and 1, each given this dialog.
 */
package account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;

import java.util.ArrayList;

import accountpopup.GameConfig;
import app.api.ApiClient;
import app.feedback.ThirdPartyUnbindClickListener;
import login.LoginCallback;
import storage.AccountStorage;
import ui.popup.BaseDialog;

/**
 * Unbinds the LINE ("10"), Facebook ("2") or Google ("3") account the user is logged in with,
 * from the member centre: confirm (ThirdPartyUnbindClickListener 0) or back to the member centre (1).
 */
public final class UnbindAccountDialog extends BaseDialog {
    /** The saved accounts as the dialog opened; the unbind reply drops the unbound one. */
    public static ArrayList savedAccounts;
    public final String accountType;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;

    public UnbindAccountDialog(Context context, String accountType, LoginCallback callback, GameConfig gameConfig, ApiClient apiClient) {
        super(context);
        this.accountType = accountType;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set on the context before setContentView, so the inflated layout uses it.
        getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_floatViewDialog", "style", context.getPackageName()));
        setContentView(SdkUtils.getIdentifier(context, "myhw_dialog_unbind_account", "layout", context.getPackageName()));
        // Reloaded on each onCreate, so this static list holds storage as it was at the latest
        // opening, for any code that reads UnbindAccountDialog.savedAccounts.
        savedAccounts = AccountStorage.loadAccounts(context);
        ((TextView) findViewById(SdkUtils.getIdentifier(context, "tv_title", "id", context.getPackageName()))).setText(SdkUtils.getIdentifier(context, "myhw_sdk_string_unbind_title", "string", context.getPackageName()));
        // Any type other than "10" or "2" falls through to google; e.g. "3" yields the mipmap
        // myhw_sdk_img_google_small_logo_blue.
        String logo = accountType.equals("10") ? "line" : accountType.equals("2") ? "facebook" : "google";
        findViewById(SdkUtils.getIdentifier(context, "iv_account_logo", "id", context.getPackageName())).setBackgroundResource(SdkUtils.getIdentifier(context, "myhw_sdk_img_" + logo + "_small_logo_blue", "mipmap", context.getPackageName()));
        findViewById(SdkUtils.getIdentifier(context, "btn_confirm", "id", context.getPackageName())).setOnClickListener(new ThirdPartyUnbindClickListener(this, 0));
        findViewById(SdkUtils.getIdentifier(context, "iv_back", "id", context.getPackageName())).setOnClickListener(new ThirdPartyUnbindClickListener(this, 1));
    }
}
