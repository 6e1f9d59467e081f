package media.scan;

import android.os.Handler;
import android.os.Looper;

import com.cocos.game.SdkActionRunnable;

/**
 * The second measurement copy's tracker (AppStateDispatcher kind 1). While its timer runs, a
 * pass (SdkActionRunnable 14) runs on the main thread every 200 ms (SdkActionRunnable 15).
 */
public final class ViewScanner extends listeners.ListenerTask {
    public static final ViewScanner INSTANCE = new ViewScanner();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler timerHandler;
    public static final Runnable refreshTask = new SdkActionRunnable(14);
    public static final Runnable timerRunnable = new SdkActionRunnable(15);

    private ViewScanner() {
        super(1);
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
