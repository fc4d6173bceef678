// Stand-in for Google Play Billing (the real library is not available here): the store
// answers "unpaid"; no purchase exists unless a test sets one with BillingClient.setTestPurchases.
// The parameters of BillingClient.queryPurchasesAsync: a BillingClient.ProductType.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        private Builder() {
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            // Builds even with no type set, while the real builder throws.
            return new QueryPurchasesParams(productType);
        }
    }
}
