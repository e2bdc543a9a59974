/*
 * Stand-in for Google Play Billing (com.android.billingclient, not served here): only the members
 * ConSpy calls. It answers unpaid: no purchases unless a test grants one.
 */
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
