package accountpopup;

import app.crash.ListItem;

public final class ChatItem implements ListItem {
    public final int position;
    public final String text;
    public final MessageViewHolder viewHolder;

    /**
     * Argument order differs from field order: text, holder, then position.
     */
    public ChatItem(String str, MessageViewHolder messageViewHolder, int i) {
        this.position = i;
        this.text = str;
        this.viewHolder = messageViewHolder;
    }
}
