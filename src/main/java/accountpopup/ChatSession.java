package accountpopup;

import java.util.List;

/**
 * messages is a raw List, so nothing here fixes its element type.
 */
public final class ChatSession {
    public String sessionId;
    public String title;
    public String lastMessage;
    public String updateTime;
    public List messages;
}
