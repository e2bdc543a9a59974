/*
 * Binds one StorageObject to its StorageAdapter, so a long press on the row's view calls
 * adapter.onItemLongClick with that entry and the view.
 */
package com.zalrivan.conspy.adapter;

import android.view.View;

import com.zalrivan.conspy.object.StorageObject;

// Long-click listener for a storage item, forwarded to StorageAdapter
public final class StorageLongClickListener implements View.OnLongClickListener {
    public final StorageAdapter adapter;
    public final StorageObject object;

    public StorageLongClickListener(StorageAdapter adapter, StorageObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The adapter's boolean is returned unchanged; true marks the long press as consumed.
        return adapter.onItemLongClick(object, view);
    }
}
