// Stand-in for Google Play Billing (the real library is not available here): the store
// answers "unpaid"; no purchase exists unless a test sets one with BillingClient.setTestPurchases.
// A purchase of one product. Only a test makes these (for BillingClient.setTestPurchases).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Purchase {
    private static final AtomicInteger NEXT_TOKEN = new AtomicInteger(1);

    private final String productId;
    private final int purchaseState;
    private final String purchaseToken;
    private volatile boolean acknowledged;

    /**
     * A purchase of productId in the given Purchase.PurchaseState, with a purchase token of its
     * own ("test-token-" + a running number).
     */
    public Purchase(String productId, int purchaseState, boolean acknowledged) {
        // The real class is built from the store's purchase JSON and its signature; this
        // constructor takes the fields directly instead.
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = "test-token-" + NEXT_TOKEN.getAndIncrement();
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * A real Purchase never changes after it is made, so acknowledging shows only in a fresh
     * query; this one flips the flag in place.
     */
    void markAcknowledged() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase{product=" + productId + ", state=" + purchaseState
                + ", acknowledged=" + acknowledged + ", token=" + purchaseToken + "}";
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
