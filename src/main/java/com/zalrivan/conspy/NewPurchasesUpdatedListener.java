/*
 * Relays billing purchase updates to the activity's onPurchasesUpdated.
 */
package com.zalrivan.conspy;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class NewPurchasesUpdatedListener implements PurchasesUpdatedListener {
    public final ConSpyActivity activity;

    public NewPurchasesUpdatedListener(ConSpyActivity conSpyActivity) {
        this.activity = conSpyActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        // The result and the raw list pass through unchecked, so a null or empty list reaches the
        // activity as is.
        this.activity.onPurchasesUpdated(billingResult, list);
    }
}
