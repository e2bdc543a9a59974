package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Argument order is context, then layout, unlike listener 1; keep it matching the handler.
 */
public final class NavigationClickListener3 implements View.OnClickListener {
    public final Navigation navigation;
    public final Context context;
    public final RelativeLayout layout;

    public NavigationClickListener3(Navigation navigation, Context context, RelativeLayout relativeLayout) {
        this.navigation = navigation;
        this.context = context;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        this.navigation.openSubscribe(this.context, this.layout, view);
    }
}
