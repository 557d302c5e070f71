/*
 * Looks up this event's GDPR sync items still marked unsynced and sends each one through the GDPR
 * syncer to the app's server URL. Each item is marked synced as soon as it goes through.
 */
package com.velnevio.mydefaultpname.gdpr;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncerRegistry;

import java.util.List;

/**
 * Download step 31: pushes the privacy consents of this event that are not sent yet.
 */
public class GdprSyncTask implements NetworkRequest {

    private final Conference conference;

    public GdprSyncTask(Conference conference) {
        this.conference = conference;
    }

    @Override
    public boolean execute() {
        SyncDataDao syncDao = new SyncDataDao(EventScribeApplication.getInstance(), conference);
        QueryParams params = new QueryParams();
        params.put("synced", "0");
        params.put("dataType", SyncData.GDPR);
        params.put("appEventID", conference.getEventId());
        // An empty result sends nothing, and execute reports success.
        List<SyncData> pending = syncDao.query(params);

        boolean allSent = true;
        for (SyncData data : pending) {
            boolean sent = SyncerRegistry.getInstance().getSyncer(SyncData.GDPR)
                    .sync(data, conference.getApp().getServerUrl());
            // A failed item keeps synced "0", so the same query picks it up on the next run. The
            // loop still tries the remaining items.
            if (sent) {
                data.setSynced("1");
                syncDao.update(data);
            } else {
                allSent = false;
            }
        }
        // True only if every pending item went through; two sent and one failed gives false.
        return allSent;
    }

    @Override
    public boolean isEnabled() {
        // execute dereferences conference.getApp(), so the step is skipped while either one is
        // missing.
        return conference != null && conference.getApp() != null;
    }
}
