package com.zalrivan.conspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivan.conspy.global.Config;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class StorageJobsTest extends ConSpyTestBase {
    private static final String PAGE = "https://shop.example/";

    private static PageJavascriptInterface page(ConSpyActivity activity) {
        return (PageJavascriptInterface) web(activity).getJavascriptInterface(ConSpyActivity.JS_INTERFACE);
    }

    private static String rows(ConSpyActivity activity, int listId) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; row(activity, listId, i) != null; i++) {
            View row = row(activity, listId, i);
            rows.append(((TextView) row.findViewById(R.id.cookie_key)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.cookie_val)).getText()).append(';');
        }
        return rows.toString();
    }

    private ConSpyActivity loaded() {
        CookieManager.getInstance().setCookie(PAGE, "theme=dark");
        CookieManager.getInstance().setCookie(PAGE, "cart=id=3");
        ConSpyActivity activity = launch();
        activity.webView.loadUrl(PAGE);
        web(activity).getWebViewClient().onPageFinished(activity.webView, PAGE);
        page(activity).passLocalStorage("{\"token\":\"abc\"}");
        page(activity).passSessionStorage("{\"step\":\"2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void storageAndCookiesOfThePageAreListed() {
        ConSpyActivity activity = loaded();
        assertEquals(ConSpyActivity.STORAGE_SCRIPT, web(activity).getLastEvaluatedJavascript());
        assertEquals("token=abc;step=2;", rows(activity, R.id.storage_list));
        assertEquals("theme=dark;cart=id=3;", rows(activity, R.id.cookie_list));

        page(activity).passLocalStorage("{\"token\":\"xyz\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("step=2;token=xyz;", rows(activity, R.id.storage_list));

        row(activity, R.id.storage_list, 0).performClick();
        assertEquals(activity.getString(R.string.subscription_only), ShadowToast.getTextOfLatestToast());
        Config.IS_SUBSCRIBED = true;
        row(activity, R.id.storage_list, 0).performClick();
        assertEquals(activity.getString(R.string.long_click_help), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageEditSavesAndDeletesInThePage() {
        ConSpyActivity activity = loaded();
        assertTrue(row(activity, R.id.storage_list, 0).performLongClick());
        assertEquals(activity.getString(R.string.subscription_only), ShadowToast.getTextOfLatestToast());

        Config.IS_SUBSCRIBED = true;
        row(activity, R.id.storage_list, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("localStorage", ((TextView) activity.findViewById(R.id.storage_type)).getText().toString());
        ((EditText) activity.findViewById(R.id.storage_value)).setText("it's \"new\"');alert(1);//");
        activity.findViewById(R.id.storage_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ConSpyActivity.fragmentManager.findFragmentByTag("detail_storage"));
        assertEquals("localStorage.setItem(\"token\",\"it\\u0027s \\\"new\\\"\\u0027);alert(1);//\");" + ConSpyActivity.STORAGE_SCRIPT,
                web(activity).getLastEvaluatedJavascript());

        row(activity, R.id.storage_list, 1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.storage_clear).performClick();
        assertEquals("sessionStorage.removeItem(\"step\");" + ConSpyActivity.STORAGE_SCRIPT, web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void cookiesAreReadOnlyButDeletable() {
        ConSpyActivity activity = loaded();
        Config.IS_SUBSCRIBED = true;
        row(activity, R.id.cookie_list, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.storage_save).getVisibility());
        assertFalse(activity.findViewById(R.id.storage_value).isEnabled());
        activity.findViewById(R.id.storage_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cart=id=3;", rows(activity, R.id.cookie_list));
        assertFalse(CookieManager.getInstance().getCookie(PAGE).contains("theme=dark"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tabsShowOnePanelAndTheirLabelsWhole() {
        ConSpyActivity activity = launch();
        int[] panels = {R.id.console_panel, R.id.network_panel, R.id.storage_panel, R.id.cookie_panel};
        int[] tabs = {R.id.tab_console, R.id.tab_network, R.id.tab_storage, R.id.tab_cookie};
        for (int tab = 0; tab < tabs.length; tab++) {
            activity.findViewById(tabs[tab]).performClick();
            TextView label = activity.findViewById(tabs[tab]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(label.getText().toString(), 1, label.getLineCount());
            assertNotEquals(label.getCurrentTextColor(), ((TextView) activity.findViewById(tabs[(tab + 1) % tabs.length])).getCurrentTextColor());
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(panel == tab, activity.findViewById(panels[panel]).getVisibility() == View.VISIBLE);
            }
        }
        ((RadioGroup) activity.findViewById(R.id.tabs)).clearCheck();
        for (int panel : panels) {
            assertEquals(View.GONE, activity.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void sizeButtonsCollapseHalfOpenAndFullyOpenThePanel() {
        ConSpyActivity activity = launch();
        View container = activity.findViewById(R.id.panel_container);
        int half = container.getLayoutParams().height;
        activity.findViewById(R.id.panel_full).performClick();
        assertEquals("the inspector fills the screen below the navigation bar", top(activity, R.id.webview), top(activity, R.id.inspector_bar));
        assertEquals(container.getRootView().getHeight(), top(activity, R.id.panel_container) + container.getHeight());
        assertEquals(View.GONE, activity.findViewById(R.id.panel_full).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_half).getVisibility());

        activity.findViewById(R.id.panel_collapse).performClick();
        assertEquals(0, container.getLayoutParams().height);
        assertEquals(container.getRootView().getHeight(), top(activity, R.id.panel_container));
        assertEquals(View.GONE, activity.findViewById(R.id.panel_collapse).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_full).getVisibility());

        activity.findViewById(R.id.inspector_bar).performClick();
        assertEquals(half, container.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.panel_half).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_collapse).getVisibility());
    }
}
