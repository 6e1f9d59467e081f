/*
 * Its static initializer creates a HashMap that is stored nowhere, and the class declares no
 * members.
 */
package app.util;

import java.util.HashMap;

public final class MapHolder {
    static {
        new HashMap<>();
    }
}
