package app.social;

/**
 * How a LINE API call ended.
 */
public enum ResponseCode {
    SUCCESS,
    SERVER_ERROR,
    INTERNAL_ERROR
}
