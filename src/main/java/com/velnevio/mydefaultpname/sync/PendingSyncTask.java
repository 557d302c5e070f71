/*
 * Uploads each unsynced SyncData row, narrowed to the conference's event and client when one is
 * given, through the Syncer registered for its data type and the app's server url. Uploaded rows
 * are marked "1" and saved, and the result is false if any upload failed.
 */
package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.List;

public class PendingSyncTask {
    private Conference conference;
    private SyncDataDao syncDao;

    public PendingSyncTask(Conference conference, SyncDataDao syncDao) {
        this.conference = conference;
        this.syncDao = syncDao;
    }

    public boolean syncAll() {
        boolean allSynced = true;

        QueryParams qp = new QueryParams();
        qp.put("synced", "0");
        // Only this conference's event and client: other events' rows go to their own server.
        if (conference != null) {
            qp.put("appEventID", conference.getEventId());
            qp.put("appClientID", conference.getClientId());
        }
        List<SyncData> syncData = syncDao.query(qp);

        for (SyncData data : syncData) {
            if (conference == null || conference.getApp() == null) {
                continue;
            }

            // A config is required, and a row flagged as killed due to traffic is skipped only
            // while the config's killTraffic is on; a skipped row counts as neither success nor
            // failure.
            final boolean canSync = conference != null && conference.getConfig() != null && !(conference.getConfig().killTraffic() && data.isSyncKilledDueToTraffic());

            if (!canSync) {
                continue;
            }

            boolean successHttp = SyncerRegistry.getInstance().getSyncer(data.getDataType()).sync(data, conference.getApp().getServerUrl());

            if (successHttp) {
                data.setSynced("1");
                syncDao.update(data);
            } else if (allSynced) {
                allSynced = false;
            }
        }

        return allSynced;
    }
}
