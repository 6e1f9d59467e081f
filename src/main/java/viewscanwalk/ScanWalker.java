package viewscanwalk;

/**
 * The scan interface's copy of TreeWalker.
 */
public interface ScanWalker extends viewtreewalk.TreeWalker {
}
