package accounts;

/**
 * Where a file handed to an AccountListView came from.
 */
public interface FileSource {
}
