/*
 * Robolectric tests for ConSpyActivity's browser features: the address bar, navigation menu,
 * history, bookmarks, sharing and the about dialog, plus LinkObject's storage rules checked
 * directly. Most tests start with launch() and reach menu actions through the menu helper. Page
 * visits are simulated by calling the WebViewClient's onPageFinished instead of loading pages.
 * Loads are checked through the last URL handed to the WebView.
 */
package com.zalrivan.conspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.object.LinkObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class BrowserJobsTest extends ConSpyTestBase {

    /**
     * Opens the menu, taps one of its buttons, then idles the main looper so posted work runs; the
     * final check requires every menu action to close the menu.
     */
    private static void menu(ConSpyActivity activity, int buttonId) {
        activity.findViewById(R.id.navi).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navi_menu).getVisibility());
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.navi_menu).getVisibility());
    }

    /**
     * Calls onPageFinished directly, which is what records a page in history for these tests.
     */
    private static void visit(ConSpyActivity activity, String url) {
        web(activity).getWebViewClient().onPageFinished(activity.webView, url);
    }

    private static LinkObject link(String url) {
        LinkObject link = new LinkObject();
        link.title = "title " + url;
        link.url = url;
        return link;
    }

    @Test
    public void startLoadsDefaultUrlThenLastHistoryUrl() {
        ConSpyActivity activity = launch();
        assertEquals(Config.DEFAULT_URL, web(activity).getLastLoadedUrl());
        assertNull(LinkObject.getLastUrl(context));
        // The page must sit just below the navigation bar, with the inspector bar starting further
        // down.
        int pageTop = top(activity, R.id.webview);
        assertEquals(activity.findViewById(R.id.navi_bar).getHeight(), pageTop);
        assertTrue("the page has room above the inspector", top(activity, R.id.inspector_bar) > pageTop);

        // Once history exists, a fresh launch reopens the newest history URL instead of the
        // default.
        LinkObject.saveHistory(context, link("https://example.com/"));
        assertEquals("https://example.com/", web(launch()).getLastLoadedUrl());
    }

    @Test
    public void addressBarLoadsUrlOrSearchAndHidesKeyboard() {
        ConSpyActivity activity = launch();
        AutoCompleteTextView url = activity.findViewById(R.id.navi_url);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(url, 0);

        url.setText("example.com");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.com", web(activity).getLastLoadedUrl());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        url.setText("http://example.com/a");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com/a", web(activity).getLastLoadedUrl());

        // Text that is not a URL becomes a search query, percent-encoded: space to %20, & to %26,
        // # to %23.
        url.setText("ftp files & c#");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(activity.getString(R.string.google_search) + "ftp%20files%20%26%20c%23", web(activity).getLastLoadedUrl());

        // DONE is not handled like GO, so the last loaded URL stays the previous search.
        url.setText("other.com");
        url.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.google_search) + "ftp%20files%20%26%20c%23", web(activity).getLastLoadedUrl());
    }

    @Test
    public void historyListsVisitedPagesAndTapLoads() {
        ConSpyActivity activity = launch();
        menu(activity, R.id.navi_history);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_link).getVisibility());
        // The back button must remove the fragment tagged "history".
        activity.findViewById(R.id.link_back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ConSpyActivity.fragmentManager.findFragmentByTag("history"));

        visit(activity, "https://a.example/");
        visit(activity, "https://b.example/");
        menu(activity, R.id.navi_history);
        // After recreation the history list is still shown, newest first, so b.example is row 0.
        activity = controller.recreate().get();
        View first = row(activity, R.id.links_list, 0);
        assertEquals("https://b.example/", ((TextView) first.findViewById(R.id.bookmark_item_url)).getText().toString());

        // Row 1 is the older visit; tapping it loads that URL and closes the history fragment.
        row(activity, R.id.links_list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://a.example/", web(activity).getLastLoadedUrl());
        assertNull(ConSpyActivity.fragmentManager.findFragmentByTag("history"));
    }

    @Test
    public void addressBarSuggestsVisitedUrlsIgnoringCase() {
        ConSpyActivity activity = launch();
        visit(activity, "https://example.com/");
        visit(activity, "https://other.org/");
        visit(activity, "https://example.com/");
        ListAdapter adapter = ((AutoCompleteTextView) activity.findViewById(R.id.navi_url)).getAdapter();
        ((Filterable) adapter).getFilter().filter("EXAM");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        assertEquals("https://example.com/", adapter.getItem(0));
    }

    @Test
    public void bookmarksAreSavedOnceListedAndDeletedAfterAsking() {
        ConSpyActivity activity = launch();
        activity.webView.loadUrl("https://example.com/");
        menu(activity, R.id.navi_add_bookmark);
        // Adding the same page twice still shows the success toast but leaves one bookmark.
        menu(activity, R.id.navi_add_bookmark);
        assertEquals(activity.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());
        assertEquals(1, LinkObject.getBookmark(context).size());

        menu(activity, R.id.navi_bookmarks);
        // The long press must be consumed (true) and open a confirmation dialog; its positive
        // button deletes.
        assertTrue(row(activity, R.id.links_list, 0).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LinkObject.getBookmark(context).isEmpty());
        assertEquals(activity.getString(R.string.delete_bookmark_complete), ShadowToast.getTextOfLatestToast());
        // After deletion the bookmark fragment stays open.
        assertTrue(ConSpyActivity.fragmentManager.findFragmentByTag("bookmark").isAdded());
    }

    @Test
    public void historyEntriesCannotBeDeleted() {
        ConSpyActivity activity = launch();
        visit(activity, "https://a.example/");
        menu(activity, R.id.navi_history);
        row(activity, R.id.links_list, 0).performLongClick();
        // A long press on a history row opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTitleAndUrl() {
        ConSpyActivity activity = launch();
        activity.webView.loadUrl("https://example.com/");
        menu(activity, R.id.navi_share);
        // Sharing goes through a chooser wrapping a plain-text ACTION_SEND whose text is the
        // current URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://example.com/", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.hasExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsVersionAndYear() {
        ConSpyActivity activity = launch();
        menu(activity, R.id.navi_about);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The about message must contain the version string and the current calendar year.
        assertTrue(message.contains("1.0.2"));
        assertTrue(message.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }

    @Test
    public void tapOutsideTheMenuClosesIt() {
        ConSpyActivity activity = launch();
        activity.findViewById(R.id.navi).performClick();
        // Tapping the menu's own view closes it at once, without idling the looper.
        activity.findViewById(R.id.navi_menu).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.navi_menu).getVisibility());
    }

    @Test
    public void bookmarksKeepOneEntryPerUrlNewestFirst() {
        LinkObject.saveBookmark(context, link("https://a/"));
        LinkObject.saveBookmark(context, link("https://b/"));
        // Saving an existing URL again moves it to the front instead of adding a second entry.
        LinkObject.saveBookmark(context, link("https://a/"));
        assertEquals("https://a/", LinkObject.getBookmark(context).get(0).url);
        assertEquals(2, LinkObject.getBookmark(context).size());
    }

    @Test
    public void historyKeepsRepeatsAndDropsTheOldestPastTheLimit() {
        // The loop saves MAX_HIST + 1 entries, URLs cycling through 50 values, so repeats are kept
        // and the i = 0 entry is dropped.
        for (int i = 0; i <= Config.MAX_HIST; i++) {
            LinkObject.saveHistory(context, link("https://p" + (i % 50) + "/"));
        }
        assertEquals(Config.MAX_HIST, LinkObject.getHistory(context).size());
        // Newest is i = MAX_HIST, so this check needs MAX_HIST to be a multiple of 50; the oldest
        // kept is i = 1, giving p1 last.
        assertEquals("https://p0/", LinkObject.getHistory(context).get(0).url);
        assertEquals("https://p1/", LinkObject.getHistory(context).get(Config.MAX_HIST - 1).url);
    }
}
