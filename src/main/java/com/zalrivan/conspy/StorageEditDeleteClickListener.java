/*
 * Click handler that calls deleteEntry on the bound edit fragment with its stored EditText and the
 * clicked view.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.EditText;

public final class StorageEditDeleteClickListener implements View.OnClickListener {
    public final StorageEditFragment fragment;
    /**
     * The EditText given at construction, passed to deleteEntry ahead of the clicked view.
     */
    public final EditText editText;

    public StorageEditDeleteClickListener(StorageEditFragment storageEditFragment, EditText editText) {
        this.fragment = storageEditFragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.deleteEntry(this.editText, view);
    }
}
