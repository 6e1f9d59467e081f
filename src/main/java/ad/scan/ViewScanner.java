package ad.scan;

import android.os.Handler;
import android.os.Looper;

import com.cocos.game.SdkActionRunnable;

/**
 * The third measurement copy's tracker (AppStateDispatcher kind 2). While its timer runs, a
 * pass (SdkActionRunnable 16) runs on the main thread every 200 ms (SdkActionRunnable 17).
 */
public final class ViewScanner extends observers.ObserverTask {
    public static final ViewScanner INSTANCE = new ViewScanner();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler timerHandler;
    public static final Runnable refreshTask = new SdkActionRunnable(16);
    public static final Runnable timerRunnable = new SdkActionRunnable(17);

    private ViewScanner() {
        super(2);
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
