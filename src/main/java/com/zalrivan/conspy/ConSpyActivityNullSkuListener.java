package com.zalrivan.conspy;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Routes SKU details to the activity's null-named handler; the result and list pass through with
 * no checks.
 */
public final class ConSpyActivityNullSkuListener implements SkuDetailsResponseListener {
    public final ConSpyActivity activity;

    public ConSpyActivityNullSkuListener(ConSpyActivity conSpyActivity) {
        this.activity = conSpyActivity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        this.activity.savePrice(billingResult, list);
    }
}
