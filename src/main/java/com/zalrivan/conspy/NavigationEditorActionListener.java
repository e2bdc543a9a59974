/*
 * Sends editor actions from a text field to Navigation's onUrlAction, adding a stored EditText and
 * context.
 */
package com.zalrivan.conspy;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public final class NavigationEditorActionListener implements TextView.OnEditorActionListener {
    public final Navigation navigation;
    public final EditText editText;
    public final Context context;

    public NavigationEditorActionListener(Navigation navigation, EditText editText, Context context) {
        this.navigation = navigation;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The boolean goes back to TextView, where true marks the action as handled and false lets
        // default handling run.
        return this.navigation.onUrlAction(this.editText, this.context, textView, i, keyEvent);
    }
}
