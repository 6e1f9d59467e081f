package listeners;

/**
 * The second measurement copy's tracker type (media.scan.ViewScanner).
 */
public abstract class ListenerTask extends handlers.HandlerTask {

    protected ListenerTask(int mode) {
        super(mode);
    }
}
