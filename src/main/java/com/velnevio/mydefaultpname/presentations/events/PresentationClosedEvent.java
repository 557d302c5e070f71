/*
 * A marker event with no fields; subscribers react only to its type.
 */
package com.velnevio.mydefaultpname.presentations.events;

/**
 * Posted when the presentation screen closes; the player service stops itself.
 */
public class PresentationClosedEvent {
	public PresentationClosedEvent() {
	}
}
