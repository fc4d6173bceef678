// Stand-in for Google Play Billing (the real library is not available here): the store
// answers "unpaid"; no purchase exists unless a test sets one with BillingClient.setTestPurchases.
// The details of a product for sale: the stand-in store lists what it is asked about.
package com.android.billingclient.api;

/**
 * Holds only the product id; the real class also carries a name, a title, a description and offer
 * details.
 */
public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
