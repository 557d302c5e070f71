/*
 * Replaces the OkHttp client held by the given application object.
 */
package com.velnevio.mydefaultpname;

public final class AppClientInjector {

  public static void setHttpClient(EventScribeApplication app, okhttp3.OkHttpClient httpClient) {
    app.httpClient = httpClient;
  }

}
