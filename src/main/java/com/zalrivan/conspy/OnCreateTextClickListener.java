/*
 * Click handler that calls runConsoleCommand on the bound activity with its stored text field and
 * the clicked view.
 */
package com.zalrivan.conspy;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class OnCreateTextClickListener implements View.OnClickListener {
    public final ConSpyActivity activity;
    /**
     * The input field handed to runConsoleCommand; the clicked view is passed separately after it.
     */
    public final TextInputEditText editText;

    public OnCreateTextClickListener(ConSpyActivity conSpyActivity, TextInputEditText textInputEditText) {
        this.activity = conSpyActivity;
        this.editText = textInputEditText;
    }

    @Override
    public final void onClick(View view) {
        this.activity.runConsoleCommand(this.editText, view);
    }
}
