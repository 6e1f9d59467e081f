package android.support.v4.media;

import android.widget.TextView;

import app.feedback.ActionCallback;
import app.feedback.MemberCenterDialog;
import app.feedback.MemberMenuClickListener;
import app.social.SocialCallback;

/**
 * The UI step SocialCallback posts once a LINE (17), Facebook (18) or Google (19) account is bound:
 * the member centre's row shows the bound id and no longer offers binding.
 */
public final class BoundAccountRowUpdate implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object boundId;

    public BoundAccountRowUpdate(int kind, Object callback, Object boundId) {
        this.kind = kind;
        this.callback = callback;
        this.boundId = boundId;
    }

    @Override
    public void run() {
        MemberCenterDialog dialog = ((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) ((SocialCallback) callback).target).target).target).dialog;
        TextView row = kind == 17 ? dialog.tvLineAccount : kind == 18 ? dialog.tvFbAccount : dialog.tvGoogleAccount;
        row.setText((String) boundId);
        row.setEnabled(false);
    }
}
