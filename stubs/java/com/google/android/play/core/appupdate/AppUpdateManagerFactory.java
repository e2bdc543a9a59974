/*
 * Stand-in for Play Core in-app updates (com.google.android.play.core, not served here): only the
 * members ConSpy calls. No update is available unless a test says so.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
