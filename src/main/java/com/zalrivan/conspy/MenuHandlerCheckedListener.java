/*
 * Forwards a radio group's checked-change events to the activity's onTabChecked, together with
 * four layouts fixed at construction.
 */
package com.zalrivan.conspy;

import android.widget.RadioGroup;
import android.widget.RelativeLayout;

public final class MenuHandlerCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ConSpyActivity activity;
    /**
     * The four layouts keep constructor order; reordering them changes which one onTabChecked gets
     * in each slot.
     */
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final RelativeLayout thirdLayout;
    public final RelativeLayout fourthLayout;

    public MenuHandlerCheckedListener(ConSpyActivity conSpyActivity, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4) {
        this.activity = conSpyActivity;
        this.firstLayout = relativeLayout;
        this.secondLayout = relativeLayout2;
        this.thirdLayout = relativeLayout3;
        this.fourthLayout = relativeLayout4;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button from the RadioGroup callback, passed through
        // unchanged.
        this.activity.onTabChecked(this.firstLayout, this.secondLayout, this.thirdLayout, this.fourthLayout, radioGroup, i);
    }
}
