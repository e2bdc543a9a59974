/*
 * Drives the browser's top bar: the URL field and an overlay menu with bookmark, bookmark list,
 * history, share, subscribe, unsubscribe and about actions. initNavigation finds every view by id
 * on the activity, so it must run after the layout is set. It attaches listener objects that call
 * back into this class. webviewLoadUrl and onSubscription are empty here, so loading and
 * subscribing do nothing unless a subclass overrides them. Every menu action except
 * openUnsubscribe ends by hiding the overlay.
 */
package com.zalrivan.conspy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.object.LinkObject;

import java.util.Calendar;

public class Navigation {

    /**
     * The about text takes two format arguments: the version name and the device calendar's
     * current year, read when the dialog opens.
     */
    private void showAbout(Context context) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.about_title))
                .setMessage(String.format(context.getString(R.string.about_detail), BuildConfig.VERSION_NAME, "" + Calendar.getInstance().get(Calendar.YEAR)))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * OK reaches onSubscribeConfirmed through a dialog listener, and that in turn calls
     * onSubscription. Cancel only dismisses.
     */
    private void onSubscribe(Context context) {
        new MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.subscribe_title))
            .setMessage(context.getString(R.string.subscribe_guide))
            .setPositiveButton(android.R.string.ok, new NavigationSubscribeDialogListener(this))
            .setNegativeButton(android.R.string.cancel, null).show();
    }

    private String validatedUrl(String input) {
        String validated = input;
        if (!input.matches("(?i)https?://.*")) {
            validated = "https://" + validated;
        }
        return validated;
    }

    protected void webviewLoadUrl(String url) {
        // needs to be overridden
    }

    protected void onSubscription() {
      // needs to be overridden
    }

    /**
     * The cast throws if the context is not an Activity. Subscribe and unsubscribe visibility is
     * read from Config.IS_SUBSCRIBED only at this call, so later changes show only after it runs
     * again.
     */
    void initNavigation(Context context) {
        final Activity currentActivity = (Activity) context;
        final EditText url = currentActivity.findViewById(R.id.navi_url);
        final ImageButton menu = currentActivity.findViewById(R.id.navi);
        final RelativeLayout naviMenu = currentActivity.findViewById(R.id.navi_menu);
        MaterialButton bookmarkBtn = currentActivity.findViewById(R.id.navi_add_bookmark);
        MaterialButton bookmarks = currentActivity.findViewById(R.id.navi_bookmarks);
        MaterialButton history = currentActivity.findViewById(R.id.navi_history);
        MaterialButton share = currentActivity.findViewById(R.id.navi_share);
        MaterialButton subscribeBtn = currentActivity.findViewById(R.id.navi_subscribe);
        MaterialButton unsubscribeBtn = currentActivity.findViewById(R.id.navi_cancel_subscribe);
        MaterialButton about = currentActivity.findViewById(R.id.navi_about);

        subscribeBtn.setVisibility(Config.IS_SUBSCRIBED ? View.GONE : View.VISIBLE);
        unsubscribeBtn.setVisibility(Config.IS_SUBSCRIBED ? View.VISIBLE : View.GONE);

        menu.setOnClickListener(new NavigationMenuOpenClickListener(naviMenu));
        about.setOnClickListener(new NavigationAboutClickListener(this, naviMenu, context));
        // Clicks on the overlay layout itself close the menu.
        naviMenu.setOnClickListener(new NavigationMenuCloseClickListener(naviMenu));
        subscribeBtn.setOnClickListener(new NavigationSubscribeClickListener(this, context, naviMenu));

        final WebView mainWebview = currentActivity.findViewById(R.id.webview);
        bookmarkBtn.setOnClickListener(new NavigationAddBookmarkClickListener(mainWebview, context, naviMenu));
        bookmarks.setOnClickListener(new NavigationBookmarksClickListener(context, naviMenu));
        history.setOnClickListener(new NavigationContextClickListener(context, naviMenu));
        share.setOnClickListener(new NavigationShareClickListener(mainWebview, context, naviMenu));

        // search
        url.setOnEditorActionListener(new NavigationEditorActionListener(this, url, context));

        unsubscribeBtn.setOnClickListener(new NavigationUnsubscribeClickListener(context));
    }

    static void openMenu(RelativeLayout naviMenu, View v) {
        naviMenu.setVisibility(View.VISIBLE);
    }

    void openAbout(RelativeLayout naviMenu, Context context, View v) {
        naviMenu.setVisibility(View.GONE);
        showAbout(context);
    }

    static void closeMenu(RelativeLayout naviMenu, View v) {
        naviMenu.setVisibility(View.GONE);
    }

    void openSubscribe(Context context, RelativeLayout naviMenu, View view) {
        onSubscribe(context);
        naviMenu.setVisibility(View.GONE);
    }

    /**
     * Title and URL are read from the WebView at click time and saved as they are. The toast shows
     * without checking any result.
     */
    static void addBookmark(WebView mainWebview, Context context, RelativeLayout naviMenu, View v) {
        LinkObject item = new LinkObject();
        item.title = mainWebview.getTitle();
        item.url = mainWebview.getUrl();
        LinkObject.saveBookmark(context, item);
        Toast.makeText(context, context.getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show();

        naviMenu.setVisibility(View.GONE);
    }

    /**
     * setData has to run before add so onCreate keeps the given list. The tag "bookmark" is what
     * closeList looks for, so the lowercased bookmark title must equal it.
     */
    static void openBookmarks(Context context, RelativeLayout naviMenu, View v) {
        FragmentTransaction fragmentTransaction = ConSpyActivity.fragmentManager.beginTransaction();
        LinkFragment linkFragment = new LinkFragment();
        linkFragment.setData(LinkObject.getBookmark(context), context.getString(R.string.bookmark_title));
        fragmentTransaction.add(R.id.modal_viewer, linkFragment, "bookmark");
        fragmentTransaction.commit();

        naviMenu.setVisibility(View.GONE);
    }

    /**
     * Same flow as bookmarks. The tag "history" must equal the lowercased history title for
     * closeList to find the fragment.
     */
    static void openHistory(Context context, RelativeLayout naviMenu, View v) {
        FragmentTransaction fragmentTransaction = ConSpyActivity.fragmentManager.beginTransaction();
        LinkFragment linkFragment = new LinkFragment();
        linkFragment.setData(LinkObject.getHistory(context), context.getString(R.string.history_title));
        fragmentTransaction.add(R.id.modal_viewer, linkFragment, "history");
        fragmentTransaction.commit();

        naviMenu.setVisibility(View.GONE);
    }

    /**
     * A chooser is always shown, carrying the page title as subject and the current URL as text.
     */
    static void sharePage(WebView mainWebview, Context context, RelativeLayout naviMenu, View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, mainWebview.getTitle());
        share.putExtra(Intent.EXTRA_TEXT, mainWebview.getUrl());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via)));

        naviMenu.setVisibility(View.GONE);
    }

    boolean onUrlAction(EditText url, Context context, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            url.clearFocus();
            String search = v.getText().toString();
            // Text that Patterns.WEB_URL accepts loads as a URL. Anything else is encoded and
            // appended to the search prefix.
            boolean isUrl = Patterns.WEB_URL.matcher(search).matches();
            String finalToLoad = isUrl ? validatedUrl(search) : context.getString(R.string.google_search) + Uri.encode(search);
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the URL field's window token before loading.
            imm.hideSoftInputFromWindow(
                    url.getWindowToken(), 0);
            webviewLoadUrl(finalToLoad);
            return true;
        }
        return false;
    }

    /**
     * This uses the same Chrome-first approach, falling back to any VIEW handler. Unlike the other
     * menu actions, it leaves the overlay as it is.
     */
    static void openUnsubscribe(Context context, View v) {
        String unsubscribeUrl = context.getString(R.string.unsubscribe_url);
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(unsubscribeUrl));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setPackage("com.android.chrome");
            context.startActivity(i);
        } catch (ActivityNotFoundException exception) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(unsubscribeUrl));
            context.startActivity(i);
        }
    }

    void onSubscribeConfirmed(DialogInterface dialog, int which) {
        onSubscription();
    }
}
