/*
 * Forwards a click to the static Navigation.addBookmark, passing the held WebView, context and
 * layout followed by the clicked view. Nothing is read until click time, so the handler sees the
 * WebView's state when tapped.
 */
package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Same captures as the share listener but routed to addBookmark.
 */
public final class NavigationAddBookmarkClickListener implements View.OnClickListener {
    /**
     * The WebView is held here because the bookmark is taken from the page it shows when clicked.
     */
    public final WebView webView;
    public final Context context;
    public final RelativeLayout layout;

    public NavigationAddBookmarkClickListener(WebView webView, Context context, RelativeLayout relativeLayout) {
        this.webView = webView;
        this.context = context;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        Navigation.addBookmark(this.webView, this.context, this.layout, view);
    }
}
