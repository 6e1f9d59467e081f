package app.metadata;

import java.util.List;

/**
 * MetadataIterator reads getChildAt and getStringAt at positions 0 through getSize() - 1.
 */
public interface MetadataNode {
    MetadataKind getKind();

    boolean isEmpty();

    boolean isInline();

    String getName();

    int indexOfName(String str);

    int getSize();

    MetadataNode getChildAt(int i);

    boolean hasFlag(int i);

    List getValuesAt(int i);

    String getStringAt(int i);

    List getAnnotations();
}
