/*
 * Declares one GET call whose whole path comes from the argument; the returned Call runs only when
 * executed or enqueued.
 */
package com.velnevio.mydefaultpname.home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service for a home screen grid JSON file. The argument is the file name relative to
 * the base URL the Retrofit instance was built with.
 */
public interface HomeScreenDownloaderRester {

	@GET
	Call<HomeScreenGrid> getHomeScreenGrid(@Url String fileName);
}
