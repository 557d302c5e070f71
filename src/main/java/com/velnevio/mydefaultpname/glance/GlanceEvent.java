/*
 * Immutable value for one grid block. GlanceActivity builds it with times already shifted to local
 * time, and the view reads its times, hour column, colours and HTML label from it.
 */
package com.velnevio.mydefaultpname.glance;

import java.util.Calendar;

/**
 * One presentation block of the glance grid: drawn in the row of its section (the room), from
 * start to end, in the hour columns of its day (the key).
 */
public class GlanceEvent {

	private final String presentationId;
	/**
	 * Day label in GlanceItem.DAY_FORMAT, the same pattern GlanceItem.getSectionKey uses for that
	 * day's hour columns.
	 */
	private final String key;
	/**
	 * The room name, or empty for a presentation without one.
	 */
	private final String sectionKey;
	private final long startMillis;
	private final long endMillis;
	private final String htmlText;
	private final int color;
	private final int textColor;
	private final boolean highlighted;

	/**
	 * @param color the block colour, 0 for the view's default
	 * @param highlighted drawn with an outline, e.g. for bookmarked presentations
	 */
	public GlanceEvent(String presentationId, String key, String sectionKey, long startMillis, long endMillis,
			String htmlText, int color, int textColor, boolean highlighted) {
		this.presentationId = presentationId;
		this.key = key;
		this.sectionKey = sectionKey;
		this.startMillis = startMillis;
		this.endMillis = endMillis;
		this.htmlText = htmlText;
		this.color = color;
		this.textColor = textColor;
		this.highlighted = highlighted;
	}

	public String getPresentationId() {
		return presentationId;
	}

	public String getKey() {
		return key;
	}

	public String getSectionKey() {
		return sectionKey;
	}

	public long getStartMillis() {
		return startMillis;
	}

	public long getEndMillis() {
		return endMillis;
	}

	public Calendar getStartCalendar() {
		// A new Calendar in the default zone on each call, so callers may change it without
		// affecting the block.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startMillis);
		return calendar;
	}

	public Calendar getEndCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(endMillis);
		return calendar;
	}

	/**
	 * The hour column the block starts in: its start time with minutes and seconds cleared.
	 */
	public GlanceItem getHourItem() {
		// Example: a block starting at 9:45:30.250 gives the item at 9:00:00.000. Every block
		// starting between 9:00 and 9:59 on that day yields an equal item.
		Calendar calendar = getStartCalendar();
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return new GlanceItem(calendar.getTimeInMillis());
	}

	public String getHtmlText() {
		return htmlText;
	}

	public int getColor() {
		return color;
	}

	public int getTextColor() {
		return textColor;
	}

	public boolean isHighlighted() {
		return highlighted;
	}
}
