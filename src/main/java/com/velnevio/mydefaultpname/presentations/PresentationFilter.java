/*
 * Static helpers that narrow presentation lists or build day labels, with no state kept between
 * calls. applyAccessRules edits the list it is given and returns that list. The two filter methods
 * return new lists and leave their input untouched. buildDayLabels turns a date range into an
 * insertion-ordered map from a fixed US day key to a display label.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import android.util.Log;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * List filters for presentations: private build codes, title build codes, session types, and the
 * day labels of the browse-by-day bar.
 */
public class PresentationFilter {

	/** Key format of the day labels; the same text PresentationData.getDate holds. */
	private static final String DAY_KEY_FORMAT = "EEEE, MMMM d, yyyy";

	private PresentationFilter() {
	}

	/**
	 * Private events: a presentation whose build code (scheduleCodeApp) is one of the event's
	 * private build codes is removed unless the account holds one of those codes. The list is
	 * changed in place and returned.
	 */
	public static List<PresentationData> applyAccessRules(List<PresentationData> presentations, ConfigInfo config, AccountDetails account) {
		List<String> eventBuildCodes = Arrays.asList(config.getPrivateBuildCode());
		List<String> userBuildCodes = Arrays.asList(account.getPrivateBuildCodes());
		// Computed once before the loop, so the same answer decides removal for every private
		// presentation in the list.
		boolean userHasCode = AppUtils.hasCommonElement(userBuildCodes, eventBuildCodes);

		Iterator<PresentationData> it = presentations.iterator();
		while (it.hasNext()) {
			PresentationData presentation = it.next();
			String buildCode = presentation.getScheduleCodeApp();
			// A presentation is dropped only when all three conditions hold. Example: event codes
			// [A] and account codes [B] remove a presentation with code A, but keep one with code
			// C or with a null code.
			if (buildCode != null && eventBuildCodes.contains(buildCode) && !userHasCode) {
				Log.d("Filter Out Private", "Caught " + presentation.getTitle());
				// Removal goes through the iterator so the list can change while it is walked; the
				// caller's list must support remove.
				it.remove();
			}
		}
		return presentations;
	}

	/**
	 * Keeps the presentations whose build code (scheduleCodeApp) is among the given codes.
	 */
	public static List<PresentationData> filterByTitleBcf(List<PresentationData> presentations, List<String> buildCodes) {
		// Sized to the input as an upper bound; the input list is never modified.
		List<PresentationData> kept = new ArrayList<PresentationData>(presentations.size());
		for (PresentationData presentation : presentations) {
			// Matching uses equals. An empty code list keeps nothing, and a null code is kept only
			// when the code list itself holds null.
			if (buildCodes.contains(presentation.getScheduleCodeApp())) {
				kept.add(presentation);
			}
		}
		return kept;
	}

	/**
	 * Keeps the presentations whose session type is among the given types.
	 */
	public static List<PresentationData> filterByTypes(List<PresentationData> presentations, List<String> types) {
		List<PresentationData> kept = new ArrayList<PresentationData>(presentations.size());
		for (PresentationData presentation : presentations) {
			// An empty types list keeps nothing, so a caller that wants no type filter must skip
			// this call.
			if (types.contains(presentation.getSessionType())) {
				kept.add(presentation);
			}
		}
		return kept;
	}

	/**
	 * One entry per day from first through last (inclusive): the key is the day as
	 * "EEEE, MMMM d, yyyy" (US), the value the day button label in the event's day button format
	 * (the tablet format on large screens unless phoneFormat is set).
	 */
	public static LinkedHashMap<String, String> buildDayLabels(Date first, Date last, ConfigInfo config, Context context, boolean phoneFormat) {
		PresentationSettings settings = config.getEventJson().getPresentationSettings();
		boolean large = context.getResources().getBoolean(R.bool.islarge);
		// The tablet pattern applies only on large screens with phoneFormat false; every other
		// case uses the phone pattern.
		String labelPattern = (large && !phoneFormat) ? settings.getPresentationDayButtonFormat()
				: settings.getPresentationDayButtonPhoneFormat();
		SimpleDateFormat labelFormat = new SimpleDateFormat(labelPattern, Locale.getDefault());
		// Keys use Locale.US so they compare equal to stored date text in any device language;
		// labels follow the device locale.
		SimpleDateFormat keyFormat = new SimpleDateFormat(DAY_KEY_FORMAT, Locale.US);

		LinkedHashMap<String, String> labels = new LinkedHashMap<String, String>();
		Calendar day = Calendar.getInstance();
		day.setTime(first);
		// Truncating to midnight makes the loop step in whole days and include the last day.
		// Example: first Mon 14:00 and last Wed 09:00 give Mon, Tue and Wed.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// If last falls before first's midnight, the map comes back empty.
		while (!day.getTime().after(last)) {
			labels.put(keyFormat.format(day.getTime()), labelFormat.format(day.getTime()));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return labels;
	}
}
