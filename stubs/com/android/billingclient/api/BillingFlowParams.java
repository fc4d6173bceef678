// Stand-in for Google Play Billing (the real library is not available here): the store
// answers "unpaid"; no purchase exists unless a test sets one with BillingClient.setTestPurchases.
// The parameters of BillingClient.launchBillingFlow: the products to buy.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<ProductDetailsParams> getProductDetailsParamsList() {
        return productDetailsParamsList;
    }

    public static final class Builder {
        private List<ProductDetailsParams> list = Collections.emptyList();

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.list = Collections.unmodifiableList(new ArrayList<>(list));
            return this;
        }

        /**
         * An empty product list builds here; Play Billing's build throws IllegalArgumentException
         * when no product details are given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(list);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }

        public static final class Builder {
            private ProductDetails productDetails;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * A null ProductDetails builds here; Play Billing throws when none is set.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
