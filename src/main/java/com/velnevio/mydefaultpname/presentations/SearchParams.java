/*
 * Search criteria for a presentation listing, read from an Android Bundle. loadFromBundle must run
 * before the getters or converters return anything but defaults. toParams turns the criteria that
 * have text into a plain key-value map. toFilterParams turns them into QueryParams, where an
 * @@@-separated schedule code becomes an IN list and a custom field becomes a LIKE match unless it
 * is sessionName.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.Arrays;
import java.util.HashMap;

public class SearchParams {
    /**
     * Held until loadFromBundle is called; the constructor reads nothing from it.
     */
    private final Bundle bundle;

    private String courseName;
    private String date;
    private String presenterId;
    private String scheduleCodeApp;
    private String scheduleCode2;

    private String scheduleCode3;
    /**
     * Stays 0 when the bundle is empty or has no searchOption key.
     */
    private int searchOption;
    private String sessionId;
    private String sessionName;
    private String trackName;
    /**
     * fieldName and fieldValue name an arbitrary column and its value; they have no getters and
     * are read only by the converters.
     */
    private String fieldName;
    private String fieldValue;


    public SearchParams(Bundle b) {
        bundle = b;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDate() {
        return date;
    }

    public String getPresenterId() {
        return presenterId;
    }

    public String getScheduleCode2() {
        return scheduleCode2;
    }

    public String getScheduleCode3() {
        return scheduleCode3;
    }

    public String getScheduleCodeApp() {
        return scheduleCodeApp;
    }

    public int getSearchOption() {
        return searchOption;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getTrackName() {
        return trackName;
    }

    public boolean hasCourseName() {
        return AppUtils.hasText(courseName);

    }

    public boolean hasDate() {
        return AppUtils.hasText(date);
    }

    public boolean hasFieldName() {
        return AppUtils.hasText(fieldName);
    }

    public boolean hasScheduleCode2() {
        return AppUtils.hasText(scheduleCode2);

    }

    public boolean hasScheduleCode3() {
        return AppUtils.hasText(scheduleCode3);

    }

    public boolean hasScheduleCodeApp() {
        return AppUtils.hasText(scheduleCodeApp);

    }

    public boolean hasSessionName() {
        return AppUtils.hasText(sessionName);
    }

    public boolean hasTrackName() {
        return AppUtils.hasText(trackName);
    }

    public void loadFromBundle() {
        // An empty bundle leaves every field at its default, null strings and option 0. In a
        // non-empty bundle, a missing key gives null for that string.
        if (!bundle.isEmpty()) {
            searchOption = bundle.getInt("searchOption", 0);
            date = bundle.getString("date");
            courseName = bundle.getString("courseName");
            sessionId = bundle.getString("sessionId");
            trackName = bundle.getString("trackName");
            presenterId = bundle.getString("presenterId");

            fieldName = bundle.getString("fieldName");
            fieldValue = bundle.getString("fieldValue");

            scheduleCode2 = bundle.getString("scheduleCode2");
            scheduleCode3 = bundle.getString("scheduleCode3");
            scheduleCodeApp = bundle.getString("scheduleCodeApp");
            sessionName = bundle.getString("sessionName");
        }
    }

    public HashMap<String, String> toParams() {
        HashMap<String, String> params = new HashMap<String, String>(8);
        if (AppUtils.hasText(date)) {
            // The date maps to the key presentationDate and sessionId to sessionID; presenterId
            // and searchOption never go into the map.
            params.put("presentationDate", date);
        }
        if (AppUtils.hasText(trackName)) {
            params.put("trackName", trackName);
        }
        if (AppUtils.hasText(courseName)) {
            params.put("courseName", courseName);
        }
        if (AppUtils.hasText(sessionId)) {
            params.put("sessionID", sessionId);
        }
        if (AppUtils.hasText(scheduleCode2)) {
            params.put("scheduleCode2", scheduleCode2);
        }
        if (AppUtils.hasText(scheduleCode3)) {
            params.put("scheduleCode3", scheduleCode3);
        }
        if (AppUtils.hasText(scheduleCode3)) {
            params.put("scheduleCode3", scheduleCode3);
        }
        if (AppUtils.hasText(scheduleCodeApp)) {
            params.put("scheduleCodeApp", scheduleCodeApp);

        }
        if (hasFieldName()) {
            // fieldValue goes in as-is, even when null, because only fieldName is checked. Coming
            // last, a fieldName equal to an earlier key, such as trackName, replaces that entry.
            params.put(fieldName, fieldValue);
        }

        return params;
    }

    public QueryParams toFilterParams() {
        QueryParams params = new QueryParams();

        if (hasFieldName()) {
            // Only sessionName is matched exactly; any other field name, for example title with
            // value heart, becomes a LIKE condition through addLike.
            if (fieldName.equals("sessionName"))
                params.put(fieldName, fieldValue);
            else
                params.addLike(fieldName, fieldValue);
        }
        if (AppUtils.hasText(date)) {
            params.put("presentationDate", date);
        }
        if (AppUtils.hasText(trackName)) {
            params.put("trackName", trackName);
        }
        if (AppUtils.hasText(courseName)) {
            params.put("courseName", courseName);
        }
        if (AppUtils.hasText(sessionId)) {
            params.put("sessionID", sessionId);
        }
        if (AppUtils.hasText(scheduleCode2)) {
            if (scheduleCode2.contains("@@@")) {
                // "A@@@B" splits into [A, B] and becomes an IN condition, while a value without
                // the separator stays an equality. split drops trailing empty pieces, so "A@@@"
                // gives just [A].
                String[] split = scheduleCode2.split("@@@");
                params.addIn("scheduleCode2", Arrays.asList(split));
            } else {
                params.put("scheduleCode2", scheduleCode2);
            }
        }
        if (AppUtils.hasText(scheduleCode3)) {
            if (scheduleCode3.contains("@@@")) {
                String[] split = scheduleCode3.split("@@@");
                params.addIn("scheduleCode3", Arrays.asList(split));
            } else {
                params.put("scheduleCode3", scheduleCode3);
            }
        }
        // Follows the same separator rule as scheduleCode2 and scheduleCode3.
        if (AppUtils.hasText(scheduleCodeApp)) {
            if (scheduleCodeApp.contains("@@@")) {
                String[] split = scheduleCodeApp.split("@@@");
                params.addIn("scheduleCodeApp", Arrays.asList(split));
            } else {
                params.put("scheduleCodeApp", scheduleCodeApp);
            }
        }

        return params;
    }

}
