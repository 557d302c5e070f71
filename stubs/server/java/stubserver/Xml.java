package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The event server's XML format: every leaf value is Base64 text (the app's handlers decode it).
 * The data files are kept readable and are encoded here as they are served.
 */
final class Xml {

    /** An element holding only text: {@code <tag attrs>text</tag>}. */
    private static final Pattern LEAF = Pattern.compile("<([A-Za-z_][\\w.:-]*)(\\s[^<>]*)?>([^<]+)</\\1>");

    private Xml() {
    }

    /** Replaces the text of every leaf element with its Base64 (UTF-8) form. */
    static String encodeLeaves(String xml) {
        Matcher m = LEAF.matcher(xml);
        StringBuilder out = new StringBuilder(xml.length() + xml.length() / 3);
        while (m.find()) {
            String value = unescape(m.group(3).trim());
            String encoded = Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
            String attrs = m.group(2) == null ? "" : m.group(2);
            m.appendReplacement(out, Matcher.quoteReplacement(
                    "<" + m.group(1) + attrs + ">" + encoded + "</" + m.group(1) + ">"));
        }
        m.appendTail(out);
        return out.toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
