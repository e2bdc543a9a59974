/*
 * Stand-in for Google Play Billing (com.android.billingclient, not served here): only the members
 * ConSpy calls. It answers unpaid: no purchases unless a test grants one.
 */
package com.android.billingclient.api;

public class PriceChangeFlowParams {
    private SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PriceChangeFlowParams params = new PriceChangeFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public PriceChangeFlowParams build() {
            return params;
        }
    }
}
