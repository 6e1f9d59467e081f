package android.support.v4.media;

import android.widget.TextView;

import app.feedback.ActionCallback;
import app.feedback.MemberCenterDialog;
import app.feedback.MemberMenuClickListener;
import app.social.SocialCallback;

/**
 * The UI step SocialCallback posts once a LINE (17), Facebook (18) or Google (19) account is bound:
 * the member centre's row shows the bound id b and no longer offers binding.
 */
public final class i_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public i_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        MemberCenterDialog dialog = ((MemberMenuClickListener) ((ActionCallback) ((ActionCallback) ((SocialCallback) a).target).target).target).dialog;
        TextView row = kind == 17 ? dialog.tvLineAccount : kind == 18 ? dialog.tvFbAccount : dialog.tvGoogleAccount;
        row.setText((String) b);
        row.setEnabled(false);
    }
}
