/*
 * Builds a RecordAdapter over two ConsultRecord rows with statuses "1" and "4" inside a ListView
 * of a Robolectric activity. It checks each row's status label, the second row's unread count and
 * title, and that tapping a row reaches the list's item-click listener with its position.
 */
package accountpopup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cocos.game.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecordAdapterTest {

    @Test
    public void ticketRowsShowStatusBadgeAndUnreadCountAndTapOpensTheirTicket() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ConsultRecord> records = new ArrayList<>();
        for (String status : new String[] {"1", "4"}) {
            ConsultRecord record = new ConsultRecord();
            record.status = status;
            record.title = "ticket " + status;
            // Status "1" has no unread messages and "4" has two, so only the second row's count is
            // checked.
            record.unreadCount = status.equals("1") ? "0" : "2";
            record.timestamp = "1700000000";
            records.add(record);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new RecordAdapter(activity, activity.getLayoutInflater(), 2, records));
        List<Integer> opened = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> opened.add(position));
        activity.setContentView(list);
        // Idling lets the list lay out, so getChildAt returns the two row views.
        ShadowLooper.idleMainLooper();

        View second = list.getChildAt(1);
        // Each row's status label is the replied_status_ string for its own status value.
        assertEquals(activity.getString(R.string.myhw_sdk_string_replied_status_1),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(activity.getString(R.string.myhw_sdk_string_replied_status_4),
                ((TextView) second.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("2", ((TextView) second.findViewById(R.id.tv_msg_number)).getText().toString());
        assertEquals("ticket 4", ((TextView) second.findViewById(R.id.tv_reply_title)).getText().toString());
        // Tapping the second row's view must report position 1 to the list's listener.
        second.performClick();
        assertEquals(List.of(1), opened);
    }
}
