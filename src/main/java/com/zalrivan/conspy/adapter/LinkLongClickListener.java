/*
 * Binds one LinkObject to its LinkAdapter, so a long press on the row's view calls
 * adapter.onLinkLongClick with that link and the view.
 */
package com.zalrivan.conspy.adapter;

import android.view.View;

import com.zalrivan.conspy.object.LinkObject;

// Long-click listener for a link item, forwarded to LinkAdapter
public final class LinkLongClickListener implements View.OnLongClickListener {
    public final LinkAdapter adapter;
    public final LinkObject object;

    public LinkLongClickListener(LinkAdapter adapter, LinkObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The adapter's boolean is returned unchanged; true tells Android the long press was
        // consumed.
        return adapter.onLinkLongClick(object, view);
    }
}
