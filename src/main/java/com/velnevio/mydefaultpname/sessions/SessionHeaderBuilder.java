/*
 * Turns an ordered list of sessions into one SectionItem per session that has a start time,
 * flagging where a new section begins because the start time or the label differs from the
 * previous kept session.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.recycler.SectionDecoration.SectionItem;

import java.util.ArrayList;
import java.util.List;

public final class SessionHeaderBuilder {

    private final List<SessionData> sessions;

    SessionHeaderBuilder(List<SessionData> sessions) {
        this.sessions = sessions;
    }

    public List<SectionItem> buildHeaders() {
        int headerListSize = sessions.size();
        final List<SectionItem> headers = new ArrayList<>(headerListSize);

        String currentTime = "";
        String currentStartTime;
        String currentLabel = "";

        final int sessionCount = sessions.size();

        for (int i = 0; i < sessionCount; i++) {
            final SessionData session = sessions.get(i);
            currentStartTime = session.getSessionTimeStart();

            // sessions missing a start time are skipped
            if (!AppUtils.hasText(currentStartTime)) {
                continue;
            }

            // A null label is treated as empty, so null and empty labels count as the same
            // section.
            String label = session.getSsLabel() != null ? session.getSsLabel() : "";
            // Example: starts and labels 9:00/A, 9:00/A, 9:00/B, 10:00/B give flags true, false,
            // true, true, and a skipped session does not reset the comparison.
            boolean newSection = !currentTime.equals(currentStartTime)
                    || !currentLabel.equals(label);

            headers.add(new SectionItem(currentStartTime, newSection));
            currentLabel = label;
            currentTime = currentStartTime;
        }

        return headers;
    }
}
