package base;

/**
 * Common marker of the callback interfaces in app.callbacks.
 */
public interface CallbackBase {
}
