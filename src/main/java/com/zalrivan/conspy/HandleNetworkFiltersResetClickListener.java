/*
 * Click handler that calls resetNetworkFilter on the bound activity with the stored list and the
 * clicked view.
 */
package com.zalrivan.conspy;

import android.view.View;

import java.util.ArrayList;

public final class HandleNetworkFiltersResetClickListener implements View.OnClickListener {
    public final ConSpyActivity activity;
    /**
     * The same list object passed in, held by reference rather than copied.
     */
    public final ArrayList list;

    public HandleNetworkFiltersResetClickListener(ConSpyActivity conSpyActivity, ArrayList arrayList) {
        this.activity = conSpyActivity;
        this.list = arrayList;
    }

    @Override
    public final void onClick(View view) {
        this.activity.resetNetworkFilter(this.list, view);
    }
}
