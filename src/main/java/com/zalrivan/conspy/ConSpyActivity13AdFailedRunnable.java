package com.zalrivan.conspy;

/**
 * Runs the ad listener's load-failure handler; nothing but that listener is held.
 */
public final class ConSpyActivity13AdFailedRunnable implements Runnable {
    public final ConSpyActivity$13 adListener;

    public ConSpyActivity13AdFailedRunnable(ConSpyActivity$13 adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void run() {
        this.adListener.hideBanner();
    }
}
