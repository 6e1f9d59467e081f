package accounts;

/**
 * Where a file handed to a PendingFile came from.
 */
public interface FileSource {
}
