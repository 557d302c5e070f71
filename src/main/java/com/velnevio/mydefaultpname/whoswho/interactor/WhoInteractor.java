/*
 * Adds nothing to AbstractWhoInteractor; its package-private constructor lets only this package
 * build it, from a Builder.
 */
package com.velnevio.mydefaultpname.whoswho.interactor;

/**
 * The default people query (interactor code 1): the event's people matching the search text,
 * optionally only bookmarked ones, ordered by name.
 */
public class WhoInteractor extends AbstractWhoInteractor {

	WhoInteractor(Builder builder) {
		super(builder);
	}
}
