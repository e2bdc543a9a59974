/*
 * Base class for the activity tests. Before each test, resetState resets the shared static
 * settings and the recorded posts. launch then starts ConSpyActivity from the launcher intent. The
 * static helpers idle the main looper and lay views out, so tests can read the WebView shadow,
 * view positions and list rows.
 */
package com.zalrivan.conspy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.zalrivan.conspy.global.Config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts ConSpyActivity as the launcher does, with no purchase, no update and fresh settings.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = PostRecordingWebView.class)
public abstract class ConSpyTestBase {
    /**
     * The Robolectric application; its package manager supplies the launcher intent that launch
     * uses.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * Null until launch runs; it then holds the controller that drove the activity through setup.
     */
    protected ActivityController<ConSpyActivity> controller;

    @Before
    public void resetState() {
        // Config fields are static and posts is a static list, so values set by one test would
        // otherwise carry into the next.
        Config.IS_SUBSCRIBED = true;
        Config.preserveLog = false;
        PostRecordingWebView.posts.clear();
        BillingClient.revokePurchases();
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_NOT_AVAILABLE);
    }

    protected ConSpyActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start, resume and visible, so its WebView
        // clients and lists exist when launch returns.
        controller = Robolectric.buildActivity(ConSpyActivity.class, launcher).setup();
        return controller.get();
    }

    protected static ShadowWebView web(ConSpyActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    /** Lays the screen out and returns where the view's top lies in the window. */
    protected static int top(ConSpyActivity activity, int id) {
        // Runs pending main-looper work first, so layout changes from earlier clicks are applied
        // before the location is read; index 1 of the array is the y coordinate.
        shadowOf(Looper.getMainLooper()).idle();
        int[] location = new int[2];
        activity.findViewById(id).getLocationInWindow(location);
        return location[1];
    }

    /** Lays out a list so that its rows exist, and returns row n. */
    protected static View row(ConSpyActivity activity, int listId, int n) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        // Measures at exactly 1000 by 3000 pixels so rows get created; getChildAt returns null
        // once n passes the last attached row, and callers use that to end their loops.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(n);
    }
}
