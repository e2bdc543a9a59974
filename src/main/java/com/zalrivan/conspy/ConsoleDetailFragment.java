/*
 * Shows one WebView console message: its text, its "source:line" label and, when the source is
 * non-empty, a page loaded by POSTing that source URL to a code viewer link with a line anchor.
 * newInstance packs the message into the argument bundle, onCreate reads it back and onViewCreated
 * wires the views. A progress bar covers the WebView until the page finishes. Clicks go through
 * separate listener objects built with the WebView, the back button or this fragment. closeDetail
 * removes the fragment tagged "console" through the activity's shared fragment manager.
 */
package com.zalrivan.conspy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;

/**
 * A detail viewer fragment.
 */
public class ConsoleDetailFragment extends Fragment {
    private static final String URL = "url";
    private static final String LINE = "line";
    private static final String MESSAGE = "msg";

    private String url;
    private String line;
    private String msg;

    /**
     * The line number is stored as a string so it can be appended directly to the "#lineid-"
     * anchor and the source label. All three values travel in the arguments, so a recreated
     * fragment gets them back.
     */
    static ConsoleDetailFragment newInstance(ConsoleMessage message) {
        ConsoleDetailFragment fragment = new ConsoleDetailFragment();

        Bundle args = new Bundle();
        args.putString(URL, message.sourceId());
        args.putString(LINE, String.valueOf(message.lineNumber()));
        args.putString(MESSAGE, message.message());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated calls url.isEmpty(), so the fragment must come from newInstance; without
        // arguments the fields stay null.
        if (getArguments() != null) {
            url = getArguments().getString(URL);
            line = getArguments().getString(LINE);
            msg = getArguments().getString(MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_console_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.requestFocus();
        final WebView webView = view.findViewById(R.id.console_detail_view);
        WebSettings webSettings = webView.getSettings();
        TextView message = view.findViewById(R.id.console_detail_message);
        TextView source = view.findViewById(R.id.console_detail_source);
        MaterialButton backBtn = view.findViewById(R.id.console_back_btn);
        MaterialButton searchBtn = view.findViewById(R.id.console_search_btn);
        RelativeLayout detailRoot = view.findViewById(R.id.console_detail_root);
        RelativeLayout detailInner = view.findViewById(R.id.console_inner);
        final ProgressBar consoleLoading = view.findViewById(R.id.console_loading);

        webSettings.setJavaScriptEnabled(true);
        // The spinner shows and the WebView stays hidden until onPageFinished swaps them, so a
        // partly loaded page is not shown.
        consoleLoading.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                consoleLoading.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });

        ViewGroup.LayoutParams layoutParams = detailInner.getLayoutParams();
        if (!url.isEmpty()) {
            String postData = "url=" + Uri.encode(url);
            webView.postUrl(getString(R.string.code_viewer_link) + "#lineid-" + line, postData.getBytes());
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // No page is loaded here, so onPageFinished never runs and the spinner must be hidden
            // directly. The panel height becomes the message view's layout height plus 170dp
            // converted to pixels for this screen.
            consoleLoading.setVisibility(View.GONE);
            ViewGroup.LayoutParams messageParams = message.getLayoutParams();
            float dpAsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170.0F,
                    getResources().getDisplayMetrics());
            layoutParams.height = messageParams.height + Math.round(dpAsPixels);
        }

        detailInner.setLayoutParams(layoutParams);

        message.setText(msg);
        // With an empty source this reads ":line".
        source.setText(url + ":" + line);

        backBtn.setOnClickListener(new ConsoleDetailWebViewClickListener(webView));

        detailRoot.setOnClickListener(new ConsoleDetailButtonClickListener(backBtn));

        searchBtn.setOnClickListener(new ConsoleDetailClickListener(this));
    }

    /**
     * Loading is stopped first so the WebView does not keep fetching after the fragment goes. If
     * no fragment is tagged "console", nothing is committed.
     */
    static void closeDetail(WebView webView, View v) {
        webView.stopLoading();

        FragmentTransaction fragmentTransaction = ConSpyActivity.fragmentManager.beginTransaction();
        Fragment fragment = ConSpyActivity.fragmentManager.findFragmentByTag("console");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Calling the back button's click handler makes a root click close the detail exactly as the
     * back button does.
     */
    static void goBack(MaterialButton backBtn, View v) {
        backBtn.callOnClick();
    }

    /**
     * The message is encoded onto the search prefix string, and Chrome is tried first by package
     * name. If that package cannot take the intent, startActivity throws
     * ActivityNotFoundException, and a plain VIEW intent lets the system pick a handler.
     */
    void searchMessage(View v) {
        String url = getString(R.string.google_search) + Uri.encode(msg);
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setPackage("com.android.chrome");
            startActivity(i);
        } catch (ActivityNotFoundException exception) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        }
    }
}
