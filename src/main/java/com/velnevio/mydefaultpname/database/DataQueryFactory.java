/*
 * Turns a DataType into a freshly built dao, so callers that know only the kind of data can get
 * the object that stores it. Each call constructs a new instance and nothing is cached, so two
 * calls for the same type give two daos. Every dao gets the application's context; only the
 * presentation, poster speaker and presenter daos also take the conference, and the others ignore
 * that argument, so null is accepted for them.
 */
package com.velnevio.mydefaultpname.database;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesDao;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseDataDao;
import com.velnevio.mydefaultpname.documents.DocumentDataStore;
import com.velnevio.mydefaultpname.feed.FeedDataDao;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.messages.MessageDataManager;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.schedules.ScheduleDataDao;
import com.velnevio.mydefaultpname.tasks.TaskDataManager;
import com.velnevio.mydefaultpname.todos.TodoDataManager;
import com.velnevio.mydefaultpname.tracks.TrackDataDao;
import com.velnevio.mydefaultpname.utils.DataType;

/**
 * The dao that stores each kind of event data.
 */
public final class DataQueryFactory {

	/**
	 * Private so the class is used only through the static create method.
	 */
	private DataQueryFactory() {
	}

	/**
	 * @param conference the conference for the daos that work per conference
	 */
	public static BaseDao create(DataType type, Conference conference) {
		// The application instance serves as context, so no dao keeps an activity alive and
		// callers need not pass one.
		Context context = EventScribeApplication.getInstance();
		// A null type makes this switch throw NullPointerException before any case is checked.
		switch (type) {
			case PRESENTATION:
				return new PresentationDao(context, conference);
			case POSTER:
				return new PosterDao(context);
			case POSTER_SPEAKER:
				return new PosterSpeakerDao(context, conference);
			case PRESENTER:
				return new PresenterDao(context, conference);
			case BOOTH:
				return new BoothDao(context);
			case BOOTH_SPEAKER:
				return new BoothSpeakerDao(context);
			case EXHIBITOR_NOTES:
				return new ExhibitorNotesDao(context);
			case ATTENDEE:
				return new AttendeeDao(context);
			case APP_USER:
				return new AppUserDao(context);
			case SCHEDULE:
				return new ScheduleDataDao(context);
			case TRACK:
				return new TrackDataDao(context);
			case COURSE:
				return new CourseDataDao(context);
			case MESSAGE:
				return new MessageDataManager(context);
			case FEED:
				return new FeedDataDao(context);
			case TODO:
				return new TodoDataManager(context);
			case TASK:
				return new TaskDataManager(context);
			case DOCUMENT:
				return new DocumentDataStore(context);
			case HOME_SCREEN_GRID:
				return new HomeScreenGridDao(context);
			default:
				// Any DataType value without a case here ends in this exception, so a new value
				// needs its own case.
				throw new IllegalArgumentException("No dao for " + type);
		}
	}
}
