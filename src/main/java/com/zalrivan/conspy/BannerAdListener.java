package com.zalrivan.conspy;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The banner's AdListener: an ad that fails to load leaves no empty space behind.
 */
public class BannerAdListener extends AdListener {
    private final ConSpyActivity activity;

    BannerAdListener(ConSpyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.runOnUiThread(new AdFailedRunnable(this));
    }

    void hideBanner() {
        activity.adView.setVisibility(View.GONE);
    }
}
