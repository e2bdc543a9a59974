package com.zalrivan.conspy.adapter;

import android.view.View;

// Click listener for a storage item, forwarded to StorageAdapter
public final class StorageHelpClickListener implements View.OnClickListener {
    public final StorageAdapter adapter;

    public StorageHelpClickListener(StorageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Unlike the long-click listener, no item is captured here; the handler receives only the
     * clicked view.
     */
    @Override
    public final void onClick(View view) {
        adapter.onHelpClick(view);
    }
}
