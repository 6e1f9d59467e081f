/*
 * Plain holder for one service row's views: a container, an icon and five text views, each null
 * until assigned.
 */
package accountpopup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ServiceViewHolder {
    public LinearLayout container;
    public ImageView icon;
    public TextView nameText;
    public TextView contentText;
    public TextView timeText;
    public TextView statusText;
    public TextView unreadText;
}
