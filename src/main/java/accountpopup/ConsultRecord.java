/*
 * Mutable consultation row; every field, even timestamp and unreadCount, is a String.
 */
package accountpopup;

public final class ConsultRecord {
    public String content;
    public String recordId;
    public String status;
    public String timestamp;
    public String title;
    public String unreadCount;
}
