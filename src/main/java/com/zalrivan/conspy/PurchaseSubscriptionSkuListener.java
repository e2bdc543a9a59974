package com.zalrivan.conspy;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Forwards SKU detail results to the launchBillingFlow handler unchecked, so null or empty
 * lists reach the activity as is.
 */
public final class PurchaseSubscriptionSkuListener implements SkuDetailsResponseListener {
    public final ConSpyActivity activity;

    public PurchaseSubscriptionSkuListener(ConSpyActivity conSpyActivity) {
        this.activity = conSpyActivity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        this.activity.launchBillingFlow(billingResult, list);
    }
}
