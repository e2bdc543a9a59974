package com.zalrivan.conspy;

import android.view.View;
import android.widget.EditText;

/**
 * Same captures as listener 1, but routed to the second fragment handler.
 */
public final class StorageEditClickListener2 implements View.OnClickListener {
    public final StorageEditFragment fragment;
    public final EditText editText;

    public StorageEditClickListener2(StorageEditFragment storageEditFragment, EditText editText) {
        this.fragment = storageEditFragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.saveEntry(this.editText, view);
    }
}
