package tracking;

/**
 * An analytics SDK failure rethrown unchecked; the crash hook does not report crashes it causes.
 */
public class WrappedAnalyticsException extends RuntimeException {
    public WrappedAnalyticsException(Throwable cause) {
        super(cause);
    }
}
