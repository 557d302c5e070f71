/*
 * Holds the event and client ids, fixed at construction, and a slide format that setSlideFormat
 * sets later and returns this so the call can be chained.
 */
package com.velnevio.mydefaultpname.presentations.slides;

/**
 * Holds what slide image names are made of: the event and client ids and the configured slide
 * format.
 */
public class SlideUrlBuilder {

	private final String eventId;
	private final String clientId;
	/**
	 * Null until setSlideFormat is called; calling it again replaces the value.
	 */
	private String slideFormat;

	public SlideUrlBuilder(String eventId, String clientId) {
		this.eventId = eventId;
		this.clientId = clientId;
	}

	public SlideUrlBuilder setSlideFormat(String slideFormat) {
		this.slideFormat = slideFormat;
		return this;
	}
}
