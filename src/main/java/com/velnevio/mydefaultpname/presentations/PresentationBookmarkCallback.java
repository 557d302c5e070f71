/*
 * Bookmark action for the presentation shown in a PresentationDisplayActivity. Toggling refreshes
 * the presentation, flips its bookmark and saves it, then stores a sync record and starts a sync
 * right away. The query methods read their flags straight from the activity's current
 * presentation.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

class PresentationBookmarkCallback implements BookmarkAction {
    final PresentationDisplayActivity activity;

    PresentationBookmarkCallback(PresentationDisplayActivity presentationdisplayactivity) {
        activity = presentationdisplayactivity;
    }

    @Override
    public void toggleBookmark() {
        // Refreshing before the toggle makes the flip start from the manager's current state, and
        // update then persists the new value.
        activity.presentationManager.refresh(activity.presentation);
        activity.presentation.toggleBookmark();
        activity.presentationManager.update(activity.presentation);

        // Sync this to the server
        SyncDataDao syncManager = new SyncDataDao(activity.getApplicationContext(), activity.getConference());
        SyncData syncData = new SyncData();
        syncData.setDataId(activity.presentation.getId());
        syncData.setDataType("PresentationData");
        syncData.setPostData(activity.presentation.getSyncPostData());

        // The record is stored first and then handed to startSyncNow, in the same order
        // PresentationSyncer.syncPresentation uses.
        syncManager.create(syncData);
        Navigator.startSyncNow(activity.getApplicationContext(), syncData);
    }

    @Override
    public boolean isViewOnly() {
        return activity.presentation.isExternalFav();
    }

    @Override
    public boolean isFavoriteLocked() {
        return activity.presentation.isBlockFav();
    }

    @Override
    public boolean isBookmarked() {
        return activity.presentation.isBookmarked();
    }
}
