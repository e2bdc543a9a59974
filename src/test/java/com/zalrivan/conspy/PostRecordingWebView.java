/*
 * Robolectric shadow for WebView whose postUrl records each call's URL and UTF-8 post data, joined
 * by a space.
 */
package com.zalrivan.conspy;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's WebView drops what postUrl sends; this keeps it as "url data".
 */
@Implements(WebView.class)
public class PostRecordingWebView extends ShadowWebView {
    /**
     * Static, so it is shared across activities and tests; ConSpyTestBase.resetState empties it
     * before each test.
     */
    static final List<String> posts = new ArrayList<>();

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        posts.add(url + " " + new String(postData, StandardCharsets.UTF_8));
    }
}
