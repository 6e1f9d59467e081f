package codec;

/**
 * Reads the structure of a configuration (read side of StructureWriter).
 */
public interface StructureReader {
}
