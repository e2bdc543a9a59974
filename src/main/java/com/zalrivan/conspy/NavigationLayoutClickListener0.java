package com.zalrivan.conspy;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Static target receiving only the captured layout and the clicked view.
 */
public final class NavigationLayoutClickListener0 implements View.OnClickListener {
    public final RelativeLayout layout;

    public NavigationLayoutClickListener0(RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        Navigation.openMenu(this.layout, view);
    }
}
