package com.zalrivan.conspy.adapter;

import android.view.View;

import com.zalrivan.conspy.object.StorageObject;

// Long-click listener for a storage item, forwarded to StorageAdapter
public final class _$$Lambda$StorageAdapter$n_BfrUdnRKMSZbiHybAaAIY1Cf8 implements View.OnLongClickListener {
    public final StorageAdapter adapter;
    public final StorageObject object;

    public _$$Lambda$StorageAdapter$n_BfrUdnRKMSZbiHybAaAIY1Cf8(StorageAdapter adapter, StorageObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    /**
     * The adapter's result is returned unchanged; true consumes the long press, so no ordinary
     * click fires after it.
     */
    @Override
    public final boolean onLongClick(View view) {
        return adapter.onItemLongClick(object, view);
    }
}
