/*
 * Turns JavaScript calls from the map page into EventBus events. mapLoaded posts MapLoadedEvent,
 * and showBooth posts ShowBoothEvent with the boothID string the page passed. Only methods marked
 * @JavascriptInterface can be called from the page.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound as "ExhibitorMapFunction" in the exhibitor map page (assets/exhibitor_map.html). The page
 * calls back on a WebView thread; the events are handled on the main thread.
 */
public class ExhibitorMapJsInterface {

	/**
	 * The page has drawn the map and the booths.
	 */
	@JavascriptInterface
	public void mapLoaded() {
		EventBus.getDefault().post(new MapLoadedEvent());
	}

	/**
	 * A booth was tapped on the map.
	 */
	@JavascriptInterface
	public void showBooth(String boothId) {
		EventBus.getDefault().post(new ShowBoothEvent(boothId));
	}
}
