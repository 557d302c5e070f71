/*
 * Uses the poster's track as the section key, so posters group by track; the activity argument is
 * not kept.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionBuilder.KeyExtractor;

class PosterTrackKeyFactory implements KeyExtractor {
    PosterTrackKeyFactory(PosterSearchActivity posterActivity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData data = (PosterData)item;
        return data.getPosterTrack();
    }
}
