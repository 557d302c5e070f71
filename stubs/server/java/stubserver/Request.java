package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the stub server sees it: method, path, query and the posted fields (url-encoded
 * or multipart form). Parameter names are matched without regard to case, as the event's ASP
 * server does (the app sends both "EventID" and "eventID").
 */
final class Request {

    final String method;
    final String path;
    private final Map<String, String> query = new HashMap<>();
    private final Map<String, String> form = new HashMap<>();
    /** Sizes of the files posted in a multipart form, by field name. */
    final Map<String, Integer> files = new HashMap<>();
    /** The bytes of the files posted in a multipart form, by field name. */
    final Map<String, byte[]> fileData = new HashMap<>();

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        path = exchange.getRequestURI().getRawPath();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            } else if (lower.startsWith("multipart/")) {
                parseMultipart(body, type);
            }
        }
    }

    /** A query parameter, or null. */
    String query(String name) {
        return query.get(name.toLowerCase(Locale.ROOT));
    }

    /** A posted field, else a query parameter of that name, or null. */
    String param(String name) {
        String value = form.get(name.toLowerCase(Locale.ROOT));
        // A posted field wins here over a query parameter of the same name, whereas ASP's combined
        // Request(name) lookup searches the query string before the form.
        return value != null ? value : query(name);
    }

    /** The first of the names that is present. */
    String param(String... names) {
        for (String name : names) {
            String value = param(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    Map<String, String> allParams() {
        Map<String, String> all = new HashMap<>(query);
        all.putAll(form);
        return all;
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A name sent twice keeps only its last value in this stub, whereas ASP's QueryString
            // and Form collections join the repeated values with commas.
            into.put(decode(name).toLowerCase(Locale.ROOT), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // A stray '%' (the app does not encode every value) is kept as it came.
            return s;
        }
    }

    /** multipart/form-data as OkHttp's MultipartBody writes it. */
    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so offsets stay byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                String name = headerValue(headers, "name");
                if (name != null) {
                    if (headerValue(headers, "filename") != null) {
                        files.put(name.toLowerCase(Locale.ROOT), content.length());
                        fileData.put(name.toLowerCase(Locale.ROOT), content.getBytes(StandardCharsets.ISO_8859_1));
                    } else {
                        byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
                        form.put(name.toLowerCase(Locale.ROOT), new String(raw, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = key + "=\"";
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            return null;
        }
        int start = i + 2 + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
