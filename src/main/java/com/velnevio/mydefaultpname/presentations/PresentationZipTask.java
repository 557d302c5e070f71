/*
 * Conference task that downloads presentation data and parses it with a PresentationParser. When
 * the config supplies a zip URL, that URL is fetched and, after success, saved in a preference
 * keyed by the event's app id, and a later run with the same URL is disabled. Without a zip URL, a
 * schedule URL is built from config and account values.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class PresentationZipTask extends ConferenceTask {

    public PresentationZipTask(Conference conference) {
        super(conference);
    }

    @Override
    protected DefaultHandler createHandler() {
        return new PresentationParser(EventScribeApplication.getInstance(), conference);
    }

    @Override
    public boolean isEnabled() {
        // Disabled only when a zip URL is configured and equals the one saved after the last
        // success; otherwise enabled exactly when the config has presentations. For example, if
        // both the stored and configured values are X, the result is false.
        if (AppUtils.hasText(conference.getConfig().getPresZip()) &&
                AppUtils.getPreference(new StringBuilder("presentationZip").append(conference.getAccount().getAppEventID()).toString()).equals(getPresZip2())) {
            return false;
        }
        return conference.getConfig().hasPresentations();
    }

    @Override
    protected void onSuccess() {
        // Nothing is saved when no zip URL is configured, so downloads from the built URL are
        // never skipped by isEnabled.
        if (AppUtils.hasText(getPresZip2())) {
            AppUtils.putPreference(new StringBuilder("presentationZip").append(conference.getAccount().getAppEventID()).toString(), getPresZip2());
        }
    }

    @Override
    protected String getUrl() {
        if (AppUtils.hasText(getPresZip2())) {
            return getPresZip2();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Every config and account value goes through encode, while EventID and ClientID are
        // appended as returned; PLT is fixed at 1 and source at android.
        stringBuilder.append(getServerUrl()).append("/app/schedules/dockingPres2016-01.asp?");
        stringBuilder.append("EventID=").append(getEventId());
        stringBuilder.append("&ClientID=").append(getClientId());
        stringBuilder.append("&PLT=").append("1");
        stringBuilder.append("&UTO=").append(encode(conference.getConfig().getUto()));
        stringBuilder.append("&inclo=").append(encode(conference.getConfig().getIncLearningObj()));
        stringBuilder.append("&incdisc=").append(encode(conference.getConfig().getIncDisclo()));
        stringBuilder.append("&incal=").append(encode(conference.getConfig().getIncAuthorList()));
        stringBuilder.append("&bcfo=").append(encode(conference.getConfig().getBcfo()));
        stringBuilder.append("&nsam=").append(encode(conference.getConfig().getNoSlideAccessMessage()));
        stringBuilder.append("&AccountID=").append(encode(conference.getAccount().getAccountID()));
        stringBuilder.append("&aal=").append(encode(conference.getAccount().getAccountAccessLevel()));
        stringBuilder.append("&aucmp3=").append(encode(conference.getAccount().getAccountUCodesMp3()));
        stringBuilder.append("&source=android");
        return stringBuilder.toString();
    }

    private String getPresZip2() {
        return conference.getConfig().getPresZip();
    }
}
