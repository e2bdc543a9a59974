/*
 * Exercises the network panel against a real loopback HttpServer that each test starts and stops.
 * Requests are pushed through the activity's WebViewClient.shouldInterceptRequest, which is
 * expected to fetch them, return the body and append an entry to activity.networkList. The page's
 * JavaScript interface adds payloads and later status reports through passResponse. Tests then
 * check list rows, the filter bar, the subscriber-only "request" detail fragment, image loading in
 * that detail, and the code-viewer posts made by its preview button.
 */
package com.zalrivan.conspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.global.Constant;
import com.zalrivan.conspy.util.PayloadRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class NetworkJobsTest extends ConSpyTestBase {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Loopback address and port 0, so a free port is chosen; a backlog of 0 leaves the queue
        // length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // getPath excludes the query, so "/app.js?v=1&x=2" is still served as a script.
            String path = exchange.getRequestURI().getPath();
            String type = "application/json";
            // Any path not ending in .js, .svg or .png keeps this JSON body and gets a 404 status
            // below, for example "/missing.json", "/theme.css" and "/data".
            byte[] body = "{\"error\":\"missing\"}".getBytes(StandardCharsets.UTF_8);
            if (path.endsWith(".js")) {
                type = "application/javascript";
                // "/big.js" returns one byte more than InspectorWebViewClient.MAX_RESPONSE, just
                // past the limit; other scripts return a one-line body.
                body = (path.equals("/big.js") ? "x".repeat(InspectorWebViewClient.MAX_RESPONSE + 1) : "var a = 1;").getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".svg")) {
                type = "image/svg+xml";
                body = "<svg xmlns='http://www.w3.org/2000/svg' width='8' height='8'><rect width='8' height='8'/></svg>".getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".png")) {
                type = "image/png";
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // Encodes a real 8 by 8 PNG, so image decoding in the detail view gets valid data.
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
                body = png.toByteArray();
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            // The status is 404 exactly when the content type was left as JSON; the length is
            // fixed by the body size.
            exchange.sendResponseHeaders(type.endsWith("json") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds a request that is never for the main frame, a redirect or a gesture, and whose only
     * header is Accept, which the network row displays.
     */
    private static WebResourceRequest request(String url, String method, String accept) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", accept);
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    private static WebResourceResponse intercept(ConSpyActivity activity, String url, String method, String accept) {
        // Called directly on the test thread; idling afterwards runs any work queued on the main
        // looper, such as list updates, so callers can assert on rows at once.
        WebResourceResponse response = web(activity).getWebViewClient().shouldInterceptRequest(activity.webView, request(url, method, accept));
        shadowOf(Looper.getMainLooper()).idle();
        return response;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Robolectric's drawable shadow gives the resource id the drawable was created from, for
        // comparison with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.network_img)).getDrawable()).getCreatedFromResId();
    }

    private static int count(ConSpyActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.network_list)).getAdapter().getItemCount();
    }

    @Test
    public void requestsAreListedWithTypeIconAndErrorColour() throws IOException {
        ConSpyActivity activity = launch();
        // networkList gets one entry per intercepted request, in order, so entries 0 to 4 below
        // are app.js, missing.json, logo.png, theme.css and big.js.
        WebResourceResponse script = intercept(activity, base + "/app.js", "GET", "*/*");
        assertEquals(200, script.getStatusCode());
        assertEquals("var a = 1;", new String(script.getData().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("var a = 1;", activity.networkList.get(0).response);
        intercept(activity, base + "/missing.json", "GET", "application/json");
        // PayloadRecorder stores the 404 status and the body joined by "##".
        assertEquals("404##{\"error\":\"missing\"}", PayloadRecorder.getResponse("GET", base + "/missing.json"));
        assertEquals("image/png", intercept(activity, base + "/logo.png", "GET", "image/webp,image/*").getMimeType());
        intercept(activity, base + "/theme.css", "POST", "text/css");
        // For the image, the stored response is its own URL; the POSTed stylesheet keeps an empty
        // string.
        assertEquals(base + "/logo.png", activity.networkList.get(2).response);
        assertEquals("", activity.networkList.get(3).response);
        WebResourceResponse big = intercept(activity, base + "/big.js", "GET", "*/*");
        // The WebView still receives all MAX_RESPONSE + 1 bytes, while the list entry holds
        // Constant.VAR.TOO_LONG instead.
        assertEquals(InspectorWebViewClient.MAX_RESPONSE + 1, big.getData().readAllBytes().length);
        assertEquals(Constant.VAR.TOO_LONG, activity.networkList.get(4).response);

        View js = row(activity, R.id.network_list, 0);
        assertEquals(base + "/app.js", text(js, R.id.network_url));
        assertEquals("GET", text(js, R.id.network_type));
        assertEquals("*/*", text(js, R.id.network_accept));
        assertEquals(R.drawable.language_javascript, icon(js));
        // A 200 response leaves the URL white; the 404 row below turns it to the error colour.
        assertEquals(ContextCompat.getColor(activity, R.color.colorWhite), ((TextView) js.findViewById(R.id.network_url)).getCurrentTextColor());
        View missing = row(activity, R.id.network_list, 1);
        assertEquals(ContextCompat.getColor(activity, R.color.colorError), ((TextView) missing.findViewById(R.id.network_url)).getCurrentTextColor());
        // missing.json was requested with Accept application/json, yet it is expected to show the
        // JavaScript icon, as app.js does.
        assertEquals(R.drawable.language_javascript, icon(missing));
        assertEquals(R.drawable.image_outline, icon(row(activity, R.id.network_list, 2)));
        assertEquals(R.drawable.ic_css, icon(row(activity, R.id.network_list, 3)));
    }

    @Test
    public void pageReportsPayloadAndResponseThroughItsInterface() {
        ConSpyActivity activity = launch();
        PageJavascriptInterface page = (PageJavascriptInterface) web(activity).getJavascriptInterface(ConSpyActivity.JS_INTERFACE);
        // The payload arrives before the request, with the method in lower case, and is expected
        // to land on the later POST entry; the second report, with status "500", must turn the
        // existing row's URL to the error colour.
        page.passResponse("post", base + "/api", "{\"q\":1}", null, null);
        intercept(activity, base + "/api", "POST", "application/json");
        assertEquals("{\"q\":1}", activity.networkList.get(0).payload);
        page.passResponse("POST", base + "/api", null, "500", "fail");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContextCompat.getColor(activity, R.color.colorError),
                ((TextView) row(activity, R.id.network_list, 0).findViewById(R.id.network_url)).getCurrentTextColor());
    }

    @Test
    public void filterNarrowsListAndResetShowsAll() {
        ConSpyActivity activity = launch();
        // Both requests share one Accept value, so only the URL separates them; the filter "app"
        // is expected to match "/App.js" regardless of case.
        intercept(activity, base + "/App.js", "GET", "image/png");
        intercept(activity, base + "/other.css", "GET", "image/png");
        activity.findViewById(R.id.network_filter).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_filter_bar).getVisibility());

        ((TextView) activity.findViewById(R.id.network_filter_text)).setText("app");
        activity.findViewById(R.id.network_filter_apply).performClick();
        assertEquals(1, count(activity));
        assertEquals(base + "/App.js", text(row(activity, R.id.network_list, 0), R.id.network_url));

        // Reset restores both entries; closing hides the bar and brings the filter button back.
        activity.findViewById(R.id.network_filter_reset).performClick();
        assertEquals(2, count(activity));
        activity.findViewById(R.id.network_filter_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.network_filter_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_filter).getVisibility());
    }

    /**
     * Joins each attached detail row as key=value plus a newline, and stops when row returns null
     * past the last row.
     */
    private static String detail(ConSpyActivity activity) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; row(activity, R.id.detail_list, i) != null; i++) {
            View row = row(activity, R.id.detail_list, i);
            rows.append(text(row, R.id.detail_key)).append('=').append(text(row, R.id.detail_value)).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void requestDetailIsForSubscribersAndShowsTheRequest() throws IOException {
        ConSpyActivity activity = launch();
        // The query repeats key a, so the Query Parameters row must list both pairs, each as "a :
        // value" on its own line.
        String url = base + "/data?a=1&a=2";
        PageJavascriptInterface page = (PageJavascriptInterface) web(activity).getJavascriptInterface(ConSpyActivity.JS_INTERFACE);
        page.passResponse("GET", url, "[1,{\"b\":2}]", null, null);
        intercept(activity, url, "GET", "application/json");
        // The first click must only show the subscription_only toast and add no "request"
        // fragment.
        row(activity, R.id.network_list, 0).performClick();
        assertEquals(activity.getString(R.string.subscription_only), ShadowToast.getTextOfLatestToast());
        assertNull(ConSpyActivity.fragmentManager.findFragmentByTag("request"));

        Config.IS_SUBSCRIBED = true;
        row(activity, R.id.network_list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ConSpyActivity.fragmentManager.findFragmentByTag("request"));
        String rows = detail(activity);
        // Host comes from the URL, while Method and Accept come from the intercepted request; the
        // JSON payload passed in earlier is re-indented with two spaces.
        assertTrue(rows, rows.contains("RequestUrl=" + url + "\nHost=127.0.0.1\nMethod=GET\nAccept=application/json\n"));
        assertTrue(rows, rows.contains("Query Parameters=a : 1\na : 2\n"));
        assertTrue(rows, rows.contains("Request Payload=[\n  1,\n  {\n    \"b\": 2\n  }\n]\n"));
        assertTrue(rows, rows.contains("Response Code=404\n"));
        // Once the detail is open, the stored response holds the server's 404 body pretty-printed,
        // and the preview then posts that body as code= with lang=json.
        assertEquals("{\n  \"error\": \"missing\"\n}", activity.networkList.get(0).response);

        activity.findViewById(R.id.preview_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_view).getVisibility());
        assertEquals(activity.getString(R.string.code_viewer_link) + " code=" + URLEncoder.encode("{\n  \"error\": \"missing\"\n}", "UTF-8") + "&lang=json",
                PostRecordingWebView.posts.get(0));
        // code_back hides the preview, and back_btn removes the "request" fragment.
        activity.findViewById(R.id.code_back_btn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.preview_view).getVisibility());
        activity.findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ConSpyActivity.fragmentManager.findFragmentByTag("request"));
    }

    @Test
    public void imageRequestDetailShowsThePictureAndItsCode() throws InterruptedException {
        // Registers Picasso's content provider under this authority before launch, so Picasso is
        // set up when the detail loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zalrivan.conspy.com.squareup.picasso");
        ConSpyActivity activity = launch();
        Config.IS_SUBSCRIBED = true;
        String[] images = {base + "/img/logo.png", base + "/img/icon.svg"};
        for (int n = 0; n < images.length; n++) {
            intercept(activity, images[n], "GET", "image/webp,image/*");
            // Entry n is the image just requested, so row n opens its detail.
            row(activity, R.id.network_list, n).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(detail(activity).contains("Response Code=200\n"));
            ImageView image = null;
            // Finds the detail row keyed "Response"; its detail_img shows the picture.
            for (int i = 0; row(activity, R.id.detail_list, i) != null; i++) {
                if (text(row(activity, R.id.detail_list, i), R.id.detail_key).equals("Response")) {
                    image = row(activity, R.id.detail_list, i).findViewById(R.id.detail_img);
                }
            }
            // The image loads off the main thread, so this polls up to 100 times, sleeping 50 ms
            // of real time and advancing the looper 50 ms each round, for at most about 5 seconds.
            for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(images[n], View.VISIBLE, image.getVisibility());
            assertNotNull(images[n], image.getDrawable());
            // Image entries show no preview button; back_btn closes the detail before the next
            // image.
            assertEquals(View.GONE, activity.findViewById(R.id.preview_btn).getVisibility());
            activity.findViewById(R.id.back_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void previewPostsSourceWithItsLanguageUnlessTooLong() {
        Config.IS_SUBSCRIBED = true;
        ConSpyActivity activity = launch();
        Config.IS_SUBSCRIBED = true;
        intercept(activity, base + "/app.js?v=1&x=2", "GET", "*/*");
        ((PageJavascriptInterface) web(activity).getJavascriptInterface(ConSpyActivity.JS_INTERFACE)).passResponse("POST", base + "/site.css", "a=1&b=2", null, null);
        intercept(activity, base + "/site.css", "POST", "text/css");
        // Marks the stylesheet entry as too long, to check that the preview then posts without a
        // src field.
        activity.networkList.get(1).response = Constant.VAR.TOO_LONG;
        for (int i = 0; i < 2; i++) {
            row(activity, R.id.network_list, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the stylesheet row (i == 1) is expected to show a Request Payload row.
            assertEquals(i == 1, detail(activity).contains("Request Payload=a=1&b=2\n"));
            activity.findViewById(R.id.preview_btn).performClick();
            activity.findViewById(R.id.back_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        String viewer = activity.getString(R.string.code_viewer_link);
        // The script post carries the encoded URL, the body as src ("var a = 1;" form-encodes to
        // var+a+%3D+1%3B) and lang=js taken from the .js path despite the query; the too-long
        // entry omits src and gets lang=css.
        assertEquals(viewer + " url=" + URLEncoder.encode(base + "/app.js?v=1&x=2", StandardCharsets.UTF_8) + "&src=var+a+%3D+1%3B&lang=js", PostRecordingWebView.posts.get(0));
        assertEquals(viewer + " url=" + URLEncoder.encode(base + "/site.css", StandardCharsets.UTF_8) + "&lang=css", PostRecordingWebView.posts.get(1));
    }
}
