package com.zalrivan.conspy;

import android.view.View;

/**
 * Captures nothing, so one shared instance serves all views.
 */
public final class StorageEditNullClickListener implements View.OnClickListener {
    public static final StorageEditNullClickListener INSTANCE = new StorageEditNullClickListener();

    private StorageEditNullClickListener() {
    }

    @Override
    public final void onClick(View view) {
        StorageEditFragment.closeEdit(view);
    }
}
