/*
 * Click handler that calls Navigation's static openUnsubscribe with the stored context and the
 * clicked view.
 */
package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;

public final class NavigationUnsubscribeClickListener implements View.OnClickListener {
    /**
     * Captured at construction.
     */
    public final Context context;

    public NavigationUnsubscribeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Navigation.openUnsubscribe(this.context, view);
    }
}
