/*
 * Click handler that binds a request-detail fragment, two layouts, a progress bar, a boolean and a
 * WebView, then passes them with the clicked view to the fragment's showPreview.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class RequestDetailPreviewClickListener implements View.OnClickListener {
    public final RequestDetailFragment fragment;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final ProgressBar progressBar;
    /**
     * Boolean fixed at construction and passed unchanged on every click; this class never reads
     * it.
     */
    public final boolean flag;
    public final WebView webView;

    /**
     * Every value is captured once, so a different flag or set of views needs a new listener.
     */
    public RequestDetailPreviewClickListener(RequestDetailFragment requestDetailFragment, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, ProgressBar progressBar, boolean z, WebView webView) {
        this.fragment = requestDetailFragment;
        this.firstLayout = relativeLayout;
        this.secondLayout = relativeLayout2;
        this.progressBar = progressBar;
        this.flag = z;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        // Argument order follows the fields, with the clicked view last.
        this.fragment.showPreview(this.firstLayout, this.secondLayout, this.progressBar, this.flag, this.webView, view);
    }
}
