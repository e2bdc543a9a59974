/*
 * Stateless singleton whose click calls StorageEditFragment's static closeEdit with the clicked
 * view.
 */
package com.zalrivan.conspy;

import android.view.View;

public final class StorageEditCloseClickListener implements View.OnClickListener {
    /**
     * One instance shared by every caller, since the class holds no state.
     */
    public static final StorageEditCloseClickListener INSTANCE = new StorageEditCloseClickListener();

    private StorageEditCloseClickListener() {
    }

    @Override
    public final void onClick(View view) {
        StorageEditFragment.closeEdit(view);
    }
}
