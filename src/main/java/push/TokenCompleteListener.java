/*
 * Handles completion of a push token request. Failure prints the exception and stores nothing.
 * Success saves the token, plus an "update" flag of "1", only when no non-empty token is found in
 * the preferences file named fcm_token.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
* FCM Token获取完成的监听器
* 
* 当成功获取FCM推送token时，保存到SharedPreferences
* 
*/
public final class TokenCompleteListener implements OnCompleteListener {
    public final Context context;
    public final SharedPreferences prefs;

    public TokenCompleteListener(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            System.out.println("获取fcmtoken失败" + e);
            return;
        }

        // 如果SharedPreferences中不存在token，则保存新的token
        SharedPreferences sp = this.context.getSharedPreferences("fcm_token", Context.MODE_PRIVATE);
        // A missing key defaults to "", so an absent token and an empty token both lead to a save.
        String token = sp.getString("fcm_token", "");
        if (token.equals("")) {
            String fcmToken = (String) task.getResult();
            // The check above reads the file named fcm_token through context, but the write goes
            // to prefs, so the two agree only when prefs is that same file.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("fcm_token", fcmToken);
            editor.putString("update", "1");
            // commit() writes synchronously before returning; its boolean result is ignored.
            editor.commit();
            System.out.println("获取成功fcmtoken=" + fcmToken);
        }
    }
}
