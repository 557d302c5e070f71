/*
 * Four element kinds whose declaration order fixes their ordinal values.
 */
package com.velnevio.mydefaultpname.config;

/**
 * Kinds of More Info elements: an HTML page shown in the app, a PDF document, a web link, or an
 * action inside the app.
 */
public enum InfoElementTypes {
	HTML,
	PDF,
	Link,
	Action
}
