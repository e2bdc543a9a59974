package com.zalrivan.conspy;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * All four views are fixed at construction; unlike the half and full panel listeners, no int
 * is passed.
 */
public final class CollapsePanelClickListener implements View.OnClickListener {
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    public final RelativeLayout layout;

    public CollapsePanelClickListener(ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, RelativeLayout relativeLayout) {
        this.firstButton = imageButton;
        this.secondButton = imageButton2;
        this.thirdButton = imageButton3;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        // Static target, so the activity instance is not captured and can't keep the activity
        // reachable through this listener.
        ConSpyActivity.collapsePanel(this.firstButton, this.secondButton, this.thirdButton, this.layout, view);
    }
}
