package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Argument order is context, then layout, unlike the about listener; keep it matching the handler.
 */
public final class NavigationSubscribeClickListener implements View.OnClickListener {
    public final Navigation navigation;
    public final Context context;
    public final RelativeLayout layout;

    public NavigationSubscribeClickListener(Navigation navigation, Context context, RelativeLayout relativeLayout) {
        this.navigation = navigation;
        this.context = context;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        this.navigation.openSubscribe(this.context, this.layout, view);
    }
}
