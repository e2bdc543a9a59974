package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Same captures as listener 7 but routed to initNavigation$4.
 */
public final class NavigationWebClickListener4 implements View.OnClickListener {
    public final WebView webView;
    public final Context context;
    public final RelativeLayout layout;

    public NavigationWebClickListener4(WebView webView, Context context, RelativeLayout relativeLayout) {
        this.webView = webView;
        this.context = context;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        Navigation.addBookmark(this.webView, this.context, this.layout, view);
    }
}
