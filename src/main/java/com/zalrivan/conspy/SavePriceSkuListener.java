package com.zalrivan.conspy;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Routes SKU details to the activity's savePrice handler; the result and list pass through with
 * no checks.
 */
public final class SavePriceSkuListener implements SkuDetailsResponseListener {
    public final ConSpyActivity activity;

    public SavePriceSkuListener(ConSpyActivity conSpyActivity) {
        this.activity = conSpyActivity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        this.activity.savePrice(billingResult, list);
    }
}
