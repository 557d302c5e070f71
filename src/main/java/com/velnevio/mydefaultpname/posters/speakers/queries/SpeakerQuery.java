/*
 * Concrete speaker query that inherits all its behaviour from SpeakerQueryBase.
 */
package com.velnevio.mydefaultpname.posters.speakers.queries;

public class SpeakerQuery extends SpeakerQueryBase {

	public SpeakerQuery(Builder builder) {
		super(builder);
	}
}
