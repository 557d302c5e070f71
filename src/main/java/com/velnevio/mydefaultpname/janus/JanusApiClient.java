/*
 * Keeps the last Janus config response as one Gson JSON string in private SharedPreferences.
 * storeResponse overwrites it, restoreResponse parses it back and clear removes it.
 * JanusConfigProvider writes it on save and reads it to fill in the labels that the database row
 * lacks.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnevio.mydefaultpname.injection.ApiModule;

import javax.inject.Inject;

/**
 * Keeps the last Janus config response as the server sent it. The database row holds only the
 * columns of JanusJson; the labels and menus have no column and are read back from this copy.
 */
public class JanusApiClient {

    private static final String PREFS_NAME = "JanusApiClient";
    private static final String KEY_RESPONSE = "janusJsonResponse";

    private final SharedPreferences prefs;
    private final Gson gson;

    @Inject
    public JanusApiClient(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = ApiModule.provideGson();
    }

    /**
     * Stores the whole response, labels and menus included.
     */
    public void storeResponse(JanusJson janusJson) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later restoreResponse in the same process already sees the new JSON.
        prefs.edit().putString(KEY_RESPONSE, gson.toJson(janusJson)).apply();
    }

    /**
     * Returns the stored response, or null when none was stored or it cannot be read.
     */
    public JanusJson restoreResponse() {
        String json = prefs.getString(KEY_RESPONSE, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, JanusJson.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void clear() {
        prefs.edit().remove(KEY_RESPONSE).apply();
    }
}
