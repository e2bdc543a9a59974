/*
 * Click handler that passes its stored layout and the clicked view to Navigation's static
 * openMenu.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.RelativeLayout;

public final class NavigationMenuOpenClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; the same layout is used on every click.
     */
    public final RelativeLayout layout;

    public NavigationMenuOpenClickListener(RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        Navigation.openMenu(this.layout, view);
    }
}
