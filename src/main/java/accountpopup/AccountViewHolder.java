/*
 * Caches the four child views of one account row, kept as the row's tag.
 */
package accountpopup;

import android.view.View;
import android.widget.TextView;

public final class AccountViewHolder {
    public View container;
    public TextView nameView;
    public View deleteView;
    public View logoView;
}
