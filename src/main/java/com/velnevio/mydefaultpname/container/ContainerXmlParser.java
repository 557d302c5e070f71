/*
 * SAX handler that turns a container XML document into database rows: one ContainerInfo, a list of
 * AppInfo records and the banner entries nested inside them. startDocument must run first because
 * it fetches the DAOs, lists and BannerManager that endElement uses. startElement creates a fresh
 * object when a section opens and sets a flag. endElement fills the current object from each leaf
 * element's Base64-decoded text, appends finished objects to their lists, and writes everything in
 * batches when the root element closes. Exceptions inside endElement are printed and swallowed, so
 * a bad field or a failed write does not stop the parse.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.banners.BannerManager;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the container xml and stores the information in the values
 */

public class ContainerXmlParser extends BaseXmlHandler {

    /**
     * Stamped onto the saved ContainerInfo and onto every AppInfo as its Janus event ID, which
     * ties the stored rows to the container that was downloaded.
     */
    private final String containerEventId;

    /**
     * Section flags are set in startElement and cleared in endElement; they decide which object a
     * leaf element's value goes to.
     */
    private boolean inAppInfo = false;
    private boolean inContainerInfo = false;
    private boolean inBanner = false;
    private List<AppInfo> appInfos = null;
    private List<BannerData> banners = null;
    /**
     * Initialized so the field is never null, but startElement replaces it at each containerInfo
     * section; if the document has no such section, this empty object is what gets saved.
     */
    private ContainerInfo containerInfo = new ContainerInfo();
    private AppInfo appInfo = null;
    private BannerData banner = null;
    private Dao<ContainerInfo, Integer> containerDao = null;
    private Dao<AppInfo, Integer> appDao = null;
    private BannerManager bannerManager = null;

    // constructor
    public ContainerXmlParser(Context context, String containerEventId) {
        super(context);
        this.containerEventId = containerEventId;
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        try {
            // Consumes the accumulated character text and resets the buffer, so text from one
            // element does not carry into the next.
            String rawValue = text.toString();
            text.setLength(0);

            // The closing root element is the commit point: every section has been read by then,
            // so the container, the apps and the banners are written here in that order.
            if (localName.equals("container")) {

                // Update container info
                containerDao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        containerInfo.setContainerEventId(containerEventId);
                        ContainerInfoDao containerInfoDao = new ContainerInfoDao(context);
                        // Existing rows with the same appID are deleted before the insert, so each
                        // appID keeps one ContainerInfo row; re-downloading a container whose
                        // appID is already stored replaces that row instead of adding a second.
                        QueryParams params = new QueryParams();
                        params.put("appID", containerInfo.getAppID());
                        List<ContainerInfo> delContainers = containerInfoDao.query(params);
                        for (ContainerInfo ci : delContainers) {
                            containerInfoDao.delete(ci);
                        }
                        containerDao.create(containerInfo);
                        return null;
                    }
                });

                // Create or update appInfo objects
                appDao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        AppInfoDao appInfoDao = new AppInfoDao(context);
                        QueryParams params = new QueryParams();
                        // Matches by eventID: an existing row lends its database ID and logged-in
                        // state, so update overwrites it in place and keeps the user's login; an
                        // unmatched eventID creates a new row.
                        for (AppInfo ai : appInfos) {
                            ai.setJanusEventId(containerEventId);
                            // The params object is reused, so it is cleared on each pass to keep
                            // only the current eventID as the filter.
                            params.clear();
                            params.put("eventID", ai.getEventID());
                            AppInfo appInfo = appInfoDao.findFirst(params);
                            if (appInfo != null) {
                                ai.setId(appInfo.getId());
                                ai.setLoggedIn(appInfo.isLoggedIn());
                                appInfoDao.update(ai);
                            } else {
                                appInfoDao.create(ai);
                            }
                        }
                        return null;
                    }
                });

                //Insert banner data
                bannerManager.deleteAll();
                // The preceding deleteAll call empties the stored banners first, so afterwards the
                // stored set is exactly the banners from this document.
                bannerManager.insertAll(banners);
            } else if (localName.equals("containerInfo")) {
                inContainerInfo = false;
            } else if (localName.equals("appInfo")) {
                inAppInfo = false;
                // The finished AppInfo is added when its section closes; banners nested inside it
                // go to the separate banners list, not into the app.
                appInfos.add(appInfo);
            } else if (localName.equals("banner")) {
                inBanner = false;
                banners.add(banner);
            } else {

                // Decode it
                String currentValue = ShareHelper.decodeBase64(rawValue);

                // A leaf goes to at most one object: container fields are checked first, then,
                // inside an app section, the open banner if there is one, and otherwise the app.
                if (inContainerInfo) {
                    if (localName.equals("title")) {
                        containerInfo.setTitle(currentValue);
                    } else if (localName.equals("filters")) {
                        containerInfo.setFilters(currentValue);
                    } else if (localName.equals("appID")) {
                        containerInfo.setAppID(currentValue);
                    } else if (localName.equals("appVersion")) {
                        containerInfo.setAppVersion(currentValue);
                    } else if (localName.equals("portBanner")) {
                        containerInfo.setPortBanner(currentValue);
                    } else if (localName.equals("landBanner")) {
                        containerInfo.setLandBanner(currentValue);
                    } else if (localName.equals("isContainerOverridden")) {
                        containerInfo.setIsContainerOverridden(currentValue);
                    } else if (localName.equals("containers")) {
                        containerInfo.setContainers(currentValue);
                    } else if (localName.equals("json")) {
                        containerInfo.setJson(currentValue);
                    } else if (localName.equals("jsonTesting")) {
                        containerInfo.setJsonTesting(currentValue);
                    } else if (localName.equals("refreshTime")) {
                        containerInfo.setRefreshTime(currentValue);
                    } else {
                        // Unrecognized names fall back to logAndSetField with the raw, undecoded
                        // text rather than the decoded value.
                        logAndSetField(containerInfo, localName, rawValue);
                    }
                } else if (inAppInfo) {
                    // Banner leaves are read only while an app section is open; inBanner on its
                    // own, outside an app, has no effect.
                    if (inBanner) {
                        if (localName.equals("bType")) {
                            banner.setBType(currentValue);
                        } else if (localName.equals("portURL")) {
                            banner.setPortURL(currentValue);
                        } else if (localName.equals("landURL")) {
                            banner.setLandURL(currentValue);
                        } else {
                            logAndSetField(banner, localName, rawValue);
                        }
                    } else if (localName.equals("eventID")) {
                        appInfo.setEventID(currentValue);
                    } else if (localName.equals("clientID")) {
                        appInfo.setClientID(currentValue);
                    } else if (localName.equals("eventName")) {
                        appInfo.setEventName(currentValue);
                    } else if (localName.equals("eventCity")) {
                        appInfo.setEventCity(currentValue);
                    } else if (localName.equals("eventState")) {
                        appInfo.setEventState(currentValue);
                    } else if (localName.equals("eventWebsite")) {
                        appInfo.setEventWebsite(currentValue);
                    } else if (localName.equals("eventDate")) {
                        appInfo.setEventDate(currentValue);
                    } else if (localName.equals("eventStartDate")) {
                        appInfo.setEventStartDate(currentValue);
                    } else if (localName.equals("eventEndDate")) {
                        appInfo.setEventEndDate(currentValue);
                    } else if (localName.equals("startUnixTimeStamp")) {
                        appInfo.setStartUnixTimeStamp(currentValue);
                    } else if (localName.equals("endUnixTimeStamp")) {
                        appInfo.setEndUnixTimeStamp(currentValue);
                    } else if (localName.equals("eventAlbumCover")) {
                        appInfo.setEventAlbumCover(currentValue);
                    } else if (localName.equals("eventDescription")) {
                        appInfo.setEventDescription(currentValue);
                    } else if (localName.equals("eventLoginStyle")) {
                        appInfo.setEventLoginStyle(currentValue);
                    } else if (localName.equals("eventAudience")) {
                        appInfo.setEventAudience(currentValue);
                    } else if (localName.equals("eventTopic")) {
                        appInfo.setEventTopic(currentValue);
                    } else if (localName.equals("portBanner")) {
                        appInfo.setPortBanner(currentValue);
                    } else if (localName.equals("landBanner")) {
                        appInfo.setLandBanner(currentValue);
                    } else if (localName.equals("portSplash")) {
                        appInfo.setPortSplash(currentValue);
                    } else if (localName.equals("landSplash")) {
                        appInfo.setLandSplash(currentValue);
                    } else if (localName.equals("portMenu")) {
                        appInfo.setPortMenu(currentValue);
                    } else if (localName.equals("landMenu")) {
                        appInfo.setLandMenu(currentValue);
                    } else if (localName.equals("portSponsorSplash")) {
                        appInfo.setPortSponsorSplash(currentValue);
                    } else if (localName.equals("landSponsorSplash")) {
                        appInfo.setLandSponsorSplash(currentValue);
                    } else if (localName.equals("timers")) {
                        appInfo.setTimers(currentValue);
                    } else if (localName.equals("loginLabels")) {
                        appInfo.setLoginLabels(currentValue);
                    } else if (localName.equals("eventCode")) {
                        appInfo.setEventCode(currentValue);
                    } else if (localName.equals("order")) {
                        appInfo.setOrder(currentValue);
                    } else if (localName.equals("eventCreateAccStyle")) {
                        appInfo.setEventCreateAccStyle(currentValue);
                    } else if (localName.equals("loginPWcase")) {
                        appInfo.setLoginPWcase(currentValue);
                    } else if (localName.equals("loginPWhide")) {
                        appInfo.setLoginPWhide(currentValue);
                    } else if (localName.equals("eventBucket")) {
                        appInfo.setEventBucket(currentValue);
                    } else if (localName.equals("loginBtnColor")) {
                        appInfo.setLoginBtnColor(currentValue);
                    } else if (localName.equals("navBgColor")) {
                        appInfo.setNavBgColor(currentValue);
                    } else if (localName.equals("navFgColor")) {
                        appInfo.setNavFgColor(currentValue);
                    } else if (localName.equals("loginQr")) {
                        appInfo.setLoginQr(currentValue);
                    } else if (localName.equals("bannerJson")) {
                        appInfo.setBannerJson(currentValue);
                    } else if (localName.equals("loginTurbo")) {
                        // Several element names differ from the setters they feed (loginTurbo,
                        // forgotPassword, eventSkip, loginFile), so trace a field by its element
                        // name rather than by the setter.
                        appInfo.setTurboLogin(currentValue);
                    } else if (localName.equals("forgotPassword")) {
                        appInfo.setShowForgotPassword(currentValue);
                    } else if (localName.equals("eventSkip")) {
                        appInfo.setSkipEvent(currentValue);
                    } else if (localName.equals("loginFile")) {
                        appInfo.setLoginUrl(currentValue);
                    } else if (localName.equals("serverUrl")) {
                        appInfo.setServerUrl(currentValue);
                    } else if (localName.equals("forgotPasswordUrl")) {
                        appInfo.setForgotPasswordUrl(currentValue);
                    } else if (localName.equals("openingImageTint")) {
                        appInfo.setOpeningImageTint(currentValue);
                    } else if (localName.equals("wifiPassword")) {
                        appInfo.setWifiPassword(currentValue);
                    } else if (localName.equals("createAccountUrl")) {
                        appInfo.setCreateAccountUrl(currentValue);
                    } else if (localName.equals("eventFilterCode")) {
                        appInfo.setEventFilterCode(currentValue);
                    } else if (localName.equals("altLoginURL")) {
                        appInfo.setAltLogInUrl(currentValue);
                    } else if (localName.equals("createAccountPW")) {
                        appInfo.setCreateAccountPW(currentValue);
                    } else {
                        logAndSetField(appInfo, localName, rawValue);
                    }
                }
            }
        } catch (Exception ex) {
            // Catches every exception from this callback, including DAO failures during the
            // commit, and only prints it; nothing is rethrown to the parser.
            ex.printStackTrace();
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // The lists are recreated for each document, so a handler reused for a second parse does
        // not carry over the first document's apps or banners; the flags and current objects are
        // not reset here.
        containerDao = registry.getDao(ContainerInfo.class);
        appDao = registry.getDao(AppInfo.class);
        appInfos = new ArrayList<AppInfo>();
        banners = new ArrayList<BannerData>();
        bannerManager = new BannerManager(context);
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes atts) throws SAXException {

        // The root element needs no setup; all of its work happens at its end tag.
        if (localName.equals("container")) {
        } else if (localName.equals("containerInfo")) {
            inContainerInfo = true;
            // Each section gets a new object, so fields from an earlier section never carry into
            // the next one.
            containerInfo = new ContainerInfo();
        } else if (localName.equals("appInfo")) {
            inAppInfo = true;
            appInfo = new AppInfo();
        } else if (localName.equals("banner")) {
            inBanner = true;
            banner = new BannerData();
            // Copies the enclosing app's client and event IDs into the banner when the banner
            // opens, so those app elements must come before any banner in the XML; otherwise the
            // banner gets whatever values the app held at that moment.
            banner.setAppClientID(appInfo.getClientID());
            banner.setAppEventID(appInfo.getEventID());
        }

    }
}
