package viewserialwalk;

/**
 * The serializer interface's copy of TreeWalker.
 */
public interface SerialWalker extends viewtreewalk.TreeWalker {
}
