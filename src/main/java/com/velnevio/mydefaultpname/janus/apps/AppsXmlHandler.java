/*
 * SAX handler that turns an XML list of app entries into JanusAppData objects and saves them.
 * startDocument creates the repository, and each app start tag begins a fresh object. Each closing
 * child tag sets one field from its decoded text, and each closing app tag adds the object to a
 * list. The closing superContainer tag writes the whole list in one batch. The text buffer from
 * BaseXmlHandler is shared by all elements and emptied at every closing tag.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AppsXmlHandler extends BaseXmlHandler {
    /**
     * True between an app start tag and its end tag; field tags outside that span are ignored.
     */
    private boolean inApp = false;
    /**
     * Collects every completed app until superContainer closes; nothing is saved before then.
     */
    private List<JanusAppData> apps = new ArrayList<JanusAppData>();

    private JanusAppData currentApp = null;
    private AppRepository repository;

    public AppsXmlHandler(Context context) {
        super(context);
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        String __value = text.toString();
        // Clearing here gives the next element a buffer holding only its own text.
        text.setLength(0);
        if (localName.equals("superContainer")) {
            // save all parsed apps in one batch
            try {
                // Relies on startDocument having set repository, which SAX calls before any
                // element event.
                repository.dao.callBatchTasks(new AppSaveTask(repository, apps));
            } catch (Exception e) {
                // A failed save is only logged, so parsing goes on and no SAXException is raised
                // from here.
                Crashlytics.logException(e);
            }
        } else if (localName.equals("app")) {
            inApp = false;
            apps.add(currentApp);
        } else {
            // Text of every non-structural tag is decoded, even outside an app, but it is only
            // used when inApp is set.
            String value = ShareHelper.decodeBase64(__value);
            if (inApp) {
                if (localName.equals("eventID")) {
                    this.currentApp.setEventId(value);
                } else if (localName.equals("clientID")) {
                    this.currentApp.setClientId(value);
                } else if (localName.equals("event")) {
                    this.currentApp.setEvent(value);
                } else if (localName.equals("city")) {
                    this.currentApp.setCity(value);
                } else if (localName.equals("state")) {
                    this.currentApp.setState(value);
                } else if (localName.equals("country")) {
                    this.currentApp.setCountry(value);
                } else if (localName.equals("website")) {
                    this.currentApp.setWebsite(value);
                } else if (localName.equals("dates")) {
                    this.currentApp.setDates(value);
                } else if (localName.equals("start")) {
                    this.currentApp.setStart(value);
                } else if (localName.equals("end")) {
                    this.currentApp.setEnd(value);
                } else if (localName.equals("album")) {
                    this.currentApp.setAlbum(value);
                } else if (localName.equals("containers")) {
                    this.currentApp.setContainers(value);
                } else if (localName.equals("containerFlag")) {
                    this.currentApp.setContainerFlag(value);
                } else if (localName.equals("sunRise")) {
                    this.currentApp.setSunrise(value);
                } else if (localName.equals("sunSet")) {
                    this.currentApp.setSunset(value);
                } else if (localName.equals("datesShort")) {
                    this.currentApp.setDatesShort(value);
                } else if (localName.equals("iconText")) {
                    this.currentApp.setIconText(value);
                } else if (localName.equals("sandbox")) {
                    this.currentApp.setIsSandbox(value);
                } else if (localName.equals("unlockCode")) {
                    // Stored in lower case after decoding, e.g. decoded "AbC" becomes "abc".
                    this.currentApp.setUnlockCode(value.toLowerCase());
                } else if (localName.equals("datesShortContainers")) {
                    this.currentApp.setContainerShortDates(value);
                } else if (localName.equals("esHide")) {
                    this.currentApp.setEventscribeHide(value);
                } else {

                    // Unlisted tags go to logAndSetField with the raw, undecoded text rather than
                    // the decoded value.
                    logAndSetField(this.currentApp, localName, __value);
                }
            }
        }
    }

    @Override
    public void startDocument() throws SAXException{
        super.startDocument();
        // Created per document so the repository exists before the superContainer end tag triggers
        // the batch save.
        this.repository = new AppRepository(context);
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attrs) throws SAXException {
        if (localName.equals("superContainer")) {

        } else if (localName.equals("app")) {
            inApp = true;
            // A new object per app, so fields of one entry never carry into the next.
            currentApp = new JanusAppData();

        }
    }
}
