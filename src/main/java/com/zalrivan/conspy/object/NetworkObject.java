/*
 * Pairs a WebView WebResourceRequest with response and payload strings kept beside it.
 */
package com.zalrivan.conspy.object;

import android.webkit.WebResourceRequest;

public class NetworkObject {
    // parent attribute
    public WebResourceRequest request;

    // additional attribute
    public String response;
    public String payload;
}
