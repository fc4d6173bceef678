// Stand-in for Google Play Billing (the real library is not available here): the store
// answers "unpaid". startConnection succeeds; queryPurchasesAsync finds no purchase;
// queryProductDetailsAsync lists the products asked about; launchBillingFlow buys nothing: the
// purchase screen closes unpaid (USER_CANCELED), or answers ITEM_ALREADY_OWNED for a product
// that a test purchase holds. Every callback runs later on the main looper, as with the real
// service.
//
// setTestPurchases(List<Purchase>) is for tests only: only a test's own call may set it, and
// nothing in the app does. After it, queryPurchasesAsync answers with those purchases (the
// same list for every client in the process, until a test sets another or null).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private static volatile List<Purchase> testPurchases = Collections.emptyList();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: the purchases the store holds from now on; null or empty means none. */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases == null
                ? Collections.<Purchase>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(purchases));
    }

    /**
     * The context is ignored; Play Billing uses it to bind to the Google Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** True once startConnection has reported OK. */
    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK on a later main-looper turn and never calls onBillingServiceDisconnected;
     * Play Billing reports the service's real answer, which can be a failure, and calls
     * onBillingServiceDisconnected when the connection drops.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(
                    new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /** Answers OK with the test purchases (none unless a test set some). */
    public void queryPurchasesAsync(QueryPurchasesParams params,
            PurchasesResponseListener responseListener) {
        mainHandler.post(() -> {
            if (!ready) {
                responseListener.onQueryPurchasesResponse(notConnected(),
                        Collections.<Purchase>emptyList());
                return;
            }
            responseListener.onQueryPurchasesResponse(
                    new BillingResult(BillingResponseCode.OK, ""), testPurchases);
        });
    }

    /** Answers OK with the details of each product asked about (none when not connected). */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener responseListener) {
        mainHandler.post(() -> {
            List<ProductDetails> details = new ArrayList<>();
            if (ready) {
                // One detail per requested ID, whatever its product type; Play Billing returns
                // only products that the store actually defines.
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    details.add(new ProductDetails(product.getProductId()));
                }
            }
            responseListener.onProductDetailsResponse(
                    ready ? new BillingResult(BillingResponseCode.OK, "") : notConnected(),
                    new QueryProductDetailsResult(details));
        });
    }

    /**
     * Buys nothing. The PurchasesUpdatedListener hears ITEM_ALREADY_OWNED when a test purchase
     * holds one of the products, USER_CANCELED (the purchase screen closed unpaid) otherwise.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = BillingResponseCode.USER_CANCELED;
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            for (Purchase purchase : testPurchases) {
                if (purchase.getProducts().contains(item.getProductDetails().getProductId())) {
                    code = BillingResponseCode.ITEM_ALREADY_OWNED;
                }
            }
        }
        BillingResult result = new BillingResult(code, "");
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * OK when the token is that of a test purchase (which then reads as acknowledged),
     * ITEM_NOT_OWNED otherwise.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        mainHandler.post(() -> {
            if (!ready) {
                responseListener.onAcknowledgePurchaseResponse(notConnected());
                return;
            }
            for (Purchase purchase : testPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.markAcknowledged();
                    responseListener.onAcknowledgePurchaseResponse(
                            new BillingResult(BillingResponseCode.OK, ""));
                    return;
                }
            }
            responseListener.onAcknowledgePurchaseResponse(
                    new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token."));
        });
    }

    private static BillingResult notConnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED,
                "startConnection has not finished.");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
