/*
 * Click handler that calls the activity's static openPanel with the captured image button and the
 * clicked view.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.ImageButton;

public final class ConSpyActivityButtonClickListener implements View.OnClickListener {
    /**
     * Captured at construction, so it need not be the view that was clicked.
     */
    public final ImageButton imageButton;

    public ConSpyActivityButtonClickListener(ImageButton imageButton) {
        this.imageButton = imageButton;
    }

    @Override
    public final void onClick(View view) {
        ConSpyActivity.openPanel(this.imageButton, view);
    }
}
