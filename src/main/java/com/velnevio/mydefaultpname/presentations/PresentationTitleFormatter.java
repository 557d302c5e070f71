/*
 * Joins a presentation number and title into one display string according to a style code, or
 * returns the title alone when numbers are turned off or the number has no text.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.interfaces.StringCombiner;

public class PresentationTitleFormatter implements StringCombiner {

    private final boolean showNumber;

    private String displayStyle;

    public PresentationTitleFormatter(String displayStyle, boolean showNumber) {
        this.displayStyle = displayStyle;
        this.showNumber = showNumber;
    }

    @Override
    public String combine(String number, String title) {
        if (showNumber && AppUtils.hasText(number)) {
            // For number 12 and title Intro: style "1" gives "(12) Intro", style "2" gives "12.
            // Intro", and any other style, null included, gives "Intro (12)".
            if ("1".equals(displayStyle)) {
                return String.format("(%s) %s", number, title);
            } else if ("2".equals(displayStyle)) {
                return String.format("%s. %s", number, title);
            } else {
                return String.format("%s (%s)", title, number);
            }
        }
        return title;
    }
}
