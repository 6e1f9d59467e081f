package androidx.core.view.inputmethod;

import com.cocos.game.MiYaSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.payment.OrderQueryListener;

/**
 * Kind 3: the review flow requested by MiYaSdk.openReView is ready; it is launched over the game's
 * activity with the review manager a, and its end reported by OrderQueryListener.
 */
public final class b_2 implements OnCompleteListener<ReviewInfo> {
    public final Object a;
    public final int kind;

    public b_2(Object a, int kind) {
        this.a = a;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ((ReviewManager) a).launchReviewFlow(MiYaSdk.sMainActivity, task.getResult()).addOnCompleteListener(new OrderQueryListener());
        }
    }
}
