/*
 * Binds one ConsoleObject to its ConsoleAdapter, so a tap on the row's view calls
 * adapter.onConsoleClick with that object and the tapped view.
 */
package com.zalrivan.conspy.adapter;

import android.view.View;

import com.zalrivan.conspy.object.ConsoleObject;

// Click listener for a console item, forwarded to ConsoleAdapter
public final class ConsoleClickListener implements View.OnClickListener {
    public final ConsoleAdapter adapter;
    public final ConsoleObject object;

    public ConsoleClickListener(ConsoleAdapter adapter, ConsoleObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public final void onClick(View view) {
        adapter.onConsoleClick(object, view);
    }
}
