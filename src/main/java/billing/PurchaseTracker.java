package billing;

/**
 * Holds the in-app billing service that BillingServiceConnection got on connect.
 */
public final class PurchaseTracker {
    public static Object billingService;
}
