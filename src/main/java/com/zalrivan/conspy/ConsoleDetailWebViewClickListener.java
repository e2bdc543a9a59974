/*
 * Passes its stored WebView and the clicked view to the fragment's static closeDetail.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.webkit.WebView;

public final class ConsoleDetailWebViewClickListener implements View.OnClickListener {
    /**
     * The WebView handed over at construction, not the clicked view.
     */
    public final WebView webView;

    public ConsoleDetailWebViewClickListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        ConsoleDetailFragment.closeDetail(this.webView, view);
    }
}
