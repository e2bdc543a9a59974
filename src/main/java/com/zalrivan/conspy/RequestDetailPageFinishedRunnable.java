/*
 * Runnable that calls CodeViewerWebViewClient's static showCode with a progress bar and a scroll
 * view captured at construction.
 */
package com.zalrivan.conspy;

import android.widget.ProgressBar;
import android.widget.ScrollView;

public final class RequestDetailPageFinishedRunnable implements Runnable {
    public final ProgressBar progressBar;
    public final ScrollView scrollView;

    public RequestDetailPageFinishedRunnable(ProgressBar progressBar, ScrollView scrollView) {
        this.progressBar = progressBar;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // Both views go in this order: the progress bar, then the scroll view.
        CodeViewerWebViewClient.showCode(this.progressBar, this.scrollView);
    }
}
