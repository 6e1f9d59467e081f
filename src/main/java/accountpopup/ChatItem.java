/*
 * Holds in final fields one chat message's text, its list position and the MessageViewHolder that
 * shows it, exposed as a ListItem.
 */
package accountpopup;

import app.crash.ListItem;

public final class ChatItem implements ListItem {
    public final int position;
    public final String text;
    public final MessageViewHolder viewHolder;

    public ChatItem(String text, MessageViewHolder viewHolder, int position) {
        this.position = position;
        this.text = text;
        this.viewHolder = viewHolder;
    }
}
