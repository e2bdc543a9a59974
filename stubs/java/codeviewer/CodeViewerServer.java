/*
 * Stand-in for the code viewer server that R.string.code_viewer_link points at: a small JDK HTTP
 * server on this machine. It takes the form fields that ConSpy posts: code or src (the text), url
 * (fetched here when no text is given) and lang (json, js, css or none), and answers an HTML page
 * with the text HTML-escaped, one element per line with the id "lineid-N" (N from 1).
 *
 * Start: java stubs/java/codeviewer/CodeViewerServer.java [port]   (port 8099 by default)
 */
package codeviewer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CodeViewerServer {
    public static final int DEFAULT_PORT = 8099;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", CodeViewerServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("code viewer on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                form.put(field.substring(0, equals), URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String code = form.containsKey("code") ? form.get("code") : form.get("src");
        if (code == null && form.containsKey("url")) {
            code = fetch(form.get("url"));
        }
        byte[] page = render(code == null ? "" : code, form.getOrDefault("lang", "")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, page.length);
        exchange.getResponseBody().write(page);
        exchange.close();
    }

    private static String fetch(String url) {
        try (InputStream stream = new URL(url).openStream()) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException exception) {
            return "could not fetch " + url + ": " + exception;
        }
    }

    static String render(String code, String lang) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><style>"
                + "body{margin:0;background:#202124;color:#fff;font:12px monospace}"
                + "div{white-space:pre-wrap}div:target{background:#5c4a00}"
                + "span{display:inline-block;width:4em;color:#888;user-select:none}"
                + "</style></head><body class=\"lang-" + escape(lang) + "\">");
        String[] lines = code.split("\r?\n", -1);
        for (int i = 0; i < lines.length; i++) {
            html.append("<div id=\"lineid-").append(i + 1).append("\"><span>").append(i + 1)
                    .append("</span>").append(escape(lines[i])).append("</div>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
