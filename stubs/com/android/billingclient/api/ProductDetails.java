// Stand-in for Google Play Billing's ProductDetails, made from a requested product id and type.
// There is no catalogue here, so a one-time product is offered at no price in the device's
// currency; a subscription has no one-time offer.
package com.android.billingclient.api;

import java.text.NumberFormat;

public final class ProductDetails {
    public static final class OneTimePurchaseOfferDetails {
        private final NumberFormat format = NumberFormat.getCurrencyInstance();
        private final long priceAmountMicros = 0;

        public String getFormattedPrice() {
            return format.format(priceAmountMicros / 1e6);
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return format.getCurrency().getCurrencyCode();
        }
    }

    private final String productId;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.oneTimePurchaseOfferDetails = BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails() : null;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }
}
