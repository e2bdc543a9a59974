/*
 * Forwards a click to the fragment's saveEntry, passing the held EditText and then the clicked
 * view. The EditText is read at click time, so its text is whatever was typed.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.EditText;

/**
 * Same captures as the delete listener, but routed to saveEntry.
 */
public final class StorageEditSaveClickListener implements View.OnClickListener {
    public final StorageEditFragment fragment;
    public final EditText editText;

    /**
     * The fragment is held so saveEntry runs on that instance rather than on a static target.
     */
    public StorageEditSaveClickListener(StorageEditFragment storageEditFragment, EditText editText) {
        this.fragment = storageEditFragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.saveEntry(this.editText, view);
    }
}
