/*
 * Notifies progress code 1 whenever the task completes, without checking whether it succeeded.
 */
package app.payment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import login.LoginCallback;

public final class OrderQueryListener implements OnCompleteListener {
   @Override
   public final void onComplete(Task task) {
      LoginCallback.notifyProgress(1);
   }
}
