/*
 * On click, calls toggleNetworkFilter on the bound activity with the stored layout, the stored
 * button and the clicked view.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public final class HandleNetworkFiltersLayoutClickListener implements View.OnClickListener {
    public final ConSpyActivity activity;
    public final RelativeLayout layout;
    public final ImageButton button;

    public HandleNetworkFiltersLayoutClickListener(ConSpyActivity conSpyActivity, RelativeLayout relativeLayout, ImageButton imageButton) {
        this.activity = conSpyActivity;
        this.layout = relativeLayout;
        this.button = imageButton;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go layout first, then button, then the clicked view.
        this.activity.toggleNetworkFilter(this.layout, this.button, view);
    }
}
