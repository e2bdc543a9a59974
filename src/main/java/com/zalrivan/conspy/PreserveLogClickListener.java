/*
 * Click handler that calls togglePreserveLog on the bound activity with its stored button and the
 * clicked view.
 */
package com.zalrivan.conspy;

import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class PreserveLogClickListener implements View.OnClickListener {
    public final ConSpyActivity activity;
    /**
     * The stored button goes first in the call, and the clicked view follows it.
     */
    public final MaterialButton button;

    public PreserveLogClickListener(ConSpyActivity conSpyActivity, MaterialButton materialButton) {
        this.activity = conSpyActivity;
        this.button = materialButton;
    }

    @Override
    public final void onClick(View view) {
        this.activity.togglePreserveLog(this.button, view);
    }
}
