/*
 * Forwards a click to the static RequestDetailFragment.hidePreview, passing the held layout and
 * then the clicked view.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Static target receiving the captured layout and the clicked view.
 */
public final class RequestDetailPreviewCloseClickListener implements View.OnClickListener {
    public final RelativeLayout layout;

    /**
     * The layout is captured once; every click passes that same layout.
     */
    public RequestDetailPreviewCloseClickListener(RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        RequestDetailFragment.hidePreview(this.layout, view);
    }
}
