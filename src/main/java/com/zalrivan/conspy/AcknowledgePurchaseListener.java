/*
 * Relays the billing library's acknowledge-purchase callback to the activity's
 * onPurchaseAcknowledged, passing the BillingResult through unchanged.
 */
package com.zalrivan.conspy;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgePurchaseListener implements AcknowledgePurchaseResponseListener {
    /**
     * The activity that receives every acknowledge result; it is set once in the constructor.
     */
    public final ConSpyActivity activity;

    public AcknowledgePurchaseListener(ConSpyActivity conSpyActivity) {
        this.activity = conSpyActivity;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        this.activity.onPurchaseAcknowledged(billingResult);
    }
}
