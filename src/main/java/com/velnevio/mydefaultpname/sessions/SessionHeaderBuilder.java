package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.recycler.SectionDecoration.SectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns sessions into section items, flagging where the start time or label changes.
 */
public final class SessionHeaderBuilder {

    private final List<SessionData> sessions;

    SessionHeaderBuilder(List<SessionData> sessions) {
        this.sessions = sessions;
    }

    public List<SectionItem> buildHeaders() {
        int headerListSize = sessions.size();
        // Capacity is an upper bound, since skipped sessions add nothing.
        final List<SectionItem> headers = new ArrayList<>(headerListSize);

        String currentTime = "";
        String currentStartTime;
        String currentLabel = "";

        final int sessionCount = sessions.size();

        for (int i = 0; i < sessionCount; i++) {
            final SessionData session = sessions.get(i);
            currentStartTime = session.getSessionTimeStart();

            // sessions missing a start time are skipped, and after the first one
            // only while the last added session has a time and a label
            if (!AppUtils.hasText(currentStartTime) ||
                    ((i > 0) && (!AppUtils.hasText(currentTime) || !AppUtils.hasText(currentLabel)))) {
                continue;
            }

            // The first kept session always starts a section, because currentTime is "". Example:
            // (9:00, A), (9:00, A), (10:00, A) give true, false, true.
            boolean newSection = !currentTime.equals(currentStartTime)
                    || !currentLabel.equals(session.getSsLabel());

            headers.add(new SectionItem(currentStartTime, newSection));
            currentLabel = session.getSsLabel();
            currentTime = currentStartTime;
        }

        return headers;
    }
}
