/*
 * Conference task that fetches poster assets for one presentation. It builds the request URL from
 * the server, event, client, account and presentation ids, and its work consists of constructing a
 * PosterAudioParser for that URL. The task is enabled only when the conference config has posters.
 */
package com.velnevio.mydefaultpname.posters.audio;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.helpers.DefaultHandler;

public class PosterAssetsLoader extends ConferenceTask {
    /**
     * This field is static, so each constructor call sets the id for every instance, and buildUrl
     * reads whatever value was set last.
     */
    private static String presentationId = "0";
    private String urlTemplate = "%s/app/posters/posterAssets2020-01.asp?eventID=%s&clientID=%s&accountID=%s&presentationID=%s";

    public PosterAssetsLoader(Conference conference, String presentationId) {
        super(conference);
        PosterAssetsLoader.presentationId = presentationId;
    }

    private String buildUrl() {
        // Fills the five %s slots in order: server URL, poster event id, poster client id, account
        // id, presentation id.
        return String.format(this.urlTemplate, new Object[]{getServerUrl(), this.conference.getConfig().getPosterEventId(), this.conference.getConfig().getPosterClientId(), this.conference.getAccount().getAccountID(), presentationId});
    }

    @Override
    protected DefaultHandler createHandler() {
        try {
            return new PosterAudioParser(EventScribeApplication.getInstance(), new URL(buildUrl()));
        } catch (MalformedURLException e) {
            // A malformed URL yields a null handler, which execute reports as false.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The answer is JSON, which PosterAudioParser downloads and stores itself when it is built, so
     * no XML parse follows.
     */
    @Override
    public boolean execute() {
        return createHandler() != null;
    }

    @Override
    protected String getUrl() {
        return buildUrl();
    }

    @Override
    public boolean isEnabled() {
        return this.conference.getConfig().hasPosters();
    }
}
