/*
 * Sends blocking HTTP POSTs, either url-encoded forms or multipart forms with an optional JPEG or
 * audio part, through the client that EventScribeApplication shares. postForm returns the body
 * text, while the multipart methods return only whether the status was 2xx. All three build the
 * request, run execute() on the calling thread, close the response, and turn an IOException into
 * an empty or false result. The multipart variants build their text fields with form() and hand
 * the finished body to send().
 */
package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking POST uploads through the app's shared OkHttp client. Call from a worker thread.
 */
public class HttpUploader {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private HttpUploader() {
    }

    private static OkHttpClient client() {
        return EventScribeApplication.getSharedHttpClient();
    }

    /**
     * Posts an already url-encoded form body ("a=1&amp;b=2").
     *
     * @return the response body, or "" when the request failed
     */
    public static String postForm(String url, String encodedBody) {
        // A null body is sent as an empty form instead of being passed to RequestBody.create.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(FORM, encodedBody == null ? "" : encodedBody))
                .build();
        try {
            Response response = client().newCall(request).execute();
            try {
                // An empty string stands for a non-2xx status, a missing body or an IOException
                // alike, so callers cannot tell an empty reply from a failure. The body is read
                // before the finally block closes the response.
                return response.isSuccessful() && response.body() != null ? response.body().string() : "";
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts the fields as multipart/form-data.
     *
     * @return true for a 2xx response
     */
    public static boolean postMultipart(String url, Map<String, String> fields) {
        // Precondition: with null or empty fields the builder has no parts, and OkHttp's build()
        // throws IllegalStateException because a multipart body needs at least one part.
        return send(url, form(fields).build());
    }

    /**
     * Posts the fields plus one file part.
     *
     * @param fileType 0 for a JPEG image, 2 for recorded audio
     */
    public static boolean postMultipartFile(String url, Map<String, String> fields, File file, int fileType) {
        MultipartBody.Builder body = form(fields);
        // A null or missing file is left out and only the fields are posted; the part's file name
        // comes from the file itself.
        if (file != null && file.exists()) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(mediaType(fileType), file));
        }
        return send(url, body.build());
    }

    /**
     * Posts the fields plus the given bytes as one file part (left out when bytes is null).
     *
     * @param fileType 0 for a JPEG image, 2 for recorded audio
     */
    public static boolean postMultipartBytes(String url, Map<String, String> fields, byte[] bytes, int fileType) {
        MultipartBody.Builder body = form(fields);
        if (bytes != null) {
            // Any type other than 2 is named and typed as a JPEG, e.g. 0 or 1 give image.jpg with
            // image/jpeg.
            String name = fileType == 2 ? "audio.m4a" : "image.jpg";
            body.addFormDataPart("file", name, RequestBody.create(mediaType(fileType), bytes));
        }
        return send(url, body.build());
    }

    private static MediaType mediaType(int fileType) {
        return MediaType.parse(fileType == 2 ? "audio/mp4" : "image/jpeg");
    }

    private static MultipartBody.Builder form(Map<String, String> fields) {
        // The FORM type makes this multipart/form-data. A null map adds no parts, and a null value
        // is sent as an empty string.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                body.addFormDataPart(field.getKey(), field.getValue() == null ? "" : field.getValue());
            }
        }
        return body;
    }

    private static boolean send(String url, RequestBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        try {
            Response response = client().newCall(request).execute();
            try {
                // Only the status matters; closing in the finally block releases the connection
                // without reading the body.
                return response.isSuccessful();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
