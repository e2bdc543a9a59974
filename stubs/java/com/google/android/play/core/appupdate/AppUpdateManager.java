/*
 * Stand-in for Play Core in-app updates (com.google.android.play.core, not served here): only the
 * members ConSpy calls. No update is available unless a test says so.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    /** The action of the intent that stands for the store's update screen. */
    public static final String ACTION_UPDATE = "com.google.android.play.core.UPDATE";
    private static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    /** For tests only: what the store reports next. */
    public static void setUpdateAvailability(int updateAvailability) {
        availability = updateAvailability;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(availability));
    }

    /** Opens the store's update screen for the given type. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(ACTION_UPDATE).putExtra("type", appUpdateType), requestCode);
        return true;
    }
}
