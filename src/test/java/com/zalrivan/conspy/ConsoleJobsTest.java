/*
 * Drives the console panel the way the page would: ConsoleMessage objects go to the activity's
 * WebChromeClient and page starts go to its WebViewClient. Results are read back from list rows,
 * the adapter count and the fragment manager. The tests cover level colours, clearing on
 * navigation against Config.preserveLog, typed commands run through evaluateJavascript, the
 * "console" detail fragment with its code-viewer post and search intent, and the long-press gate.
 * CodeViewerServer is also tested as a standalone HTTP service.
 */
package com.zalrivan.conspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ConsoleMessage.MessageLevel;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zalrivan.conspy.global.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import codeviewer.CodeViewerServer;

public class ConsoleJobsTest extends ConSpyTestBase {

    /**
     * Every message carries the same source URL, so rows differ only by text, line and level.
     */
    private static void console(ConSpyActivity activity, String message, int line, MessageLevel level) {
        web(activity).getWebChromeClient().onConsoleMessage(new ConsoleMessage(message, "https://x.example/app.js", line, level));
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    /**
     * Reads the adapter's item count rather than attached children, so it needs no layout pass.
     */
    private static int count(ConSpyActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.console_list)).getAdapter().getItemCount();
    }

    @Test
    public void consoleListsMessagesColouredByLevel() {
        ConSpyActivity activity = launch();
        // Messages go in as error, warning, log; row i is expected to hold message i, and the
        // colours array below follows that order.
        console(activity, "boom", 12, MessageLevel.ERROR);
        console(activity, "careful", 3, MessageLevel.WARNING);
        console(activity, "hello", 1, MessageLevel.LOG);

        View error = row(activity, R.id.console_list, 0);
        assertEquals("boom", text(error, R.id.console_message).getText().toString());
        // The source is shown as url:line, here the fixed URL plus ":12", and must be underlined.
        assertEquals("https://x.example/app.js:12", text(error, R.id.console_source).getText().toString());
        assertTrue((text(error, R.id.console_source).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        int[] colours = {R.color.colorError, R.color.colorWarn, R.color.colorWhite};
        for (int i = 0; i < colours.length; i++) {
            assertEquals(ContextCompat.getColor(activity, colours[i]),
                    text(row(activity, R.id.console_list, i), R.id.console_message).getCurrentTextColor());
        }
    }

    @Test
    public void newPageClearsConsoleUnlessLogIsPreserved() {
        ConSpyActivity activity = launch();
        console(activity, "old", 1, MessageLevel.LOG);
        web(activity).getWebViewClient().onPageStarted(activity.webView, "https://next.example/", null);
        assertEquals(0, count(activity));

        // Clicking the toggle flips the static flag and relabels the button with preserve_log_on;
        // the next page start then keeps "kept", giving a count of 1.
        activity.findViewById(R.id.preserve_log).performClick();
        assertTrue(Config.preserveLog);
        assertEquals(activity.getString(R.string.preserve_log_on), ((TextView) activity.findViewById(R.id.preserve_log)).getText().toString());
        console(activity, "kept", 1, MessageLevel.LOG);
        web(activity).getWebViewClient().onPageStarted(activity.webView, "https://next.example/", null);
        assertEquals(1, count(activity));
    }

    @Test
    public void consoleCommandRunsInPageAndShowsResult() {
        ConSpyActivity activity = launch();
        console(activity, "old", 1, MessageLevel.LOG);
        row(activity, R.id.console_list, 0);
        web(activity).getWebViewClient().onPageStarted(activity.webView, "https://next.example/", null);
        TextView input = activity.findViewById(R.id.console_input);
        // With the input still empty, Run must neither evaluate script nor add a row, so the last
        // evaluated script stays as it was.
        String before = web(activity).getLastEvaluatedJavascript();
        activity.findViewById(R.id.console_run).performClick();
        assertEquals(before, web(activity).getLastEvaluatedJavascript());
        assertEquals(0, count(activity));

        input.setText("1+1");
        activity.findViewById(R.id.console_run).performClick();
        assertEquals("1+1", web(activity).getLastEvaluatedJavascript());
        // The callback handed to evaluateJavascript is called with "2" as the result; the command
        // then fills row 0 and the result fills row 1.
        web(activity).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals("1+1", text(row(activity, R.id.console_list, 0), R.id.console_command).getText().toString());
        assertEquals("2", text(row(activity, R.id.console_list, 1), R.id.console_message).getText().toString());
        row(activity, R.id.console_list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a command row opens no detail", ConSpyActivity.fragmentManager.findFragmentByTag("console"));
    }

    @Test
    public void tapOpensConsoleDetailWithSearchAndBack() {
        ConSpyActivity activity = launch();
        String source = "https://x.example/app.js?v=1&x=2";
        // The source has a query string, so the code-viewer post below must URL-encode it in full.
        web(activity).getWebChromeClient().onConsoleMessage(new ConsoleMessage("boom", source, 12, MessageLevel.ERROR));
        row(activity, R.id.console_list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ConSpyActivity.fragmentManager.findFragmentByTag("console"));
        assertEquals("boom", ((TextView) activity.findViewById(R.id.console_detail_message)).getText().toString());
        assertEquals(source + ":12", ((TextView) activity.findViewById(R.id.console_detail_source)).getText().toString());
        // The viewer is posted to with the anchor #lineid-12, matching the lineid-N ids that
        // CodeViewerServer writes, and with form data url= plus the encoded source; the recorded
        // entry joins the two with a space.
        assertEquals(activity.getString(R.string.code_viewer_link) + "#lineid-12 url=" + URLEncoder.encode(source, StandardCharsets.UTF_8), PostRecordingWebView.posts.get(0));

        activity.findViewById(R.id.console_search_btn).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The search button starts an activity whose data is the google_search string with the
        // message appended.
        assertEquals(activity.getString(R.string.google_search) + "boom", search.getDataString());

        // Tapping the detail's root view closes it, so no "console" fragment remains after idling.
        activity.findViewById(R.id.console_detail_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ConSpyActivity.fragmentManager.findFragmentByTag("console"));
    }

    @Test
    public void longPressDetailIsForSubscribersOnly() {
        ConSpyActivity activity = launch();
        console(activity, "boom", 12, MessageLevel.ERROR);
        // The long press must be consumed even when it only yields the subscription_only toast;
        // after Config.IS_SUBSCRIBED is set true, the same gesture opens the detail.
        assertTrue(row(activity, R.id.console_list, 0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.subscription_only), ShadowToast.getTextOfLatestToast());
        assertNull(ConSpyActivity.fragmentManager.findFragmentByTag("console"));

        Config.IS_SUBSCRIBED = true;
        row(activity, R.id.console_list, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ConSpyActivity.fragmentManager.findFragmentByTag("console"));
    }

    /**
     * setDoOutput makes HttpURLConnection send a POST with the form as body; callers must
     * URL-encode values themselves, and a status of 400 or more makes getInputStream throw.
     */
    private static String post(int port, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void codeViewerNumbersEscapedLinesAndFetchesUrls() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address; the
        // finally block stops the server even when an assertion fails.
        HttpServer server = CodeViewerServer.start(0);
        try {
            int port = server.getAddress().getPort();
            String page = post(port, "code=" + URLEncoder.encode("{\n  \"a\": \"<b>\"\n}", "UTF-8") + "&lang=json");
            assertTrue(page.contains("id=\"lineid-2\"><span>2</span>  &quot;a&quot;: &quot;&lt;b&gt;&quot;</div>"));
            assertTrue(page.contains("id=\"lineid-3\""));

            File source = File.createTempFile("app", ".js");
            Files.write(source.toPath(), "let x = 1;\nx < 2;".getBytes(StandardCharsets.UTF_8));
            // The url field makes the server read the file itself; the second line "x < 2;" is
            // numbered and escaped the same way.
            page = post(port, "url=" + source.toURI());
            assertTrue(page.contains("id=\"lineid-2\"><span>2</span>x &lt; 2;</div>"));
        } finally {
            server.stop(0);
        }
    }
}
