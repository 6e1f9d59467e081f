package imageload;

import load.LoadError;

/**
 * Told when an image load ends: the loaded resource, or why it failed.
 */
public interface ImageLoadCallback {
    void onResourceReady(Object resource);

    void onLoadFailed(LoadError error);
}
