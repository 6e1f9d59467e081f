package codec;

/**
 * Writes the structure of a configuration.
 */
public interface StructureWriter {
}
