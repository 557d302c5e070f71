package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.interfaces.StringCombiner;

/**
 * Fills the provided session number and session title into a template
 * containing the NUMBER and TITLE placeholders. If the template is empty
 * or lacks a placeholder, or the number is empty or "0", the title is
 * returned alone.
 */
public class SessionTitleFormatter implements StringCombiner {
    private final String template;
    private boolean hasNumberAndTitle = false;

    public SessionTitleFormatter(String numberHeaderString) {
        this.template = numberHeaderString;
        // Computed once, because the template is final.
        this.hasNumberAndTitle = AppUtils.hasText(template)
                && template.contains("NUMBER")
                && template.contains("TITLE");
    }

    @Override
    public String combine(String s1, String s2) {
        if (!AppUtils.hasText(template)) {
            return s2;
        }

        // With template "NUMBER: TITLE", number "12" and title "Keynote" give "12: Keynote". A
        // number of "0" gives just "Keynote".
        if (!(AppUtils.hasText(s1)) || "0".equals(s1) || !hasNumberAndTitle) {
            return s2;
        } else {
            // Replaces every occurrence. NUMBER goes first, so a number containing "TITLE" is also
            // filled with the title.
            return template.replace("NUMBER", s1).replace("TITLE", s2);
        }
    }
}
