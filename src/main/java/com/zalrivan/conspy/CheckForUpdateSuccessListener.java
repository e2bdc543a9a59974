/*
 * Forwards a successful update-info lookup to the activity's onUpdateInfo.
 */
package com.zalrivan.conspy;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class CheckForUpdateSuccessListener implements OnSuccessListener {
    public final ConSpyActivity activity;

    public CheckForUpdateSuccessListener(ConSpyActivity conSpyActivity) {
        this.activity = conSpyActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.onUpdateInfo((AppUpdateInfo) obj);
    }
}
