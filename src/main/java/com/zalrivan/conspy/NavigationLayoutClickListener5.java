package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Same captures as the context listener but routed to initNavigation$5.
 */
public final class NavigationLayoutClickListener5 implements View.OnClickListener {
    public final Context context;
    public final RelativeLayout layout;

    public NavigationLayoutClickListener5(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        Navigation.openBookmarks(this.context, this.layout, view);
    }
}
