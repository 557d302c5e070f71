/*
 * Builds a section key "start - end", so posters in the same time slot group together whatever
 * their date; the activity argument is not kept.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionBuilder.KeyExtractor;

class PosterTimeKeyFactory implements KeyExtractor {
    PosterTimeKeyFactory(PosterSearchActivity posterActivity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData data = (PosterData)item;
        return String.format("%s - %s", data.getStartTime(), data.getEndTime());
    }
}
