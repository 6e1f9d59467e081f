/*
 * Read-only Iterable over a MetadataNode. Mode 0 iterates the node's children, and any other mode
 * iterates its strings. Each iterator() call makes a fresh MetadataIterator, so separate passes do
 * not affect each other.
 */
package app.metadata;

import java.util.Iterator;

import app.markers.KotlinMarker;

public final class MetadataIterable implements Iterable, KotlinMarker {
    public final MetadataNode target;
    public final int mode;

    public MetadataIterable(MetadataNode target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new MetadataIterator(this.target, 0);
            default:
                return new MetadataIterator(this.target, 1);
        }
    }
}
