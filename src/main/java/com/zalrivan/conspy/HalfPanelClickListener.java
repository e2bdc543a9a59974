/*
 * Click handler that binds three image buttons, a layout and an int, then passes them with the
 * clicked view to the activity's static halfPanel.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public final class HalfPanelClickListener implements View.OnClickListener {
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    public final RelativeLayout layout;
    /**
     * Opaque int fixed at construction and passed to halfPanel on every click; this class never
     * inspects it.
     */
    public final int value;

    /**
     * Everything is captured once; a different set of views or value needs a new listener.
     */
    public HalfPanelClickListener(ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, RelativeLayout relativeLayout, int i) {
        this.firstButton = imageButton;
        this.secondButton = imageButton2;
        this.thirdButton = imageButton3;
        this.layout = relativeLayout;
        this.value = i;
    }

    @Override
    public final void onClick(View view) {
        // Same views as FullPanelClickListener but a different handler; keep the argument order
        // identical to halfPanel.
        ConSpyActivity.halfPanel(this.firstButton, this.secondButton, this.thirdButton, this.layout, this.value, view);
    }
}
