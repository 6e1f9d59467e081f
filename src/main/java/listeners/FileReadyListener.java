package listeners;

import java.io.File;

/**
 * Told when the file it waits for is ready.
 */
public interface FileReadyListener {
    void onFileReady(File file);
}
