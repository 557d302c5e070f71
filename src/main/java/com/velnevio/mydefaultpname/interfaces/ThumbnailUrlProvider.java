/*
 * Maps a string supplied by the caller to a thumbnail URL.
 */
package com.velnevio.mydefaultpname.interfaces;

public interface ThumbnailUrlProvider {

	String getThumbnailURL(String currentObject);

}
