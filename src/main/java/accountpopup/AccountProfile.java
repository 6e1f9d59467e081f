package accountpopup;

import java.util.List;

/**
 * thirdParties is a raw List, so nothing here fixes its element type.
 */
public final class AccountProfile {
    public String account;
    public String phone;
    public String areaCode;
    public String unreadCount;
    public List thirdParties;
}
