/*
 * Assembles one ARS link from values fixed at construction. build runs its steps in order: it
 * makes the template absolute, fills its placeholders through AccountUrlTemplate, then appends
 * query parameters with Uri.Builder.
 */
package com.velnevio.mydefaultpname.presentations;

import android.net.Uri;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountUrlTemplate;
import com.velnevio.mydefaultpname.schedules.ScheduleData;

/**
 * Builds the audience response (ARS) URL for a presentation: the configured ARS URL with the
 * account and presentation placeholders filled in, resolved against the app server when it is a
 * relative path, plus the schedule id and the slide number being shown ("0" outside the slides).
 */
public class ArsUrlBuilder {

	private final AccountDetails account;
	private final Presentation presentation;
	private final ScheduleData schedule;
	private final String slideNumber;
	private final String serverUrl;
	private final String arsUrl;

	public ArsUrlBuilder(AccountDetails account, Presentation presentation, ScheduleData schedule, String slideNumber, String serverUrl, String arsUrl) {
		this.account = account;
		this.presentation = presentation;
		this.schedule = schedule;
		this.slideNumber = slideNumber;
		this.serverUrl = serverUrl;
		this.arsUrl = arsUrl;
	}

	public String build() {
		String template = arsUrl == null ? "" : arsUrl;
		// Only a template starting with "/" counts as relative. It is joined to serverUrl before
		// filling, so the filled result is absolute. Without a server URL it stays relative, and a
		// null arsUrl becomes an empty template.
		if (template.startsWith("/") && AppUtils.hasText(serverUrl)) {
			template = serverUrl + template;
		}
		String filled = new AccountUrlTemplate(account, template, presentation).getTemplate();

		// Uri.Builder encodes the appended values, so the ids and slide number need no escaping;
		// ScheduleID is left out when there is no schedule id.
		Uri.Builder builder = Uri.parse(filled).buildUpon();
		builder.appendQueryParameter("PresentationID", presentation.getHarvesterId());
		if (schedule != null && AppUtils.hasText(schedule.getScheduleID())) {
			builder.appendQueryParameter("ScheduleID", schedule.getScheduleID());
		}
		builder.appendQueryParameter("slide", slideNumber);
		return builder.build().toString();
	}
}
