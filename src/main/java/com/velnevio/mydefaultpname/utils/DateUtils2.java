package com.velnevio.mydefaultpname.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats shared by the date-browsing screens.
 */
public class DateUtils2 {

    /**
     * The day key of the date lists, e.g. "Monday, June 3, 2019".
     */
    public static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);

    private DateUtils2() {
    }

    /**
     * Parses a server date given in US Eastern time, "M/d/yyyy h:mm:ss a" or "M/d/yyyy".
     *
     * @return the date, or null when the text is empty or not a date
     */
    public static Date parseEstDate(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String[] patterns = {"M/d/yyyy h:mm:ss a", "M/d/yyyy h:mm a", "M/d/yyyy"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
