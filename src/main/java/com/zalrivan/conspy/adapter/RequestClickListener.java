/*
 * Binds one NetworkObject to its RequestAdapter, so a tap on the row's view calls
 * adapter.onRequestClick with that request and the tapped view.
 */
package com.zalrivan.conspy.adapter;

import android.view.View;

import com.zalrivan.conspy.object.NetworkObject;

// Click listener for a request item, forwarded to RequestAdapter
public final class RequestClickListener implements View.OnClickListener {
    public final RequestAdapter adapter;
    public final NetworkObject object;

    public RequestClickListener(RequestAdapter adapter, NetworkObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public final void onClick(View view) {
        adapter.onRequestClick(object, view);
    }
}
