/*
 * Click handler that passes its stored WebView and the clicked view to RequestDetailFragment's
 * static closeDetail.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.webkit.WebView;

public final class RequestDetailWebClickListener implements View.OnClickListener {
    /**
     * The stored WebView, not the clicked view.
     */
    public final WebView webView;

    public RequestDetailWebClickListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        RequestDetailFragment.closeDetail(this.webView, view);
    }
}
