package thirdviewutil;

/**
 * The third copy's window helper: the same window manager and records as viewutil's.
 */
public final class WindowHelper extends viewutil.WindowHelper {
}
