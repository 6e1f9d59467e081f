/*
 * Caches one feedback row's text view and clickable container between binds.
 */
package accountpopup;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class FeedbackViewHolder {
    public TextView text;
    public LinearLayout container;
}
