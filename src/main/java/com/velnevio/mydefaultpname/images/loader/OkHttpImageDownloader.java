package com.velnevio.mydefaultpname.images.loader;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An image downloader for {@link com.nostra13.universalimageloader.core.ImageLoader} that fetches
 * images through an {@link OkHttpClient}.
 */
public class OkHttpImageDownloader extends BaseImageDownloader {

    private final OkHttpClient httpClient;

    public OkHttpImageDownloader(Context context, OkHttpClient httpClient) {
        super(context);
        this.httpClient = httpClient;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(imageUri);

        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();

        // When isSuccessful() is false, body() is closed before throwing so nothing is left open; code() and the
        // URL go into the message.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Image request failed with response code " + response.code() + "\nURL: " + imageUri);
        }

        InputStream stream = response.body().byteStream();
        long length = response.body().contentLength();

        // The stream is returned open, and closing it is left to the caller. The 32768-byte buffer
        // is 32 KB. A length above Integer.MAX_VALUE does not fit the int cast.
        return new ContentLengthInputStream(new BufferedInputStream(stream, 32768), (int) length);
    }
}
