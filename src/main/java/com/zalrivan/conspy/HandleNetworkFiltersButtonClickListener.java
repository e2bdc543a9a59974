/*
 * Click handler passing its stored image button and the clicked view to the activity's static
 * closeNetworkFilter.
 */
package com.zalrivan.conspy;

import android.view.View;
import android.widget.ImageButton;

public final class HandleNetworkFiltersButtonClickListener implements View.OnClickListener {
    /**
     * The stored button, not the clicked view.
     */
    public final ImageButton button;

    public HandleNetworkFiltersButtonClickListener(ImageButton imageButton) {
        this.button = imageButton;
    }

    @Override
    public final void onClick(View view) {
        ConSpyActivity.closeNetworkFilter(this.button, view);
    }
}
