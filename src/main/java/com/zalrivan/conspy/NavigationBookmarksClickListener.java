/*
 * Forwards a click to the static Navigation.openBookmarks, passing the held context and layout
 * followed by the clicked view.
 */
package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Same captures as the context listener but routed to openBookmarks.
 */
public final class NavigationBookmarksClickListener implements View.OnClickListener {
    public final Context context;
    public final RelativeLayout layout;

    /**
     * Both references are kept for the listener's lifetime and passed unchanged on every click.
     */
    public NavigationBookmarksClickListener(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        Navigation.openBookmarks(this.context, this.layout, view);
    }
}
