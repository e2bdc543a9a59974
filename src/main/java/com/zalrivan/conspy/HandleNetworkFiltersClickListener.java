/*
 * Binds the activity, a text field and a list, and on click calls applyNetworkFilter with them and
 * the clicked view.
 */
package com.zalrivan.conspy;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class HandleNetworkFiltersClickListener implements View.OnClickListener {
    public final ConSpyActivity activity;
    public final TextInputEditText editText;
    /**
     * Raw ArrayList held by reference, so the handler sees any changes made to it after
     * construction.
     */
    public final ArrayList list;

    public HandleNetworkFiltersClickListener(ConSpyActivity conSpyActivity, TextInputEditText textInputEditText, ArrayList arrayList) {
        this.activity = conSpyActivity;
        this.editText = textInputEditText;
        this.list = arrayList;
    }

    @Override
    public final void onClick(View view) {
        this.activity.applyNetworkFilter(this.editText, this.list, view);
    }
}
