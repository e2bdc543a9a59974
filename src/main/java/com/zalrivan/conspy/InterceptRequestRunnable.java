/*
 * Wraps the web view client's refreshRequests in a Runnable so it can be posted and run later.
 */
package com.zalrivan.conspy;

public final class InterceptRequestRunnable implements Runnable {
    public final InspectorWebViewClient webViewClient;

    public InterceptRequestRunnable(InspectorWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public final void run() {
        this.webViewClient.refreshRequests();
    }
}
