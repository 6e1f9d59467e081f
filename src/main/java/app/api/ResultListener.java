package app.api;

/**
 * Called on the looper thread of ResponseHandler. onSuccess2 gets the response text, and onError
 * gets a resource string, not the exception.
 */
public interface ResultListener {
    void onSuccess2(String str);

    void onError(String str);
}
