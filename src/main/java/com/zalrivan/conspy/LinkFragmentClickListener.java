/*
 * Click handler that calls closeList on the link fragment it was built with, passing the clicked
 * view.
 */
package com.zalrivan.conspy;

import android.view.View;

public final class LinkFragmentClickListener implements View.OnClickListener {
    public final LinkFragment fragment;

    public LinkFragmentClickListener(LinkFragment linkFragment) {
        this.fragment = linkFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.closeList(view);
    }
}
