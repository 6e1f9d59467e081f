package accountpopup;

/**
 * One reply of a ticket's chat, as the reply list gives it: type "1" text or "2" image (content is
 * then the image URL), replyType "1" the user's or "2" support's, and the author's icon.
 */
public final class ChatReply {
    public String type;
    public String replyType;
    public String content;
    public String icon;
}
