/*
 * Swaps the code viewer's loading spinner for its scrolling WebView once the page has loaded.
 * onPageFinished hands both views to a runnable on the UI thread, and showCode hides the spinner
 * and shows the page.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ScrollView;

/**
 * RequestDetailFragment's WebViewClient for the code viewer: shows the page once it has loaded.
 */
public class CodeViewerWebViewClient extends WebViewClient {
    private final RequestDetailFragment fragment;
    private final ProgressBar codeLoading;
    private final ScrollView webViewWrap;

    CodeViewerWebViewClient(RequestDetailFragment fragment, ProgressBar codeLoading, ScrollView webViewWrap) {
        this.fragment = fragment;
        this.codeLoading = codeLoading;
        this.webViewWrap = webViewWrap;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A fragment detached from its activity returns null here, so nothing is posted and both
        // views keep their current visibility.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RequestDetailPageFinishedRunnable(codeLoading, webViewWrap));
        }
    }

    /**
     * Static, so it can run with only the two views and no client instance.
     */
    static void showCode(ProgressBar codeLoading, ScrollView webViewWrap) {
        codeLoading.setVisibility(View.GONE);
        webViewWrap.setVisibility(View.VISIBLE);
    }
}
