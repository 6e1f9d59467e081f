package androidx.core.view.inputmethod;

import com.cocos.game.MiYaSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.payment.OrderQueryListener;

/**
 * Kind 3: the review flow requested by MiYaSdk.openReView is ready; it is launched over the game's
 * activity with the review manager, and its end reported by OrderQueryListener.
 */
public final class ReviewFlowLauncher implements OnCompleteListener<ReviewInfo> {
    public final Object reviewManager;
    public final int kind;

    public ReviewFlowLauncher(Object reviewManager, int kind) {
        this.reviewManager = reviewManager;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ((ReviewManager) reviewManager).launchReviewFlow(MiYaSdk.sMainActivity, task.getResult()).addOnCompleteListener(new OrderQueryListener());
        }
    }
}
