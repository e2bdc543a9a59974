/*
 * Watches the main WebView: at page start it clears the console unless logs are preserved and
 * injects the recorder script, and at finish it saves the page to history, refreshes suggestions
 * and asks for storage and cookies. Each resource request becomes a NetworkObject appended to the
 * activity's networkList on the WebView's background thread. Subresource GETs are fetched again
 * with HttpURLConnection, carrying the request headers and cookies, so the body can be captured
 * before it is handed back to the WebView. The request list is refreshed on the UI thread after
 * each request.
 */
package com.zalrivan.conspy;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.global.Constant;
import com.zalrivan.conspy.object.LinkObject;
import com.zalrivan.conspy.object.NetworkObject;
import com.zalrivan.conspy.object.StorageObject;
import com.zalrivan.conspy.util.PayloadRecorder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main WebView's client: records every request of the page, keeps the history and refreshes
 * the console, storage and cookie panels with each page.
 */
public class InspectorWebViewClient extends WebViewClient {
    /**
     * Longer response bodies are kept as Constant.VAR.TOO_LONG.
     */
    static final int MAX_RESPONSE = 100000;

    private final ConSpyActivity activity;

    InspectorWebViewClient(ConSpyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!Config.preserveLog) {
            activity.consoleList.clear();
            activity.consoleAdapter.updateCurrentData(activity.consoleList);
        }
        // Injected on every page start; the script's own window flag stops a second wrap within
        // one page.
        view.evaluateJavascript(ConSpyActivity.RECORDER_SCRIPT, null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LinkObject link = new LinkObject();
        link.title = view.getTitle();
        link.url = url;
        LinkObject.saveHistory(activity, link);
        activity.updateSuggestions();
        // Storage comes back later through the JS interface, while cookies are read straight from
        // CookieManager.
        view.evaluateJavascript(ConSpyActivity.STORAGE_SCRIPT, null);
        activity.cookieAdapter.updateCurrentData(StorageObject.getCookies(url));
    }

    /**
     * Runs on a background thread. A GET of a subresource is fetched here so that its response
     * can be shown, an image by its URL; everything else loads as before.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        NetworkObject networkObject = new NetworkObject();
        networkObject.request = request;
        // The payload the recorder script reported for this method and URL, if any.
        networkObject.payload = PayloadRecorder.getPayload(request.getMethod(), request.getUrl().toString());
        networkObject.response = "";
        WebResourceResponse response = null;
        // Main-frame documents and non-GET requests are never fetched here, so no request body is
        // sent a second time.
        if (request.getMethod().equals("GET") && !request.isForMainFrame()) {
            try {
                response = fetch(request, networkObject);
            } catch (IOException exception) {
                Log.d(Constant.TAG.COMMON, exception.toString());
            }
        }
        // Appended off the UI thread; the adapter refresh is posted to the UI thread afterwards.
        activity.networkList.add(networkObject);
        activity.runOnUiThread(new InterceptRequestRunnable(this));
        return response;
    }

    void refreshRequests() {
        activity.requestAdapter.refreshReqData();
    }

    /**
     * Returns null for a redirect, which the WebView then follows itself.
     */
    private WebResourceResponse fetch(WebResourceRequest request, NetworkObject networkObject) throws IOException {
        String url = request.getUrl().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The WebView's request headers are copied; cookies are added separately from
        // CookieManager.
        for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        int code = connection.getResponseCode();
        if (code >= 300 && code < 400) {
            return null;
        }
        // Error bodies come from getErrorStream, which can be null, hence the check below.
        InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (stream != null) {
            byte[] buffer = new byte[8192];
            for (int read = stream.read(buffer); read != -1; read = stream.read(buffer)) {
                body.write(buffer, 0, read);
            }
            stream.close();
        }
        Map<String, String> headers = new HashMap<>();
        // The null key is the status line and is skipped; repeated headers are joined with commas,
        // and each Set-Cookie value is also stored in CookieManager so the WebView's cookies stay
        // current.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), String.join(", ", header.getValue()));
                if (header.getKey().equalsIgnoreCase("Set-Cookie")) {
                    for (String setCookie : header.getValue()) {
                        cookieManager.setCookie(url, setCookie);
                    }
                }
            }
        }
        String contentType = connection.getContentType() == null ? "text/plain" : connection.getContentType();
        // E.g. "application/json; charset=utf-8" becomes application/json and is kept as text; an
        // image keeps only its URL; any other type leaves the response empty.
        String mimeType = contentType.split(";")[0].trim();
        if (mimeType.startsWith("text/") || mimeType.contains("javascript") || mimeType.contains("json") || mimeType.contains("xml")) {
            String text = body.toString(Config.ENCODE);
            networkObject.response = text.length() > MAX_RESPONSE ? Constant.VAR.TOO_LONG : text;
        } else if (mimeType.startsWith("image/")) {
            networkObject.response = url;
        }
        PayloadRecorder.record(request.getMethod(), url, null, String.valueOf(code), networkObject.response);
        String reason = connection.getResponseMessage();
        // WebResourceResponse rejects an empty reason phrase, so "OK" is used as a fallback even
        // for error codes.
        if (reason == null || reason.isEmpty()) {
            reason = "OK";
        }
        // The body was read fully into memory; the charset is left null.
        return new WebResourceResponse(mimeType, null, code, reason, headers, new ByteArrayInputStream(body.toByteArray()));
    }
}
