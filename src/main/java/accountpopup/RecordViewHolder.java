/*
 * Caches one record row's four text views and clickable container, kept as the row's tag.
 */
package accountpopup;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RecordViewHolder {
    public TextView status;
    public TextView lastReply;
    public TextView msgNumber;
    public TextView replyTitle;
    public RelativeLayout container;
}
