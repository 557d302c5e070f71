/*
 * Rewrites outgoing request addresses from one system property: intercept serves requests made
 * through the OkHttp client, and address serves URLs opened outside it. Both pass through pointed,
 * which reads the property anew on every call, so a change takes effect from the next request
 * without rebuilding anything.
 */
package com.velnevio.mydefaultpname.network;

import java.io.IOException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's server addresses elsewhere: when the system property
 * {@value #PROPERTY} holds a base address such as http://127.0.0.1:8080, every request of the
 * shared client goes to that scheme, host and port with its own path and query. Unset, the code's
 * own addresses are used.
 */
public class ServerAddressInterceptor implements Interceptor {

	public static final String PROPERTY = "eventscribe.server";

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		HttpUrl url = pointed(request.url());
		// pointed returns the very same HttpUrl instance when nothing is set, so this identity
		// check forwards the original request untouched instead of rebuilding it.
		return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
	}

	/**
	 * The same for a URL opened through OkUrlFactory, whose connections drop the client's
	 * interceptors: the URL is pointed elsewhere before it is opened.
	 */
	public static URL address(URL url) {
		HttpUrl httpUrl = HttpUrl.get(url);
		// HttpUrl.get yields null for anything but http or https, so such URLs pass through
		// unchanged.
		return httpUrl == null ? url : pointed(httpUrl).url();
	}

	/** The url at the setting's scheme, host and port; unchanged when the setting is unset. */
	private static HttpUrl pointed(HttpUrl url) {
		String override = System.getProperty(PROPERTY);
		HttpUrl base = override == null || override.isEmpty() ? null : HttpUrl.parse(override);
		if (base == null) {
			return url;
		}
		// A base written without a port takes its scheme's default, so the request lands on port
		// 80 for http or 443 for https, whatever port it had before.
		return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
	}
}
