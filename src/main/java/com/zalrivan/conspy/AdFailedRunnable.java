/*
 * Wraps a call to the banner listener's hideBanner in a Runnable, so it can be posted and run
 * later.
 */
package com.zalrivan.conspy;

public final class AdFailedRunnable implements Runnable {
    public final BannerAdListener adListener;

    public AdFailedRunnable(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void run() {
        this.adListener.hideBanner();
    }
}
