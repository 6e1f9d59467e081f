package app.scan;

import android.os.Handler;
import android.os.Looper;

import com.cocos.game.SdkActionRunnable;

/**
 * The first measurement copy's tracker (AppStateDispatcher kind 0). While its timer runs, a
 * pass (SdkActionRunnable 12) runs on the main thread every 200 ms (SdkActionRunnable 13).
 */
public final class ViewScanner extends handlers.HandlerTask {
    public static final ViewScanner INSTANCE = new ViewScanner();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler timerHandler;
    public static final Runnable refreshTask = new SdkActionRunnable(12);
    public static final Runnable timerRunnable = new SdkActionRunnable(13);

    private ViewScanner() {
        super(0);
    }

    /**
     * Starts the timer, unless it runs already.
     */
    public static void startTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler(Looper.getMainLooper());
            timerHandler.post(refreshTask);
            timerHandler.postDelayed(timerRunnable, 200L);
        }
    }
}
