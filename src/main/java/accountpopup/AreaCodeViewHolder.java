/*
 * Caches one area-code row's text view and clickable container.
 */
package accountpopup;

import android.view.View;
import android.widget.TextView;

public final class AreaCodeViewHolder {
    public TextView codeView;
    public View container;
}
