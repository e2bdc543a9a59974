/*
 * Stateless singleton that relays price-change confirmation results to the activity's static
 * onPriceChangeConfirmed.
 */
package com.zalrivan.conspy;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeConfirmationListener;

public final class PriceChangeConfirmationLogListener implements PriceChangeConfirmationListener {
    /**
     * Holds no fields, so one shared instance can serve every caller.
     */
    public static final PriceChangeConfirmationLogListener INSTANCE = new PriceChangeConfirmationLogListener();

    /**
     * The private constructor keeps INSTANCE the only object.
     */
    private PriceChangeConfirmationLogListener() {
    }

    @Override
    public final void onPriceChangeConfirmationResult(BillingResult billingResult) {
        ConSpyActivity.onPriceChangeConfirmed(billingResult);
    }
}
