/*
 * SAX handler that turns a poster feed into rows of the local poster table for one conference.
 * startDocument gets the poster DAO and a fresh list, and startElement opens a new PosterData at
 * each posterData element. endElement fills that poster's fields from child element text and adds
 * it to the list when posterData closes. When the eventInformation root closes, the whole list is
 * written in one batch, and stored posters of this client and event that are missing from the feed
 * are deleted. The text buffer that collects element content comes from BaseXmlHandler.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PosterXmlHandler extends BaseXmlHandler {
    
    /**
     * True between the start and end of a posterData element; child elements outside it are not
     * stored.
     */
    private boolean inPosterElement = false;
    /**
     * Replaced at every posterData start, so each object added to parsedPosters is a distinct
     * poster.
     */
    private PosterData currentPoster = new PosterData();
    /**
     * Null until startDocument sets it; the root-element branch of endElement depends on that.
     */
    private Dao<PosterData, String> posterDao = null;
    
    /**
     * A temporary list to store parsed posters.
     */
    private List<PosterData> parsedPosters = null;

    public PosterXmlHandler(Context context, Conference c) {
        super(context, c);
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Takes the text gathered for this element and empties the buffer, so the next element
        // starts empty; without the reset, sibling texts would run together.
        String chars = text.toString();
        text.setLength(0);

        // check localName to see if it is the root level element
        if (localName.equals("eventInformation")) {
            try {
                // All updates are wrapped in one callBatchTasks call
                posterDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // Gathers every parsed ID for the delete query below.
                        List<String> posterIds = new ArrayList<String>();

                        for (PosterData item : parsedPosters) {
                            posterIds.add(item.getPosterID());

                            // Check if there is that same item and retain
                            // bookmark/notes data
                            PosterData saved = posterDao
                                    .queryForSameId(item);
                            if (saved != null) {
                                // A stored row with the same ID keeps its bookmark, notes and
                                // contacts flag over the feed's values; the bookmark counts as set
                                // only when stored as "1".
                                item.toggleBookmark(conference.getAccount(), "1".equals(saved.getBookmarked()));
                                item.setNotes(saved.getNotes());
                                item.setAddedToContacts(saved.getAddedToContacts());
                            }

                            // Client and event IDs come from the conference, not from the feed, so
                            // these rows match the delete query below.
                            item.setAppClientID(conference.getClientId());
                            item.setAppEventID(conference.getEventId());
                            // Inserts a new poster or overwrites the stored row with the same ID.
                            posterDao.createOrUpdate(item);
                        }

                        // since we parsed all the items, any remaining is not
                        // in the list and should be deleted
                        QueryBuilder<PosterData, String> qb = posterDao
                                .queryBuilder();
                        // Selects rows of this client and event whose posterID is not in the feed;
                        // rows of other events are untouched. Stored A, B and C with a feed of A
                        // and C leaves B to be deleted.
                        qb.where().eq("appClientID",
                                conference.getClientId())
                                .and().eq("appEventID", conference.getEventId())
                                .and().notIn("posterID", posterIds);
                        posterDao.delete(posterDao.query(qb.prepare()));

                        return null;
                    }
                });
            } catch (Exception e) {
                // Any failure in the batch is logged to Crashlytics and not rethrown, so parsing
                // ends normally.
                Crashlytics.logException(e);
            }

        } else if (localName.equals("posterData")) {
            inPosterElement = false;
            // Child elements have already ended by now, so the poster is complete when added.
            parsedPosters.add(this.currentPoster);
        } else if (inPosterElement) {

            // unknown fields get the undecoded text
            String rawChars = chars;
            // Known fields are stored Base64-decoded through ShareHelper; rawChars keeps the text
            // as it was received.
            chars = ShareHelper.decodeBase64(chars);

            if (localName.equals("id")) {
                currentPoster.setId(chars);
            } else if (localName.equals("changeToken")) {
                currentPoster.setChangeToken(chars);
            } else if (localName.equals("exists")) {
                currentPoster.setExists(chars);
            } else if (localName.equals("harvPID")) {
                currentPoster.setHarvPID(chars);
            } else if (localName.equals("track")) {
                currentPoster.setTrack(chars);
            } else if (localName.equals("number")) {
                currentPoster.setNumber(chars);
            } else if (localName.equals("numberNumeric")) {
                currentPoster.setNumberNumeric(chars);
            } else if (localName.equals("date")) {
                currentPoster.setDate(chars);
            } else if (localName.equals("startUNIX")) {
                currentPoster.setStartUNIX(chars);
            } else if (localName.equals("endUNIX")) {
                currentPoster.setEndUNIX(chars);
            } else if (localName.equals("start")) {
                currentPoster.setStart(chars);
            } else if (localName.equals("end")) {
                currentPoster.setEnd(chars);
            } else if (localName.equals("title")) {
                currentPoster.setTitle(chars);
            } else if (localName.equals("abstract")) {
                currentPoster.setAbstract(chars);
            } else if (localName.equals("keywords")) {
                currentPoster.setKeywords(chars);
            } else if (localName.equals("name")) {
                currentPoster.setName(chars);
            } else if (localName.equals("fn")) {
                currentPoster.setFn(chars);
            } else if (localName.equals("ln")) {
                currentPoster.setLn(chars);
            } else if (localName.equals("position")) {
                currentPoster.setPosition(chars);
            } else if (localName.equals("org")) {
                currentPoster.setOrg(chars);
            } else if (localName.equals("biography")) {
                currentPoster.setBiography(chars);
            } else if (localName.equals("photo")) {
                currentPoster.setPhoto(chars);
            } else if (localName.equals("authorList")) {
                currentPoster.setAuthorList(chars);
            } else if (localName.equals("harvPresenterID")) {
                currentPoster.setHarvPresenterID(chars);
            } else if (localName.equals("bookmarked")) {
                // A bookmark value from the feed is replaced later when a stored row with the same
                // ID exists.
                currentPoster.setBookmarked(chars);
            } else if (localName.equals("notes")) {
                currentPoster.setNotes(chars);
            } else if (localName.equals("titleSorting")) {
                currentPoster.setTitleSorting(chars);
            } else if (localName.equals("session")) {
                currentPoster.setSession(chars);
            } else if (localName.equals("audio")) {
                currentPoster.setAudio(chars);
            } else if (localName.equals("audioFile")) {
                currentPoster.setAudioFile(chars);
            } else if (localName.equals("buttons")) {
                currentPoster.setButtons(chars);
            } else if (localName.equals("topic")) {
                currentPoster.setTopic(chars);
            } else if (localName.equals("city")) {
                currentPoster.setCity(chars);
            } else if (localName.equals("state")) {
                currentPoster.setState(chars);
            } else if (localName.equals("country")) {
                currentPoster.setCountry(chars);
            } else if (localName.equals("synchStamp")) {
                currentPoster.setSynchStamp(chars);
            } else if (localName.equals("speakerBookmarked")) {
                currentPoster.setSpeakerBookmarked(chars);
            } else if (localName.equals("handout")) {
                currentPoster.setHandout(chars);
            } else if (localName.equals("addedToContacts")) {
                currentPoster.setAddedToContacts(chars);
            } else if (localName.equals("photoURL")) {
                currentPoster.setPhotoUrl(chars);
            } else if (localName.equals("badges")) {
                currentPoster.setBadges(chars);
            } else if (localName.equals("cell")) {
                currentPoster.setCellPhone(chars);
            } else if (localName.equals("userName")) {
                currentPoster.setUsername(chars);
            } else if (localName.equals("email")) {
                currentPoster.setEmail(chars);
            } else if (localName.equals("twitter")) {
                currentPoster.setTwitter(chars);
            } else if (localName.equals("twitterhand")) {
                currentPoster.setTwitterHand(chars);
            } else if (localName.equals("fb")) {
                currentPoster.setFB(chars);
            } else if (localName.equals("lin")) {
                currentPoster.setLin(chars);
            } else if (localName.equals("inst")) {
                currentPoster.setInst(chars);
            } else if (localName.equals("pint")) {
                currentPoster.setPint(chars);
            } else if (localName.equals("youtube")) {
                currentPoster.setYouTube(chars);
            } else if (localName.equals("web")) {
                currentPoster.setWeb(chars);
            } else if (localName.equals("web2")) {
                currentPoster.setWeb2(chars);
            } else if (localName.equals("room")) {
                currentPoster.setRoom(chars);
            } else if (localName.equals("bcf")) {
                // The element "bcf" is stored as the build code filter.
                currentPoster.setBuildCodeFilter(chars);
            } else if (localName.equals("videoLink")) {
                currentPoster.setVideoLink(chars);
            } else {
                // Any other child element name is passed with its raw, undecoded text to
                // logAndSetField from BaseXmlHandler.
                logAndSetField(currentPoster, localName, rawChars);
            }
        }

    }

    /*
     * (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        // After the superclass setup, the registry supplies the DAO; a new list for each document
        // keeps posters from an earlier parse from being written again.
        super.startDocument();
        posterDao = registry.getPosterDao();
        parsedPosters = new ArrayList<PosterData>();
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        try {
            // Only a posterData start tag opens a new poster; any other start tag leaves the state
            // unchanged.
            if (!localName.equals("eventInformation") && localName.equals("posterData")) {
            	inPosterElement = true;
                currentPoster = new PosterData();
            }
        } catch (Exception e) {
        }

    }
    

}
