// Stand-in for Google Play Billing (the real library is not available here): the store
// answers "unpaid"; no purchase exists unless a test sets one with BillingClient.setTestPurchases.
// Told of purchases made through a billing flow; the stand-in never makes one.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases may be null. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
