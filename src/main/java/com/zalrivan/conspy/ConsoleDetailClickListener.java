/*
 * Routes a click to searchMessage on the fragment instance it was built with, passing the clicked
 * view.
 */
package com.zalrivan.conspy;

import android.view.View;

public final class ConsoleDetailClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's whole life.
     */
    public final ConsoleDetailFragment fragment;

    public ConsoleDetailClickListener(ConsoleDetailFragment consoleDetailFragment) {
        this.fragment = consoleDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.searchMessage(view);
    }
}
