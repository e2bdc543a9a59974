package com.zalrivan.conspy;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Passes SKU detail results to the confirmPriceChange handler; no result code or list check happens
 * here.
 */
public final class CheckPriceUpdateSkuListener implements SkuDetailsResponseListener {
    public final ConSpyActivity activity;

    public CheckPriceUpdateSkuListener(ConSpyActivity conSpyActivity) {
        this.activity = conSpyActivity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        this.activity.confirmPriceChange(billingResult, list);
    }
}
