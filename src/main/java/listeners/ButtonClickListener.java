package listeners;

import java.io.File;

/**
 * Told when the file it waits for is ready.
 */
public interface ButtonClickListener {
    void onFileReady(File file);
}
