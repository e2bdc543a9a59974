/*
 * Binds one LinkObject to its LinkAdapter, so a tap on the row's view calls adapter.onLinkClick
 * with that link and the tapped view.
 */
package com.zalrivan.conspy.adapter;

import android.view.View;

import com.zalrivan.conspy.object.LinkObject;

// Click listener for a link item, forwarded to LinkAdapter
public final class LinkClickListener implements View.OnClickListener {
    public final LinkAdapter adapter;
    public final LinkObject object;

    public LinkClickListener(LinkAdapter adapter, LinkObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public final void onClick(View view) {
        adapter.onLinkClick(object, view);
    }
}
