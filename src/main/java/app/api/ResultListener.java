package app.api;

/**
 * Called on the looper thread of ResponseHandler. onResponse gets the response text, and onError
 * gets a resource string, not the exception.
 */
public interface ResultListener {
    void onResponse(String response);

    void onError(String error);
}
