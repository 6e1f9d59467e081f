/*
 * Compares objects as strings with String.compareTo for every value of order, so order does not
 * change the result.
 */
package app.api;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    public final int order;

    /**
     * Lexicographic by UTF-16 char values: "Z" (90) sorts before "a" (97), and "ab" before "abc"
     * because a prefix comes first.
     */
    public final int compareStrings(String first, String second) {
        switch (this.order) {
            case 0:
                return first.compareTo(second);
            case 1:
                return first.compareTo(second);
            default:
                return first.compareTo(second);
        }
    }

    public StringComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.order) {
            case 0:
                return compareStrings((String) first, (String) second);
            case 1:
                return compareStrings((String) first, (String) second);
            default:
                return compareStrings((String) first, (String) second);
        }
    }
}
