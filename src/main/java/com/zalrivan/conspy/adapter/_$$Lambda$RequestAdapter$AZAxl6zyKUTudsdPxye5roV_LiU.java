package com.zalrivan.conspy.adapter;

import android.view.View;

import com.zalrivan.conspy.object.NetworkObject;

// Click listener for a request item, forwarded to RequestAdapter
public final class _$$Lambda$RequestAdapter$AZAxl6zyKUTudsdPxye5roV_LiU implements View.OnClickListener {
    public final RequestAdapter adapter;
    public final NetworkObject object;

    public _$$Lambda$RequestAdapter$AZAxl6zyKUTudsdPxye5roV_LiU(RequestAdapter adapter, NetworkObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    /**
     * Each instance is bound to one request item; a click forwards that stored object together
     * with the clicked view.
     */
    @Override
    public final void onClick(View view) {
        adapter.onRequestClick(object, view);
    }
}
