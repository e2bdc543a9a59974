package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Argument order is layout, then context, unlike the subscribe listener; it must match the handler
 * signature.
 */
public final class NavigationAboutClickListener implements View.OnClickListener {
    public final Navigation navigation;
    public final RelativeLayout layout;
    public final Context context;

    public NavigationAboutClickListener(Navigation navigation, RelativeLayout relativeLayout, Context context) {
        this.navigation = navigation;
        this.layout = relativeLayout;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.navigation.openAbout(this.layout, this.context, view);
    }
}
