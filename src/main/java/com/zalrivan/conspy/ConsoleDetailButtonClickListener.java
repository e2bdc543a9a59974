/*
 * Click handler that passes its stored MaterialButton and the clicked view to the fragment's
 * static goBack.
 */
package com.zalrivan.conspy;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * No fragment instance is held, because goBack is static.
 */
public final class ConsoleDetailButtonClickListener implements View.OnClickListener {
    public final MaterialButton button;

    public ConsoleDetailButtonClickListener(MaterialButton materialButton) {
        this.button = materialButton;
    }

    @Override
    public final void onClick(View view) {
        ConsoleDetailFragment.goBack(this.button, view);
    }
}
