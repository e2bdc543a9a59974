/*
 * Forwards a click to the static Navigation.sharePage with the held WebView, context and layout
 * and then the clicked view; the page is read at click time.
 */
package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Holds the WebView, context and layout; order must match sharePage.
 */
public final class NavigationShareClickListener implements View.OnClickListener {
    public final WebView webView;
    public final Context context;
    public final RelativeLayout layout;

    /**
     * Parameter order here, WebView then context then layout, is the same order passed to
     * sharePage.
     */
    public NavigationShareClickListener(WebView webView, Context context, RelativeLayout relativeLayout) {
        this.webView = webView;
        this.context = context;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        Navigation.sharePage(this.webView, this.context, this.layout, view);
    }
}
