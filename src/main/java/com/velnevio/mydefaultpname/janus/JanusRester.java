/*
 * Declares the Retrofit GET call that fetches the Janus configuration, sending the version, os and
 * cid query parameters.
 */
package com.velnevio.mydefaultpname.janus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JanusRester
{
    @GET("/app/janus/JanusAndroid2019-01.asp")
    Call<JanusJson> getJanusJson(
            @Query("version") String version,
            @Query("os") String os,
            @Query("cid") String clientId
    );
}
