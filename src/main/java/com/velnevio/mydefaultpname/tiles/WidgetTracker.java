/*
 * Records view and tap events for widgets, ads, banners, sticky banners, documents, document
 * assets and menu buttons. Every public method turns its item into an id string and passes it with
 * "ItemViewed" or "ItemTapped" to sendTrackingEvent. That method builds a ReportingData tagged
 * with the app event id and a timestamp, and saves it through the ReportingDao on a new thread.
 */
package com.velnevio.mydefaultpname.tiles;

import android.util.Log;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuButton;
import com.velnevio.mydefaultpname.reporting.ReportingDao;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;

public class WidgetTracker {

	private ReportingDao reportingService = null;
	private String appEventId = null;
	
	
	public WidgetTracker(ReportingDao reportingService, String appEventId) {
		super();
		this.reportingService = reportingService;
		this.appEventId = appEventId;
	}
	
	public void trackWidgetViewed(HomeScreenWidget widget) {
		
		// Prefixing with an empty string turns the numeric id into text, for example 42 into "42".
		sendTrackingEvent("" + widget.getId(), "ItemViewed");
		
	}
	
	public void trackWidgetTapped(HomeScreenWidget widget) {
		
		sendTrackingEvent("" + widget.getId(), "ItemTapped");
		
	}
	
	/**
	 * Ads are tracked by a raw integer, which is also written to the debug log.
	 */
	public void trackAdViewed(int i) {
		
		Log.d("adTrackerView:",""+i);
		
		sendTrackingEvent("" + i, "ItemViewed");
		
	}
	
	public void trackAdTapped(int i) {
		
		Log.d("adTrackerClick:", ""+i);
		
		sendTrackingEvent("" + i, "ItemTapped");
		
	}
	
	public void trackBannerViewed(Banner banner) {
		
		sendTrackingEvent("" + banner.getId(), "ItemViewed");
		
	}
	
	public void trackBannerTapped(Banner banner) {
		
		sendTrackingEvent("" + banner.getId(), "ItemTapped");
		
	}

	public void trackStickyBannerViewed(StickyBanner banner) {
		
		sendTrackingEvent("" + banner.getId(), "ItemViewed");
		
	}
	
	public void trackStickyBannerTapped(StickyBanner banner) {
		
		sendTrackingEvent("" + banner.getId(), "ItemTapped");
		
	}
	
	public void trackAdViewImpression(AdView adView) {
		
		sendTrackingEvent("" + adView.getId(), "ItemViewed");
		
	}
	
	public void trackAdViewTapped(AdView adView) {
		
		sendTrackingEvent("" + adView.getId(), "ItemTapped");
		
	}

	public void trackDocumentViewed(DocumentData document) {
		
		sendTrackingEvent(document.getTrackerId(), "ItemViewed");
		
	}
	
	public void trackMenuButtonTapped(SecondaryMenuButton button) {
		
		// Menu buttons are identified by their action, not by an id.
		sendTrackingEvent("" + button.getAction(), "ItemTapped");
		
	}
	
	public void trackDocumentAssetViewed(
			DocumentAssetData documentAssetData) {
		sendTrackingEvent(documentAssetData.getTrackerId(), "ItemViewed");
		
	}
	
	public void trackDocumentTapped(DocumentData document) {
		
		sendTrackingEvent(document.getTrackerId(), "ItemTapped");
		
	}
	
	public void trackDocumentAssetTapped(
			DocumentAssetData documentAssetData) {
		sendTrackingEvent(documentAssetData.getTrackerId(), "ItemTapped");
		
	}
	
	/**
	 * Each event gets its own thread, so the caller never waits on the database. Saves may finish
	 * in any order, and any exception from save is raised on that thread, not in the caller.
	 */
	private void sendTrackingEvent(String widgetId, String dataType) {
		
		final ReportingData reportingData;
		
		reportingData = new ReportingData();
		
		reportingData.setDataId(widgetId);
		reportingData.setDataType(dataType);
		reportingData.setAppEventID(appEventId);
		
		// Epoch seconds as text; integer division drops the milliseconds, for example 12345678 ms
		// becomes "12345".
		reportingData.setExtraData(""+(System.currentTimeMillis()/1000));
		
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				reportingService.save(reportingData);
			}
			
		});
		thread.start();
	}
}
