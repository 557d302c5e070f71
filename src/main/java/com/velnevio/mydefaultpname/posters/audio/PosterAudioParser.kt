/*
 * Downloads the poster audio feed and copies each poster's audio assets onto the matching stored
 * poster record, doing all the work inside the constructor. The URL goes through
 * ServerAddressInterceptor.address and is opened on the shared HTTP client, and Gson reads the
 * body as PosterAudioData. Network and JSON failures are logged and not rethrown, so construction
 * returns normally either way.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.content.Context
import android.util.Log
import com.velnevio.mydefaultpname.database.BaseDao
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDao
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.network.ServerAddressInterceptor
import okhttp3.OkUrlFactory
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.ArrayList
import org.xml.sax.helpers.DefaultHandler

class PosterAudioParser(
        context: Context, url: URL) : DefaultHandler() {

    private var posters: ArrayList<Posters>? = null

    init {
        try {
            val reader = InputStreamReader(OkUrlFactory(EventScribeApplication.getSharedHttpClient()).open(ServerAddressInterceptor.address(url)).inputStream)
            val gson = Gson()
            posters = gson.fromJson(reader, PosterAudioData::class.java)?.posters

            val dao: BaseDao<PosterData, String> = PosterDao(context)
            // A body without a posters list becomes an IOException, so it takes the same log path
            // as a network failure.
            if (posters == null) {
                throw IOException("No Poster Data Available")
            }
            posters?.forEach {
                var audioList = java.util.ArrayList<Assets>()
                val params = QueryParams()
                params.put("posterHarvesterPID", it.presHarvId.toString())
                // Matches the feed's presHarvId against the stored posterHarvesterPID. When no
                // record matches, that poster's assets are skipped.
                val posterData = dao.findFirst(params) as PosterData?
                val assetsList = ArrayList<Assets>()
                it.assets?.forEach { asset ->
                    if (posterData != null) {
                        audioList.add(asset)
                        // posterAudio is given the growing list and saved after each asset. A
                        // poster with three assets is updated three times and ends up holding all
                        // three.
                        posterData.posterAudio = audioList
                        dao.update(posterData)
                    }
                }
            }
        } catch (e: IOException) {
            Log.e("PosterAudioParser", e.localizedMessage)
            e.printStackTrace()
        } catch (e: JsonParseException) {
            Log.e("PosterAudioParser", e.localizedMessage)
            e.printStackTrace()
        }
    }
}
