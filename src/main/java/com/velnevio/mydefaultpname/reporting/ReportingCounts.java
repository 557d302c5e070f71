/*
 * Computes per-event usage figures for stats reporting, each scoped to the appEventID of the
 * AccountDetails given at construction. Most methods build a fresh DAO or store on the application
 * instance and run one query, returning a count or sum. The view and click counts share
 * countViewsOfType, which filters ReportingData rows by event and dataType.
 */
package com.velnevio.mydefaultpname.reporting;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.coords.CoordsDao;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.slides.SlideDataStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ReportingCounts {
   
    private AccountDetails accountDetails = null;
    private DatabaseHelper store;

    public ReportingCounts(AccountDetails accountDetails, DatabaseHelper store) {
        this.accountDetails = accountDetails;
        this.store = store;
    }

    /**
     * Returns 1 when the device has no phone radio and 2 otherwise; the initial value of 2 is
     * always replaced by the branch below.
     */
    public int getDeviceType() {
        int deviceType = 2;
        TelephonyManager telephonyManager =((TelephonyManager)EventScribeApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
        int phoneType = telephonyManager.getPhoneType();

        if(phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            //Android doesn't have a phone; it has a tablet
            deviceType=1;
        }
        else
        	deviceType = 2;
        
    	return deviceType;
    }

    /**
     * Sums the elapsed time of every TimeSaver row for the current event.
     */
    public long getActiveSeconds() {
        long activeSeconds = 0;
        BaseDao<TimeSaver, Integer> dao = new TimeSaverDao(EventScribeApplication.getInstance());
        QueryParams params = new QueryParams();
        params.put("appEventID", accountDetails.getAppEventID());
        Iterator<TimeSaver> iter = dao.query(params).iterator();
        while (iter.hasNext()) {
            TimeSaver data = iter.next();
            activeSeconds += data.getElapsedTime();
        }
        // Integer division truncates, so elapsed totals of 2500 and 1700 give 4200 and a result of
        // 4.
        return(activeSeconds / 1000);
    }

    /**
     * Counts distinct notesID values among the coords rows for the event, so several rows sharing
     * a notesID count once.
     */
    public int countNotes() {
        QueryParams notesQueryParams = new QueryParams();
        notesQueryParams.put("appEventID", accountDetails.getAppEventID());
        notesQueryParams.selectColumns(new String[] { "notesID" });
        notesQueryParams.setDistinct(true);
        CoordsDao coordsDao = new CoordsDao(EventScribeApplication.getInstance());

        return coordsDao.query(notesQueryParams).size();
    }

    public int countMainScreenAdClicks() {
        return countViewsOfType(ReportingData.MAIN_SCREEN_AD_CLICKS_TYPE);
    }

    public int countExhibitorViews() {
        return countViewsOfType(ReportingData.EXHIBITOR_VIEWS_DATA_TYPE);
    }

    /**
     * Counts the event's slides whose notesText is not the empty string.
     */
    public int countSlides() {
        QueryParams slidesQueryParams = new QueryParams();
        slidesQueryParams.put("appEventID", accountDetails.getAppEventID());
		slidesQueryParams.notEqual("notesText", "");
        SlideDataStore slideStore = new SlideDataStore(EventScribeApplication.getInstance());

        return slideStore.query(slidesQueryParams).size();
    }

    /**
     * Loads every poster for the event and counts those that posterDownloaded reports as
     * downloaded for this account.
     */
    public int countPostersDownloaded() {
        int postersDownloaded = 0;

        List<PosterData> postersForCurrentEvent = new PosterDao(EventScribeApplication.getInstance()).queryByFilter(createEventQuery());
        Iterator<PosterData> iter = postersForCurrentEvent.iterator();
        while (iter.hasNext()) {
            PosterData poster = iter.next();
            if(poster.posterDownloaded(accountDetails, "")) {
                postersDownloaded++;
            }
        }

        return postersDownloaded;
    }

    public int countPosterViews() {
        return countViewsOfType(ReportingData.POSTER_VIEWS_DATA_TYPE);
    }

    public int countSlideViews() {
        return countViewsOfType(ReportingData.SLIDE_VIEWS_DATA_TYPE);
    }

    public int countPresentationViews() {
        return countViewsOfType(ReportingData.PRESENTATION_VIEWS_DATA_TYPE);
    }

    /**
     * A new mutable map is made on each call, so countViewsOfType can add its dataType key without
     * affecting other callers.
     */
    public HashMap<String, String> createEventQuery() {
        HashMap<String, String> eventQuery = new HashMap<String, String>();
        eventQuery.put("appEventID", accountDetails.getAppEventID());
        return eventQuery;
    }

    /**
     * Counts matching rows, not views. ReportingRecorder keeps one row per appEventID, dataId and
     * dataType and tallies repeats in extraData, so three views of one poster give 1 here.
     */
    private int countViewsOfType(String dataType) {
        ReportingDao dao = new ReportingDao(EventScribeApplication.getInstance());
        HashMap<String, String> map = createEventQuery();
        map.put("dataType", dataType);
        // findByFields returns null when the query fails.
        List<ReportingData> viewsOfType = dao.findByFields(map);
        return viewsOfType.size();
    }
}
