package accountpopup;

/**
 * Every field, including money and createTime, is held as a String. state is "2" paid, "3" not.
 */
public final class OrderInfo {
    public String createTime;
    public String orderId;
    public String payType;
    public String money;
    public String currencyCode;
    public String productName;
    public String state;
    public String stateText;
}
