/*
 * Downloads the schedule XML for a conference and parses it with ScheduleXmlHandler. The source is
 * the configured zip URL when one is set, or otherwise a formatted server endpoint. isEnabled
 * skips the download when the zip URL matches the one stored in preferences, and onSuccess stores
 * it afterwards, so an unchanged zip is fetched only once. After parsing, onSuccess rebuilds each
 * presentation's author list and the presenters' ARS flags from the saved tables.
 */
package com.velnevio.mydefaultpname.schedules;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

public class ScheduleDownloader extends ConferenceTask {
	private String scheduleUrlFormat =
			"%s/app/schedules/dockingSchedule2018-01.asp?EventID=%s&ClientID=%s&UTO=%s&AccountID=%s&aal=%s&aucmp3=%s&Aucpdf=%s&version=%s&source=android";
	/**
	 * Reused for every presentation in onSuccess and reset before each one.
	 */
	private StringBuilder authorsBuilder = new StringBuilder();

	public ScheduleDownloader(Conference conference) {
		super(conference);
	}

	private String getScheduleZip2() {
		return conference.getConfig().getScheduleZip();
	}

	@Override
	public boolean isEnabled() {
		if (AppUtils.hasText(conference.getConfig().getScheduleZip())) {
			// Compares against the zip URL saved by the last successful run; for example, config
			// "b.zip" with stored "a.zip" allows a new download, while two equal values disable
			// the task.
			boolean isNew = !AppUtils.getPreference("scheduleZip").equals(getScheduleZip2());
			if (isNew) {
				return conference.getConfig().hasPresentations();
			} else {
				return false;
			}
		} else {
			return conference.getConfig().hasPresentations();
		}
	}

	@Override
	protected void onSuccess() {
		BaseDao<PresentationData, String> presDao = new PresentationDao(EventScribeApplication.getInstance(), conference);
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());

		for(PresentationData data : presDao.query(params)) {
			Presentation presentation = new Presentation(data, conference);
			presentation.initPresentationValues();
			// Presenter names for one presentation, ordered by their numeric schedule order and
			// then last name; the CAST makes "10" sort after "2".
			String sql =
					"select distinct(PresenterFullName) from PresenterData, ScheduleData where scheduleData.SchedulePresentationID=? and scheduleData.SchedulePresenterID = presenterData.PresenterID and PresenterData.appEventID = ? order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName";
			List<String[]> result = presDao.queryRaw(sql, new String[] {
					String.valueOf(presentation.getId()), String.valueOf(conference.getEventId()) });
			authorsBuilder.setLength(0);
			// Joins names with a comma and a space, so ["A", "B"] becomes "A, B", and no results
			// give an empty string.
			boolean isFirst = true;
			for (String[] str : result) {
				if (isFirst) {
					authorsBuilder.append(str[0]);
					isFirst = false;
				} else {
					authorsBuilder.append(", ").append(str[0]);
				}
			}
			data.setAuthorsDisplay(authorsBuilder.toString());
			presDao.update(data);
		}

		PresenterDao ppDao = new PresenterDao(EventScribeApplication.getInstance(), conference);
		BaseDao<PresentationData, String> pDao = new PresentationDao(EventScribeApplication.getInstance(), conference);

		// a presenter already flagged as ARS speaker by one presentation keeps the flag
		List<PresentationData> allPres = pDao.queryAll();
		List<String> arsPresenterIds = new ArrayList<String>();
		for (PresentationData pres : allPres) {
			List<PresenterData> presenters = ppDao.getPresenterSchedules(pres.getId(), conference.getAccount().getAppClientID(), conference.getAccount().getAppEventID()).getPresenterDataList();
			for (PresenterData p : presenters) {
				// A presenter flagged earlier is skipped, so a later presentation without ARS
				// cannot clear the flag; one first seen without ARS is set false and can still be
				// set true by a later presentation.
				if (arsPresenterIds.contains(p.getId())) {
					continue;
				} else if (pres.getHasArs()) {
					p.setARSSpeaker(true);
					arsPresenterIds.add(p.getId());
				} else {
					p.setARSSpeaker(false);
				}
				ppDao.update(p);
			}
		}

		// Saved here, at the end of onSuccess, so the next isEnabled call treats this zip as
		// already loaded.
		if (AppUtils.hasText(getScheduleZip2())) {
			AppUtils.putPreference("scheduleZip", getScheduleZip2());
		}
	}

	@Override
	protected String getUrl() {
		if (AppUtils.hasText(getScheduleZip2())) {
			return getScheduleZip2();
		} else {
			// Account values pass through encode before formatting; the final argument fills the
			// version parameter.
			String url =
					String.format(scheduleUrlFormat, getServerUrl(), getEventId(), getClientId(), encode(conference
							.getConfig().getUto()), encode(conference.getAccount().getAccountID()), encode(conference.getAccount()
							.getAccountAccessLevel()), encode(conference.getAccount().getAccountUCodesMp3()), encode(conference.getAccount().getAccountUCodesPDF()), "2f1a7e03");
			return url;
		}
	}

	@Override
	protected DefaultHandler createHandler() {
		return new ScheduleXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
