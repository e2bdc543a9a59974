/*
 * Click handler that passes its stored layout and the clicked view to RequestDetailFragment's
 * static goBack.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.RelativeLayout;

public final class RequestDetailBackClickListener implements View.OnClickListener {
    /**
     * Captured at construction.
     */
    public final RelativeLayout layout;

    public RequestDetailBackClickListener(RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        RequestDetailFragment.goBack(this.layout, view);
    }
}
