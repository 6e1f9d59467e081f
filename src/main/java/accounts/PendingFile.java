package accounts;

import java.io.File;

/**
 * Waits for a file: once one is ready, source and file are set and onReady (if any) runs.
 */
public final class PendingFile {
    public FileSource source;
    public File file;
    public Runnable onReady;
}
