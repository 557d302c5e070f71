/*
 * When online, fetches the app configuration and then, if the download policy says the stored
 * event list is stale, downloads it again, records the fetch time in the current user's
 * preferences and starts the container service. The same configuration provider is given to the
 * downloader and then read through getJanusJson, so the downloader runs first. When offline, a
 * JanusPlaceholder event is posted on the default EventBus instead.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.janus.apps.DownloadPolicy;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;

public class JanusDownloadService extends IntentService {
    
    /**
     * Set once the online path has finished; the placeholder event is posted only while it stays
     * false.
     */
    private boolean finished = false;
    
    public JanusDownloadService() {
        super("JanusDownloadService");
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, JanusDownloadService.class);
        return intent;
    }

    @Override 
    protected void onHandleIntent(Intent intent) {
        if(ShareHelper.isOnline(this)) {
            JanusJsonRepository jsonRepo = new JanusJsonRepository(getApplicationContext());
            JanusApiClient apiClient = new JanusApiClient(getApplicationContext());
            JanusConfigProvider janusConfig = new JanusConfigProvider(jsonRepo, apiClient);
            JanusJsonDownloader janusJsonDownloader = new JanusJsonDownloader(janusConfig);
            janusJsonDownloader.execute();

            // Null when no configuration could be obtained; the event list step is then skipped,
            // but the container service still starts.
            JanusJson janusJson = janusConfig.getJanusJson();

            if(janusJson != null) {
                janusJson.getEventEndpoint();
                DownloadPolicy downloadPolicy = new DownloadPolicy("https://events.example/app/janus/EventList2018-01.asp?cid=9593", AppUtils.getCurrentUserPrefs(), janusJson.getUpdateTimer());
                // The fetch time is stored only when a download was needed and reported success,
                // under the same key that reset() writes.
                if(downloadPolicy.needsDownload() && downloadPolicy.download()) {
                    long time = System.currentTimeMillis();
                    SharedPreferences.Editor editor = AppUtils.getCurrentUserPrefs().edit();
                    editor.putLong("janusDownloadTime", time);
                    editor.apply();
                }
            }

            finished = true;
            startService(ContainerService.newIntent(this, "9593"));
        }

        if(!finished) {
            EventBus.getDefault().post(new JanusPlaceholder());
        }
    }

    /**
     * Clears the stored event list download time, so the next run of this service fetches the
     * event list again instead of waiting for the update timer.
     */
    public static void reset() {
        SharedPreferences.Editor editor = AppUtils.getCurrentUserPrefs().edit();
        editor.putLong("janusDownloadTime", 0);
        editor.apply();
    }

    public static boolean isDownloading() {
        return false;
    }
}
