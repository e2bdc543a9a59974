/*
 * Hands a successful update-info result to the activity's resumeUpdate.
 */
package com.zalrivan.conspy;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class OnResumeUpdateListener implements OnSuccessListener {
    public final ConSpyActivity activity;

    public OnResumeUpdateListener(ConSpyActivity conSpyActivity) {
        this.activity = conSpyActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.resumeUpdate((AppUpdateInfo) obj);
    }
}
