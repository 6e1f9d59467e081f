package observers;

/**
 * The third measurement copy's tracker type (ad.scan.ViewScanner).
 */
public abstract class ObserverTask extends handlers.HandlerTask {

    protected ObserverTask(int mode) {
        super(mode);
    }
}
