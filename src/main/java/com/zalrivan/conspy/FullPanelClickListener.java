/*
 * Click handler that binds three image buttons, a layout and an int, then hands them with the
 * clicked view to the activity's static fullPanel.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public final class FullPanelClickListener implements View.OnClickListener {
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    public final RelativeLayout layout;
    /**
     * Opaque int captured at build time and passed on every click; this class never reads or
     * changes it.
     */
    public final int value;

    /**
     * Values are captured once and reused by every click, so build a new listener to change them.
     */
    public FullPanelClickListener(ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, RelativeLayout relativeLayout, int i) {
        this.firstButton = imageButton;
        this.secondButton = imageButton2;
        this.thirdButton = imageButton3;
        this.layout = relativeLayout;
        this.value = i;
    }

    @Override
    public final void onClick(View view) {
        // Argument order must match fullPanel; swapping buttons changes which one the
        // handler treats as first.
        ConSpyActivity.fullPanel(this.firstButton, this.secondButton, this.thirdButton, this.layout, this.value, view);
    }
}
