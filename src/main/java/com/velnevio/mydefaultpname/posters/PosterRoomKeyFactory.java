/*
 * Uses the poster's room as the section key, so posters group by room; the activity argument is
 * not kept.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionBuilder.KeyExtractor;

class PosterRoomKeyFactory implements KeyExtractor {
    PosterRoomKeyFactory(PosterSearchActivity posterActivity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData data = (PosterData)item;
        return data.getRoom();
    }
}
