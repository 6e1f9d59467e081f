package codec;

/**
 * Reads values of a configuration (read side of ValueWriter).
 */
public interface ValueReader {
}
