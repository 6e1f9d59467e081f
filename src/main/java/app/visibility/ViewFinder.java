/*
 * Keeps a list of ViewRecord entries and looks one up by comparing its weakly held view to the
 * given View by identity.
 */
package app.visibility;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class ViewFinder {
    public static final int FLAGS;
    public final ArrayList records = new ArrayList();

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
        FLAGS = 0;
    }

    /**
     * Scans in insertion order and returns the first match or null; a record whose reference
     * yields null matches a null argument.
     */
    public final ViewRecord findRecord(View view) {
        Iterator it = this.records.iterator();
        while (it.hasNext()) {
            ViewRecord viewRecord = (ViewRecord) it.next();
            View recordView = (View) viewRecord.viewRef.get();
            boolean matches = false;
            if (recordView == view) {
                matches = true;
            }
            if (matches) {
                return viewRecord;
            }
        }
        return null;
    }
}
