/*
 * Shows one of three dialogs, and the constructor used picks the mode. The Context-only
 * constructor gives a full-window loading view that is built in onCreate. The four-argument
 * constructor builds an update prompt whose buttons go through DialogClickListener. The int-based
 * constructor builds a two-button prompt whose buttons go through ButtonClickListener. Every
 * style, layout and view id is looked up by name with SdkUtils.getIdentifier in the given
 * context's package.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.callback.ClickCallback;
import app.compat.WindowCompat;
import com.bumptech.glide.SdkUtils;
import ui.popup.BaseDialog;

public final class PromptDialog extends BaseDialog {

    /**
     * Set once per constructor: 2 for the loading view, 0 for the update prompt and 1 for the
     * two-button prompt. Only mode 2 gets extra work in onCreate.
     */
    public final int mode;
    /**
     * Holds the Context in mode 2 and the ClickCallback in modes 0 and 1. onCreate casts it to
     * Context only when mode is 2, so the cast always matches what the constructor stored.
     */
    public final Object contextOrCallback;

    public PromptDialog(Context context) {
        super(context);
        this.mode = 2;
        this.contextOrCallback = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Modes 0 and 1 build their views in the constructor, so for them onCreate only runs the
        // base setup.
        switch (this.mode) {
            case 2: {
                Window window = getWindow();
                // The same attributes object is written back here and then, on API 28 and up,
                // edited and written again below.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                window.setAttributes(attributes);
                super.onCreate(bundle);
                Context context = getContext();
                Context ownerContext = (Context) this.contextOrCallback;
                // The theme is set before the layout below is inflated, so the inflated views take
                // their attributes from this style.
                context.setTheme(SdkUtils.getIdentifier(ownerContext, "myhw_sdk_style_loading", "style", ownerContext.getPackageName()));
                // MATCH_PARENT in both directions, so the loading view fills the window.
                setContentView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(SdkUtils.getIdentifier(ownerContext, "myhw_wait_progress_dialog", "layout", ownerContext.getPackageName()), null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Display cutout settings only exist from Android P (API 28), so older devices
                // keep the attributes as first written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // This edits the attributes object read earlier. The change reaches the window
                    // only through the setAttributes call that follows.
                    WindowCompat.applyDisplayCutoutMode(attributes);
                    window.setAttributes(attributes);
                }
                return;
            }
            default:
                super.onCreate(bundle);
                return;
        }
    }

    /**
     * Update prompt (mode 0). A flag of "1" shows view1 and hides view2, and "0" does the reverse.
     * Any other value leaves both as the layout declares them, and a null flag throws at equals.
     */
    public PromptDialog(Context context, ClickCallback callback, String flag, String message) {
        super(context);
        this.mode = 0;
        this.contextOrCallback = callback;
        // Unlike mode 2, the theme and content view are applied here in the constructor and not in
        // onCreate.
        getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_dialog", "style", context.getPackageName()));
        setContentView(View.inflate(context, SdkUtils.getIdentifier(context, "myhw_dialog_update_view", "layout", context.getPackageName()), null));
        // findViewById returns null when the layout has no view with that id, and the setText or
        // setVisibility calls below would then throw.
        View view1 = findViewById(SdkUtils.getIdentifier(context, "view1", "id", context.getPackageName()));
        View view2 = findViewById(SdkUtils.getIdentifier(context, "view2", "id", context.getPackageName()));
        Button mustUpdateBtn = findViewById(SdkUtils.getIdentifier(context, "btn_must_update", "id", context.getPackageName()));
        Button optionalUpdateBtn = findViewById(SdkUtils.getIdentifier(context, "btn_optional_update", "id", context.getPackageName()));
        Button cancelBtn = findViewById(SdkUtils.getIdentifier(context, "btn_cancel", "id", context.getPackageName()));
        TextView tvMessage = findViewById(SdkUtils.getIdentifier(context, "tv_message", "id", context.getPackageName()));
        tvMessage.setText(message);
        if (flag.equals("1")) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        } else if (flag.equals("0")) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }
        //这里是必更新时下载更新按钮的动作
        mustUpdateBtn.setOnClickListener(new DialogClickListener(this, callback, 0));
        //这里是可选更新时点击下载更新按钮的动作
        optionalUpdateBtn.setOnClickListener(new DialogClickListener(this, callback, 1));
        // Of the three buttons, must-update reports 1, optional update reports 0 and cancel
        // reports -1 through DialogClickListener.
        cancelBtn.setOnClickListener(new DialogClickListener(this, callback, 2));
    }

    /**
     * Two-button prompt (mode 1). message, leftBt and rightBt are string resource ids, so each
     * setText call below shows the resolved text and not the number.
     */
    public PromptDialog(Context context, ClickCallback actionCallback, int message, int leftBt, int rightBt) {
        //构建的方法
        super(context);
        this.mode = 1;
        this.contextOrCallback = actionCallback;
        getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_dialog", "style", context.getPackageName()));
        setContentView(View.inflate(context, SdkUtils.getIdentifier(context, "myhw_dialog_type_view", "layout", context.getPackageName()), null));
        Button leftButton = findViewById(SdkUtils.getIdentifier(context, "leftbtn", "id", context.getPackageName()));
        Button rightButton = findViewById(SdkUtils.getIdentifier(context, "rightbtn", "id", context.getPackageName()));
        TextView messageView = findViewById(SdkUtils.getIdentifier(context, "tv_message", "id", context.getPackageName()));
        messageView.setText(message);
        leftButton.setText(leftBt);
        rightButton.setText(rightBt);
        // ButtonClickListener casts its dialog to PromptDialog for actions 0 and 1, which these
        // are. The left button reports 1 and the right button reports 2.
        leftButton.setOnClickListener(new ButtonClickListener(this, actionCallback, 0));
        rightButton.setOnClickListener(new ButtonClickListener(this, actionCallback, 1));
    }
}
