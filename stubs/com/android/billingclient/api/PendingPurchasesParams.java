// Stand-in for Google Play Billing (the real library is not available here): the store
// answers "unpaid"; no purchase exists unless a test sets one with BillingClient.setTestPurchases.
// Whether pending purchases are accepted; carried but unused by the stand-in.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;

    private PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isOneTimeProductsEnabled() {
        return oneTimeProducts;
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}
