/*
 * Decides when the apps XML must be fetched again and runs the fetch: needsDownload compares a
 * stored download time with a maximum age, and download parses the feed for cacheKey with a new
 * AppsXmlHandler.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.Downloadable;
import com.velnevio.mydefaultpname.xml.download.XmlDownloaderRegistry;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

public class DownloadPolicy implements Downloadable {

    private final String cacheKey;
    private final SharedPreferences prefs;
    private final long maxAgeMillis;


    public DownloadPolicy(String cacheKey, SharedPreferences prefs, long defaultValue) {
        this.cacheKey = cacheKey;
        this.prefs = prefs;
        this.maxAgeMillis = defaultValue;
    }

    @Override
    public boolean download() {
        BaseXmlHandler handler = new AppsXmlHandler(EventScribeApplication.getInstance());
        return XmlDownloaderRegistry.getInstance().getDownloader(cacheKey).parse(cacheKey, handler);
    }

    /**
     * True when the last download is older than the allowed age.
     */
    @Override
    public boolean needsDownload() {
        // A missing time reads as 0, so with no stored time any realistic age limit triggers a
        // download; e.g. maxAgeMillis 3,600,000 with the last download 4,000,000 ms ago gives
        // true.
        long downloadTime = prefs.getLong("janusDownloadTime", 0);
        long currentTime = System.currentTimeMillis();
        return (currentTime - downloadTime) > maxAgeMillis;
    }
}
