/*
 * Downloads the Janus configuration through the JanusRester Retrofit interface and replaces the
 * locally stored copy with it. It runs as a NetworkRequest: execute() blocks on the HTTP call and
 * reports whether a stored configuration exists afterwards.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import com.velnevio.mydefaultpname.injection.ApiModule;
import com.velnevio.mydefaultpname.network.NetworkRequest;

import java.io.IOException;

import retrofit2.Call;

/**
 * Downloads the Janus configuration and stores it locally.
 */
public class JanusJsonDownloader implements NetworkRequest
{
    private final JanusConfigProvider janusDataStore;

    JanusJsonDownloader(JanusConfigProvider janusDataStore)
    {
        this.janusDataStore = janusDataStore;
    }

    @Override
    public boolean execute()
    {
        // A new Retrofit client and service proxy are built on every execute() call.
        JanusRester janusRester = ApiModule.provideRetrofit("https://www.conference-app.example/").create(JanusRester.class);

        // Sends fixed version, platform and client values as the query parameters declared by
        // JanusRester.
        Call<JanusJson> result = janusRester.getJanusJson("GM-05-29-2020", "android", "YOUR_CLIENT_ID");

        try
        {
            // execute() runs the request on the calling thread, so this method must not be called
            // on the main thread.
            JanusJson janusJson = result.execute().body();
            if(janusJson != null)
            {
                // The old configuration is cleared only when a body was parsed, so an empty
                // response keeps the previous copy.
                janusDataStore.clear();
                janusDataStore.save(janusJson);
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
            Log.d("download", String.valueOf(e.getMessage()));
            // An I/O failure returns false even when an older configuration is still stored.
            return false;
        }

        // A null body without an exception still counts as success if an earlier configuration is
        // stored.
        return janusDataStore.getJanusJson() != null;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }
}
