/*
 * Drives ConSpyActivity through its subscription, ad and in-app update paths against the billing,
 * ads and update stubs, and checks Config.IS_SUBSCRIBED, menu visibility and the intents that were
 * started. Each test sets static stub state before calling launch(): granted purchases through
 * BillingClient.grantPurchase, the saved previous price through LocalData, or update availability
 * through AppUpdateManager. The activity reads that state while it starts, so it must be in place
 * before launch().
 */
package com.zalrivan.conspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.util.LocalData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

public class SubscriptionJobsTest extends ConSpyTestBase {
    /**
     * Prefix of the log message that marks the price change flow. The stub's
     * launchPriceChangeConfirmationFlow opens no screen, so the log is the only sign that the flow
     * ran.
     */
    private static final String PRICE_CHANGE = "price change confirmation";

    /**
     * Every purchase built here has the token "token". The stub's acknowledgePurchase matches on
     * token, so whether one is granted decides what acknowledging it does.
     */
    private static Purchase purchase(boolean acknowledged) {
        return new Purchase(ConSpyActivity.SUBSCRIPTION_SKU, "token", Purchase.PurchaseState.PURCHASED, acknowledged);
    }

    private static boolean menuShows(ConSpyActivity activity, int buttonId) {
        return activity.findViewById(buttonId).getVisibility() == View.VISIBLE;
    }

    private static boolean priceChangeStarted() {
        // ShadowLog keeps all logs written so far, so any matching message counts.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(PRICE_CHANGE));
    }

    @Test
    public void startWithoutPurchaseIsNotSubscribed() {
        ConSpyActivity activity = launch();
        assertFalse(Config.IS_SUBSCRIBED);
        assertTrue(menuShows(activity, R.id.navi_subscribe));
        assertFalse(menuShows(activity, R.id.navi_cancel_subscribe));
    }

    @Test
    public void startWithActivePurchaseIsSubscribedAndKeepsSamePrice() {
        BillingClient.grantPurchase(purchase(true));
        // The saved price equals the stub's listed "$1.99", so no price change should be seen.
        LocalData.saveLocalData(context, Config.BUNDLE, Config.LOCAL_PREV_PRICE, BillingClient.PRICE);
        // Reset so that the assertion below proves launch() set the flag.
        Config.IS_SUBSCRIBED = false;
        ConSpyActivity activity = launch();
        assertTrue(Config.IS_SUBSCRIBED);
        assertTrue(menuShows(activity, R.id.navi_cancel_subscribe));
        assertFalse(menuShows(activity, R.id.navi_subscribe));
        // A larger top means the inspector bar is laid out below the webview.
        assertTrue(top(activity, R.id.inspector_bar) > top(activity, R.id.webview));
        assertFalse(priceChangeStarted());
    }

    @Test
    public void changedPriceStartsPriceChangeConfirmation() {
        BillingClient.grantPurchase(purchase(true));
        // "$0.99" differs from the stub's "$1.99", which counts as a changed price.
        LocalData.saveLocalData(context, Config.BUNDLE, Config.LOCAL_PREV_PRICE, "$0.99");
        launch();
        assertTrue(priceChangeStarted());
    }

    @Test
    public void subscribeLaunchesFlowAndAcknowledgedPurchaseSubscribes() {
        ConSpyActivity activity = launch();
        activity.findViewById(R.id.navi_subscribe).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the dialog click posted to the main looper. The stub's
        // launchBillingFlow starts the purchase intent and then reports USER_CANCELED, so the user
        // is still not subscribed afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingClient.ACTION_PURCHASE, flow.getAction());
        assertEquals(ConSpyActivity.SUBSCRIPTION_SKU, flow.getStringExtra("sku"));
        assertFalse(Config.IS_SUBSCRIBED);

        BillingResult ok = BillingResult.of(BillingClient.BillingResponseCode.OK);
        // The purchase is already acknowledged but was never granted, and it still does not
        // subscribe.
        activity.purchasesUpdatedListener.onPurchasesUpdated(ok, Collections.singletonList(purchase(true)));
        assertFalse(Config.IS_SUBSCRIBED);

        // The stub answers ITEM_NOT_OWNED when asked to acknowledge a purchase it never granted.
        activity.purchasesUpdatedListener.onPurchasesUpdated(ok, Collections.singletonList(purchase(false)));
        assertFalse("a purchase the store never granted", Config.IS_SUBSCRIBED);
        assertTrue(menuShows(activity, R.id.navi_subscribe));

        Purchase granted = purchase(false);
        BillingClient.grantPurchase(granted);
        // Once granted, the stub finds the token, marks the purchase acknowledged and answers OK,
        // which subscribes and saves the store price.
        activity.purchasesUpdatedListener.onPurchasesUpdated(ok, Collections.singletonList(granted));
        assertTrue(Config.IS_SUBSCRIBED);
        assertTrue(menuShows(activity, R.id.navi_cancel_subscribe));
        assertEquals(BillingClient.PRICE, LocalData.getLocalData(context, Config.BUNDLE, Config.LOCAL_PREV_PRICE));
    }

    @Test
    public void unsubscribeOpensSubscriptionsPageInChrome() {
        BillingClient.grantPurchase(purchase(true));
        ConSpyActivity activity = launch();
        activity.findViewById(R.id.navi_cancel_subscribe).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.unsubscribe_url), intent.getDataString());
        assertEquals(Config.CHROME_ID, intent.getPackage());
    }

    @Test
    public void failedAdIsHiddenForNonSubscribers() {
        ConSpyActivity activity = launch();
        // The stub AdView fails every load with ERROR_CODE_NO_FILL, so the activity's failure
        // handler hides the banner.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void availableUpdateStartsImmediateFlow() {
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_AVAILABLE);
        ShadowActivity.IntentForResult started = shadowOf(launch()).getNextStartedActivityForResult();
        assertEquals(AppUpdateManager.ACTION_UPDATE, started.intent.getAction());
        // The stub starts the update intent with exactly the request code that the activity
        // passed.
        assertEquals(ConSpyActivity.UPDATE_REQUEST_CODE, started.requestCode);
    }

    @Test
    public void updateInProgressIsResumedAndNoUpdateStartsNothing() {
        // Nothing is set here, so this relies on the stub reporting UPDATE_NOT_AVAILABLE at this
        // point.
        assertNull(shadowOf(launch()).getNextStartedActivityForResult());
        // The stub's isUpdateTypeAllowed answers false for this state, yet the second launch is
        // still expected to open the update screen.
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS);
        assertEquals(AppUpdateManager.ACTION_UPDATE, shadowOf(launch()).getNextStartedActivityForResult().intent.getAction());
    }
}
