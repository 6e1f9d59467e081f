package base;

import android.content.Context;
import android.os.Bundle;

import mvp.PresenterHolder;

/**
 * Base of the MVP dialogs: each creates its presenter in createPresenter, which onCreate calls
 * before the subclass wires its clicks.
 */
public abstract class BaseDialog extends ui.popup.BaseDialog {

    /**
     * The type SdkCore.showLogin opened the login dialog with. 1 reports the login results as an
     * account switch, any other value as a normal login.
     */
    public static int loginMode;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract PresenterHolder createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }
}
