// Stand-in for Google Play Billing's QueryPurchasesParams: what owned purchases are looked up for
// (the stand-in's purchases are all one-time products, so the product type goes unused).
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static final class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }

    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
