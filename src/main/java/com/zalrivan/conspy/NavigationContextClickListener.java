/*
 * Click handler that calls Navigation's static openHistory with the stored context, the stored
 * layout and the clicked view.
 */
package com.zalrivan.conspy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public final class NavigationContextClickListener implements View.OnClickListener {
    public final Context context;
    public final RelativeLayout layout;

    public NavigationContextClickListener(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        // Context comes before layout in this call.
        Navigation.openHistory(this.context, this.layout, view);
    }
}
