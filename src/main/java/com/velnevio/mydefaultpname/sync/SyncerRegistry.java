/*
 * Maps each SyncData data type to the Syncer that uploads it. The table is filled once in a static
 * block when the class loads and is only read afterwards, through the singleton's getSyncer.
 * PendingSyncTask and SyncNowService look up a syncer by a row's data type and hand it the row and
 * the app's server url. Some types map to AlwaysSuccessSyncer, so their rows are marked synced
 * without any network call, and several map to UrlSyncer instances built from a url template.
 */
package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.account.SyncResultListener;
import com.velnevio.mydefaultpname.appusers.FavoritePushHandler;
import com.velnevio.mydefaultpname.booths.ExhibitorMessageSyncHandler;
import com.velnevio.mydefaultpname.booths.FavoriteSyncHandler;
import com.velnevio.mydefaultpname.booths.ExhibitorTrackingSyncHandler;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesUploader;
import com.velnevio.mydefaultpname.feed.FeedLikeSyncHandler;
import com.velnevio.mydefaultpname.meeting.MeetingDataSyncer;
import com.velnevio.mydefaultpname.messages.MessageSyncer;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummarySyncer;
import com.velnevio.mydefaultpname.photos.PhotoSyncer;
import com.velnevio.mydefaultpname.posters.PosterBookmarkSyncer;
import com.velnevio.mydefaultpname.posters.notes.PosterNotesPushTask;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerPushTask;
import com.velnevio.mydefaultpname.presentations.PlannerFavoriteSync;
import com.velnevio.mydefaultpname.presentations.slides.SlideNotesSyncer;
import com.velnevio.mydefaultpname.presenters.PresenterSyncer;
import com.velnevio.mydefaultpname.reporting.LogPushSyncer;
import com.velnevio.mydefaultpname.surveys.questions.QuestionSyncer;
import com.velnevio.mydefaultpname.tasks.TaskAchievementPusher;
import com.velnevio.mydefaultpname.team_members.TeamMemberSyncer;
import com.velnevio.mydefaultpname.whoswho.WhoSyncer;

import java.util.HashMap;

public class SyncerRegistry {
    /**
     * Built before the syncers field is assigned, which does no harm because the constructor reads
     * no state.
     */
    private static final SyncerRegistry instance = new SyncerRegistry();
    /**
     * Capacity 40 with the default 0.75 load factor holds up to 30 entries before resizing, more
     * than the 26 registered here.
     */
    private static HashMap<String, Syncer> syncers = new HashMap<String, Syncer>(40);

    static {
        syncers.put(SyncData.QUESTION_DATA_TYPE, new QuestionSyncer());
        // Rows of this type are marked synced without being sent.
        syncers.put(SyncData.BOOTH_DATA_TYPE, new AlwaysSuccessSyncer());
        syncers.put(SyncData.BOOTH_SYNCABLE, new FavoriteSyncHandler());
        syncers.put(SyncData.POSTER_DATA_TYPE, new PosterBookmarkSyncer());
        syncers.put(SyncData.POSTER_NOTES_DATA_TYPE, new PosterNotesPushTask());
        syncers.put(SyncData.EXHIBITOR_NOTES_DATA_TYPE, new ExhibitorNotesUploader());
        syncers.put(SyncData.PRESENTATION_DATA_TYPE, new PlannerFavoriteSync());
        syncers.put(SyncData.ACCOUNT_DATA_TYPE, new AlwaysSuccessSyncer());
        // The account upload is a UrlSyncer passed to a SyncResultListener, and the listener is
        // what receives the sync call for this type.
        syncers.put(SyncData.ACCOUNT_SYNCABLE, new SyncResultListener(new UrlSyncer("%s/app/appusers/appuserpush2016-03.asp?source=android")));
        syncers.put(SyncData.MESSAGE_DATA_TYPE, new MessageSyncer());
        syncers.put(SyncData.SLIDE_DATA_TYPE, new SlideNotesSyncer());
        syncers.put(SyncData.TASK_DATA_TYPE, new TaskAchievementPusher());
        syncers.put(SyncData.SEND_EXHIBITOR_INFO_TYPE, new ExhibitorMessageSyncHandler());
        syncers.put(SyncData.PRESENTER_DATA, new PresenterSyncer());
        syncers.put(SyncData.POSTER_SPEAKER_DATA, new PosterSpeakerPushTask());
        syncers.put(SyncData.REPORTING_DATA, new LogPushSyncer());
        syncers.put(SyncData.EXHIBITOR_IMPRESSIONS_DATA, new ExhibitorTrackingSyncHandler());
        syncers.put(SyncData.WHO_DATA, new WhoSyncer());
        syncers.put(SyncData.PHOTO_DATA_TYPE, new PhotoSyncer());
        syncers.put(SyncData.PERSONAL_SUMMARY, new PersonalSummarySyncer());
        syncers.put(SyncData.APP_USER, new FavoritePushHandler());
        syncers.put(SyncData.MEETING_DATA, new MeetingDataSyncer());
        syncers.put(SyncData.TEAM_MEMBER, new TeamMemberSyncer());
        syncers.put(SyncData.FEED_LIKE, new FeedLikeSyncHandler());
        // In each UrlSyncer template, String.format puts the server base url in place of %s, ahead
        // of the path.
        syncers.put(SyncData.FEED_COMMENT, new UrlSyncer("%s/app/planner/commentPush2017-01.asp?source=android"));
        syncers.put(SyncData.GDPR, new UrlSyncer("%s/app/privacy/pushConsent2018-01.asp?source=android"));
    }

    private SyncerRegistry() {

    }

    public static SyncerRegistry getInstance() {
        return instance;
    }

    /**
     * Returns null for a data type with no entry.
     */
    public Syncer getSyncer(String dataType) {
        return syncers.get(dataType);
    }
}
