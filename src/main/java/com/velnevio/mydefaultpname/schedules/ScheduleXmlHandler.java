/*
 * Parses the schedule XML with SAX into schedule, course, session and track records and persists
 * them. startDocument creates fresh lists. startElement opens a new record for scheduleData,
 * courseData, sessionData or trackData, stamps it with the conference's event and client ids and
 * raises that record's flag. endElement assigns each child element's Base64-decoded text to the
 * open record and appends a finished record to its list. On the end of an eventInformation or
 * presenterInformation element it saves all four lists and deletes stored rows missing from them.
 * The four flags and current records are shared between these callbacks.
 */
package com.velnevio.mydefaultpname.schedules;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.courses.CourseDataDao;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sessions.SessionStore;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.velnevio.mydefaultpname.tracks.TrackDataDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScheduleXmlHandler extends BaseXmlHandler {
	/**
	 * Cleared when the matching record ends; endElement checks them in schedule, course, session,
	 * track order, so if several were true the first would take the field.
	 */
	private boolean inScheduleData = false;
	private boolean inCourseData = false;
	private boolean inSessionData = false;
	private boolean inTrackData = false;

	/**
	 * Created in startDocument; endElement adds to them before a container end flushes them to the
	 * database.
	 */
	private List<ScheduleData> schedules = null;
	private List<SessionData> sessions = null;
	private List<CourseData> courses = null;
	private List<TrackData> tracks = null;

	/**
	 * Replaced by startElement for every record, so each list entry is a separate object even
	 * though this field is reused.
	 */
	private ScheduleData scheduleData = new ScheduleData();
	private CourseData courseData = new CourseData();
	private SessionData sessionData = new SessionData();
	private TrackData trackData = new TrackData();

	public ScheduleXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	/**
	 * When the schedule has a slide access level that does not contain the account's level as a
	 * substring, both slide counts are capped at one: "5" becomes "1", while "1", "0" and empty
	 * values are kept. A non-numeric count throws, which endElement catches, so that schedule is
	 * not added to the list.
	 */
	private void applySlideAccessRules(ScheduleData scheduleData) {
		if (AppUtils.hasText(scheduleData.getPresentationSlideAccessLevel())) {
			String accountAccessLevel = conference.getAccount().getAccountAccessLevel();
			if (!scheduleData.getPresentationSlideAccessLevel().contains(accountAccessLevel)) {
				String slideCount = scheduleData.getPresentationSlideCount();
				String newCount =slideCount;
				if (AppUtils.hasText(slideCount)) {
					if (Integer.parseInt(slideCount) > 1) {
						newCount = "1";
					}
				}
				scheduleData.setPresentationSlideCount(newCount);
				
				String updateCount = scheduleData.getPresentationSlideCountUpdated();
				if (AppUtils.hasText(updateCount)) {
					if (Integer.parseInt(updateCount) > 1) {
						updateCount = "1";
					}					
				}
				scheduleData.setPresentationSlideCountUpdated(updateCount);
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			// Reads the buffered text and clears the buffer so the next element starts empty;
			// rawText keeps the undecoded copy for unknown tags.
			String element = text.toString();
			String rawText = element;
			text.setLength(0);

			// Each container end saves and prunes all four lists, so the records must already be
			// complete when the container closes.
			if (isContainerElement(localName)) {
				SessionStore sessionStore = new SessionStore(context, conference);
				sessionStore.saveAll(sessions);
				sessionStore.deleteMissing(sessions);

				CourseDataDao courseDao = new CourseDataDao(context);
				courseDao.saveAll(courses);
				courseDao.saveAll(courses, conference.getEventId());

				ScheduleDataDao dao = new ScheduleDataDao(context);
				// saveSchedules also queues slide refreshes for changed rows, and deleteMissing
				// then removes this event's schedules absent from the list.
				dao.saveSchedules(schedules);
				dao.deleteMissing(schedules, conference.getEventId());

				TrackDataDao trackDao = new TrackDataDao(context);
				trackDao.saveAll(tracks);
				trackDao.deleteMissingForEvent(tracks, conference.getEventId());
			} else if (localName.equals("scheduleData")) {
				// Access rules run on the finished record, after psal and the counts have all been
				// read, and before it is added.
				inScheduleData = false;
				applySlideAccessRules(scheduleData);
				schedules.add(scheduleData);
			} else if (localName.equals("courseData")) {
				inCourseData = false;
				courses.add(courseData);
			} else if (localName.equals("sessionData")) {
				inSessionData = false;
				sessions.add(sessionData);
			} else if (localName.equals("trackData")) {
				inTrackData = false;
				tracks.add(trackData);
			} else {
				// Known child fields are Base64-decoded before being set; a child outside any open
				// record is decoded and then ignored.
				element = ShareHelper.decodeBase64(element);

				if (inScheduleData) {
					if (localName.equals("id")) {
						scheduleData.setId(element);
					} else if (localName.equals("ct")) {
						scheduleData.setCt(element);
					} else if (localName.equals("pID")) {
						scheduleData.setPID(element);
					} else if (localName.equals("sID")) {
						scheduleData.setSID(element);
					} else if (localName.equals("r")) {
						scheduleData.setR(element);
					} else if (localName.equals("o")) {
						scheduleData.setO(element);
					} else if (localName.equals("c")) {
						scheduleData.setC(element);
					} else if (localName.equals("c2")) {
						scheduleData.setC2(element);
					} else if (localName.equals("pscus")) {
						scheduleData.setPscus(element);
					} else if (localName.equals("psct")) {
						scheduleData.setPsct(element);
					} else if (localName.equals("p2x")) {
						scheduleData.setP2x(element);
					} else if (localName.equals("pams")) {
						scheduleData.setPams(element);
					} else if (localName.equals("ppdf")) {
						scheduleData.setPpdf(element);
					} else if (localName.equals("pct")) {
						scheduleData.setPct(element);
					} else if (localName.equals("psc")) {
						scheduleData.setPresentationSlideCount(element);
					} else if (localName.equals("pscusu")) {
						scheduleData.setPscusu(element);
					} else if (localName.equals("p2xu")) {
						scheduleData.setP2xu(element);
					} else if (localName.equals("pamsu")) {
						scheduleData.setPamsu(element);
					} else if (localName.equals("pscu")) {
						scheduleData.setPresentationSlideCountUpdated(element);
					} else if (localName.equals("ssLabel")) {
						scheduleData.setSsLabel(element);
					} else if (localName.equals("ssOrder")) {
						scheduleData.setSsOrder(element);
					} else if (localName.equals("aToken")) {
						scheduleData.setPdfToken(element);
					} else if (localName.equals("aURL")) {
						scheduleData.setPdfUrl(element);
					} else if (localName.equals("psal")) {
						// The access level is stored with "Express" replaced by "Basic" before
						// applySlideAccessRules compares it.
						scheduleData.setPresentationSlideAccessLevel(element.replace("Express", "Basic"));
					} else {
						// Unrecognized tags go to logAndSetField with the undecoded text.
						logAndSetField(scheduleData, localName, rawText);
					}
				} else if (inCourseData) {
					if (localName.equals("c")) {
						courseData.setC(element);
					} else if (localName.equals("cT")) {
						courseData.setCT(element);
					} else if (localName.equals("cN")) {
						courseData.setCN(element);
					} else if (localName.equals("cD")) {
						courseData.setCD(element);
					} else {
						logAndSetField(courseData, localName, rawText);
					}
				} else if (inSessionData) {
					if (localName.equals("id")) {
						sessionData.setId(element);
					} else if (localName.equals("changeToken")) {
						sessionData.setChangeToken(element);
					} else if (localName.equals("number")) {
						sessionData.setNumber(element);
					} else if (localName.equals("name")) {
						sessionData.setName(element);
					} else if (localName.equals("timeStart")) {
						sessionData.setTimeStart(element);
					} else if (localName.equals("timeEnd")) {
						sessionData.setTimeEnd(element);
					} else if (localName.equals("timeStartUT")) {
						sessionData.setTimeStartUT(element);
					} else if (localName.equals("timeEndUT")) {
						sessionData.setTimeEndUT(element);
					} else if (localName.equals("ssLabel")) {
						sessionData.setSsLabel(element);
					} else if (localName.equals("ssOrder")) {
						sessionData.setSsOrder(element);
					} else if (localName.equals("date")) {
						sessionData.setDate(element);
					} else if (localName.equals("harvPresID")) {
						sessionData.setHarvPresID(element);
					} else if (localName.equals("abstract")) {
						sessionData.setSessionAbstract(element);
					} else if (localName.equals("type")) {
						sessionData.setType(element);
					} else {
						logAndSetField(sessionData, localName, rawText);
					}
				} else if (inTrackData) {
					if (localName.equals("t")) {
						trackData.setId(element);
					} else if (localName.equals("tT")) {
						trackData.setChangeToken(element);
					} else if (localName.equals("tN")) {
						trackData.setTrackNumber(element);
					} else if (localName.equals("tNa")) {
						trackData.setTrackName(element);
					} else if (localName.equals("tD")) {
						trackData.setTrackDescription(element);
					} else {
						logAndSetField(trackData, localName, rawText);
					}

				}
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, so parsing continues with the next element.
			AppUtils.logWithTimestamp("Exception while parsing schedule data: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		AppUtils.logWithTimestamp("Schedule parser start document");
		// Resets the shared buffer and all lists so a reused handler starts each document empty.
		text = new StringBuffer();
		courses = new ArrayList<CourseData>();
		schedules = new ArrayList<ScheduleData>();
		sessions = new ArrayList<SessionData>();
		tracks = new ArrayList<TrackData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Container start tags need no record; tags other than the four record names open nothing,
		// and their text is handled in endElement.
		if (isContainerElement(localName)) {
			// Do nothing
		} else if (localName.equals("scheduleData")) {
			inScheduleData = true;
			scheduleData = new ScheduleData();
			scheduleData.setAppEventID(conference.getEventId());
			scheduleData.setAppClientID(conference.getClientId());
		} else if (localName.equals("courseData")) {
			inCourseData = true;
			courseData = new CourseData();
			courseData.setAppEventID(conference.getEventId());
			courseData.setAppClientID(conference.getClientId());
		} else if (localName.equals("sessionData")) {
			inSessionData = true;
			sessionData = new SessionData();
			sessionData.setAppEventID(conference.getEventId());
			sessionData.setAppClientID(conference.getClientId());
		} else if (localName.equals("trackData")) {
			inTrackData = true;
			trackData = new TrackData();
			trackData.setAppEventID(conference.getEventId());
			trackData.setAppClientID(conference.getClientId());
		}
	}

	/**
	 * Either of these two names marks a container whose end triggers persistence.
	 */
	private boolean isContainerElement(String name) {
		return name.equals("eventInformation") || name.equals("presenterInformation");
	}

}
