/*
 * Shows a chooser for binding the account to a phone number or an email. onCreate applies the
 * floating dialog theme, loads the layout and sets the title. It then gives the phone row, email
 * row and back icon to DialogButtonListener as actions 0, 1 and 2. The DialogCallback methods for
 * the LoginTask presenter are all empty, so the screen acts only through those clicks.
 */
package account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;

import app.api.ApiClient;
import base.BaseDialog;
import accountpopup.GameConfig;
import listener.DialogCallback;
import login.LoginCallback;
import mvp.PresenterHolder;
import app.login.LoginTask;

public final class RecoverBindAccountDialog extends BaseDialog
        implements DialogCallback
{
    public final Context context;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;
    /**
     * Built in createPresenter with this dialog as its DialogCallback.
     */
    public LoginTask presenter;
    public LinearLayout phoneLayout;
    public LinearLayout emailLayout;
    public ImageView backView;

    public RecoverBindAccountDialog(Context context, LoginCallback loginCallback, ApiClient apiClient, GameConfig gameConfig)
    {
        super(context);
        this.context = context;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
    }

    @Override
    public final PresenterHolder createPresenter()
    {
        this.presenter = new LoginTask(this);
        // Writes a fixed message to standard output every time createPresenter runs.
        System.out.println("每次启动都会创建");
        return this.presenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate runs first, before the theme and layout are set, as in the other dialogs
        // of this package.
        super.onCreate(savedInstanceState);
        getContext().setTheme(SdkUtils.getIdentifier(this.context, "myhw_sdk_style_floatViewDialog", "style", this.context.getPackageName()));
        setContentView(SdkUtils.getIdentifier(this.context, "myhw_dialog_recover_bind_account", "layout", this.context.getPackageName()));
        ((TextView)findViewById(SdkUtils.getIdentifier(this.context, "tv_title", "id", this.context.getPackageName()))).setText(SdkUtils.getIdentifier(this.context, "myhw_sdk_string_account_binding", "string", this.context.getPackageName()));
        this.phoneLayout = findViewById(SdkUtils.getIdentifier(this.context, "ll_phone", "id", this.context.getPackageName()));
        this.emailLayout = findViewById(SdkUtils.getIdentifier(this.context, "ll_email", "id", this.context.getPackageName()));
        this.backView = findViewById(SdkUtils.getIdentifier(this.context, "iv_back", "id", this.context.getPackageName()));
        // Listeners are attached only after all three views are found, since their ids come from
        // the layout loaded above.
        this.phoneLayout.setOnClickListener(new DialogButtonListener(this, 0));
        this.emailLayout.setOnClickListener(new DialogButtonListener(this, 1));
        this.backView.setOnClickListener(new DialogButtonListener(this, 2));
    }

    @Override
    public final void onLoginSuccess(Bundle data)
    {
    }

    @Override
    public final void onRegisterSuccess(LoginCallback loginCallback, Bundle data)
    {
    }

    @Override
    public final void onLoginFailed(int action, String response)
    {
    }
}
