package app.api;

import java.util.Comparator;

/**
 * Sorts strings in natural String order. The stored order value does not change the result in any
 * branch. Null throws NullPointerException and a non-String throws ClassCastException.
 */
public final class StringComparator implements Comparator {
    public final int order;

    public final int compareStrings(String str, String str2) {
        switch (this.order) {
            case 0:
                return str.compareTo(str2);
            case 1:
                return str.compareTo(str2);
            default:
                return str.compareTo(str2);
        }
    }

    public StringComparator(int i) {
        this.order = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0:
                return compareStrings((String) obj, (String) obj2);
            case 1:
                return compareStrings((String) obj, (String) obj2);
            default:
                return compareStrings((String) obj, (String) obj2);
        }
    }
}
