/*
 * Binds one ConsoleObject to its ConsoleAdapter, so a long press on the row's view calls
 * adapter.onConsoleLongClick with that object and the view.
 */
package com.zalrivan.conspy.adapter;

import android.view.View;

import com.zalrivan.conspy.object.ConsoleObject;

// Long-click listener for a console item, forwarded to ConsoleAdapter
public final class ConsoleLongClickListener implements View.OnLongClickListener {
    public final ConsoleAdapter adapter;
    public final ConsoleObject object;

    public ConsoleLongClickListener(ConsoleAdapter adapter, ConsoleObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The adapter's boolean is returned unchanged; under the OnLongClickListener contract,
        // true marks the press as consumed.
        return adapter.onConsoleLongClick(object, view);
    }
}
