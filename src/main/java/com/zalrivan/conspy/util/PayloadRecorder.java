package com.zalrivan.conspy.util;

import com.zalrivan.conspy.global.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What is known of each request beyond what the WebView tells: the payload the page sent and the
 * response it got, keyed by method and URL. The page's script and the app's own fetches fill it.
 */
public class PayloadRecorder {
    private static final Map<String, String> payloads = new ConcurrentHashMap<>();
    private static final Map<String, String> responses = new ConcurrentHashMap<>();

    private static String key(String method, String url) {
        return method.toUpperCase() + " " + url;
    }

    /**
     * A null payload or code leaves what was recorded before; the response is kept as
     * "<code>##<body>".
     */
    public static void record(String method, String url, String payload, String code, String body) {
        if (payload != null) {
            payloads.put(key(method, url), payload);
        }
        if (code != null) {
            responses.put(key(method, url), code + Config.REGEX_RESPONSE + (body == null ? "" : body));
        }
    }

    public static String getPayload(String method, String url) {
        return payloads.get(key(method, url));
    }

    /**
     * Returns the recorded "<code>##<body>", or null when no response was recorded.
     */
    public static String getResponse(String method, String url) {
        return responses.get(key(method, url));
    }
}
