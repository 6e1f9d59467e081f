/*
 * Process-wide holder of two raw lists: observers, which notifiers read directly, and views,
 * exposed by getViews as a live read-only view.
 */
package app.visibility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class ViewRegistry {
    public static final ViewRegistry INSTANCE = new ViewRegistry();
    public final ArrayList observers = new ArrayList();
    public final ArrayList views = new ArrayList();

    public final Collection getViews() {
        return Collections.unmodifiableCollection(this.views);
    }
}
