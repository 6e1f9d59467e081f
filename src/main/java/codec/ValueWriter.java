package codec;

/**
 * Writes values of a configuration.
 */
public interface ValueWriter {
}
