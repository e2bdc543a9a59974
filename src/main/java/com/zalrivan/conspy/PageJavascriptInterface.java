package com.zalrivan.conspy;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrivan.conspy.global.Constant;
import com.zalrivan.conspy.util.PayloadRecorder;

/**
 * The page's JavaScript interface (window.ConSpy): the injected scripts report requests and
 * storage here. Calls arrive on a background thread; the lists change on the UI thread.
 */
public class PageJavascriptInterface {
    private final ConSpyActivity activity;

    PageJavascriptInterface(ConSpyActivity activity) {
        this.activity = activity;
    }

    /**
     * A payload when the request is sent, or a status and body when it is done.
     */
    @JavascriptInterface
    public void passResponse(String method, String url, String payload, String status, String response) {
        PayloadRecorder.record(method, url, payload, status, response);
        activity.runOnUiThread(new PassResponseRunnable(this));
    }

    void refreshRequests() {
        activity.requestAdapter.refreshReqData();
    }

    @JavascriptInterface
    public void passLocalStorage(String json) {
        JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
        activity.runOnUiThread(new PassLocalStorageRunnable(this, jsonObject));
    }

    void showLocalStorage(JsonObject jsonObject) {
        activity.showStorage(jsonObject, Constant.VAR.TYPE_LOCAL_STORAGE);
    }

    @JavascriptInterface
    public void passSessionStorage(String json) {
        JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
        activity.runOnUiThread(new PassSessionStorageRunnable(this, jsonObject));
    }

    void showSessionStorage(JsonObject jsonObject) {
        activity.showStorage(jsonObject, Constant.VAR.TYPE_SESSION_STORAGE);
    }
}
