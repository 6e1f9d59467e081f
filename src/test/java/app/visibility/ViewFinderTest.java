/*
 * Checks that findRecord matches a record by its exact view: the view the record was built with
 * returns that record, while a second view on the same context returns null even though everything
 * else about it is alike.
 */
package app.visibility;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import app.tracking.ViewTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewFinderTest {

    @Test
    public void findsTheRecordOfTheSameViewOnly() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewFinder finder = new ViewFinder();
        ViewRecord record = new ViewRecord(view, new ViewTracker());
        finder.records.add(record);

        assertSame(record, finder.findRecord(view));
        assertNull(finder.findRecord(new View(view.getContext())));
    }
}
