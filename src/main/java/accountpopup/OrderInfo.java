package accountpopup;

/**
 * Every field, including price and createTime, is held as a String.
 */
public final class OrderInfo {
    public String createTime;
    public String orderId;
    public String payType;
    public String price;
    public String productName;
    public String status;
}
