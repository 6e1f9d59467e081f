/*
 * Walks a MetadataNode's positions from 0 up to getSize() minus one, in order. It yields children
 * in mode 0 and strings in any other mode.
 */
package app.metadata;

import java.util.Iterator;

import app.markers.KotlinMarker;

public final class MetadataIterator implements Iterator, KotlinMarker {

    public final int mode;

    public final MetadataNode target;

    /**
     * Counts the items left, not the position. It starts at the size read in the constructor, and
     * hasNext is true while it stays above 0.
     */
    public int index;

    public MetadataIterator(MetadataNode target, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.target = target;
            this.index = target.getSize();
        } else {
            this.target = target;
            this.index = target.getSize();
        }
    }

    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.index > 0;
            default:
                return this.index > 0;
        }
    }

    public final Object next() {
        switch (this.mode) {
            case 0:
                MetadataNode metadataNode = this.target;
                // With size 3, index runs 3, 2, 1 and reads positions 0, 1, 2. The size is read
                // again on each call, so the position depends on the node's current size.
                MetadataNode childAt = metadataNode.getChildAt(metadataNode.getSize() - this.index);
                this.index--;
                return childAt;
            default:
                MetadataNode metadataNode2 = this.target;
                String stringAt = metadataNode2.getStringAt(metadataNode2.getSize() - this.index);
                this.index--;
                return stringAt;
        }
    }

    public final void remove() {
        switch (this.mode) {
            case 0:
                // The iteration is read-only, so removal throws in both modes.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
