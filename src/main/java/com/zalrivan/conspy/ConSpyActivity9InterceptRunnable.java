package com.zalrivan.conspy;

/**
 * Captures only the client; no request data is carried into the intercept handler.
 */
public final class ConSpyActivity9InterceptRunnable implements Runnable {
    public final ConSpyActivity$9 webViewClient;

    public ConSpyActivity9InterceptRunnable(ConSpyActivity$9 webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public final void run() {
        this.webViewClient.refreshRequests();
    }
}
