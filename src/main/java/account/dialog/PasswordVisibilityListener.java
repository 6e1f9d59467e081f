/*
 * Checked-change listener shared by the login dialog's check boxes, where index picks the action:
 * index 0 switches the dialog's password field between plain and masked text, and any other index
 * returns without doing anything.
 */
package account.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final LoginAccountDialog loginAccountDialog;
    /**
     * 0 for the show-password box; LoginAccountDialog also registers 1, which falls to the default
     * case.
     */
    public final int index;


    public PasswordVisibilityListener(LoginAccountDialog loginAccountDialog, int index) {
        this.index = index;
        this.loginAccountDialog = loginAccountDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.index) {
            case 0:
                LoginAccountDialog loginAccountDialog = this.loginAccountDialog;
                if (isChecked) {
                    // 密码改为可见状态checked == true
                    System.out.println("密码可见状态==" + isChecked);
                    // HideReturnsTransformationMethod shows the characters, while
                    // PasswordTransformationMethod masks them.
                    loginAccountDialog.passwordInput
                            .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    return;
                } else {
                    // 密码改为未可见状态
                    loginAccountDialog.passwordInput
                            .setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return;
                }
            default:
                return;
        }
    }
}
