/*
 * Read-only view of a metadata element: its kind, name, flags and annotations, plus children and
 * strings read by index, which MetadataIterator walks from 0 up to getSize() minus one.
 */
package app.metadata;

import java.util.List;

public interface MetadataNode {
    MetadataKind getKind();

    boolean isEmpty();

    boolean isInline();

    String getName();

    int indexOfName(String name);

    int getSize();

    MetadataNode getChildAt(int index);

    boolean hasFlag(int flag);

    List getValuesAt(int index);

    String getStringAt(int index);

    List getAnnotations();
}
