package load;

/**
 * Why an image load failed.
 */
public class LoadError extends Exception {
    public LoadError(String message, Throwable cause) {
        super(message, cause);
    }
}
