/*
 * Fetches a JSON slide list through the shared HTTP client, parses it with Gson into SlidesData,
 * and writes each presentation's speakers and summed slide count onto the matching stored
 * PresentationData row. All the work runs in init, so constructing the object performs the network
 * read and database writes on the calling thread. An IOException, including the one thrown for an
 * absent presentation list, is logged and swallowed, and rows already updated stay updated.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.content.Context
import android.util.Log
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.google.gson.Gson
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.network.ServerAddressInterceptor
import okhttp3.OkUrlFactory
import org.xml.sax.helpers.DefaultHandler
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL

class SlideParser(context: Context, conference: Conference, url: URL) : DefaultHandler() {

    /**
     * All of the presentations found
     */
    private var presentations: ArrayList<SlidePresentationData>? = null

    /**
     * The running total of slides counted over all parsed presentations
     */
    private var totalSlideCount = 0

    init {
        try {
            // The URL is rewritten by ServerAddressInterceptor.address before opening, and the
            // reader uses the default charset because none is given.
            val reader = InputStreamReader(OkUrlFactory(EventScribeApplication.getSharedHttpClient()).open(ServerAddressInterceptor.address(url)).inputStream)
            presentations = Gson().fromJson(reader, SlidesData::class.java).presentations

            val presentationDao = PresentationDao(context, conference)

            (presentations ?: throw IOException("No Slide Data Available")).forEach {
                val slideSpeakers = ArrayList<SlideSpeakerData>()
                totalSlideCount = 0

                val presParams = QueryParams()
                presParams.put("harvPresID", it.harvesterID.toString())
                // Presentations with no stored row matching harvPresID are skipped entirely, and
                // the count is not written for them.
                val presentationData = presentationDao.findFirst(presParams)

                val processedSpeakers = ArrayList<Int>()
                it.speakers.forEach { speaker ->
                    if (presentationData != null) {
                        // Repeated speaker ids count once: ids 7, 7, 9 with 4, 4 and 2 slides give
                        // a total of 6.
                        if (!processedSpeakers.contains(speaker.id)) {
                            slideSpeakers.add(speaker)
                            presentationData.slideSpeakerData = slideSpeakers
                            // Reset for each presentation: if A's speakers have 10 and 5 slides
                            // and B's has 3, A gets 15 and B gets 3.
                            totalSlideCount += speaker.slideCount
                            processedSpeakers.add(speaker.id)
                            presentationDao.update(presentationData)
                        }
                    }
                }

                if (presentationData != null) {
                    // Stored as text, so a presentation with no speakers gets "0".
                    presentationData.slideCount = totalSlideCount.toString()
                    presentationDao.update(presentationData)
                }
            }
        } catch (e: IOException) {
            Log.e("SlideParser", e.localizedMessage)
            e.printStackTrace()
        }
    }
}
