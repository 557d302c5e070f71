/*
 * Builds a section key from the date, a comma, then "start - end", so posters group by the full
 * time slot of a day; the same start with another end gets its own section.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionBuilder.KeyExtractor;

class PosterDateTimeSpanKeyFactory implements KeyExtractor {
    PosterDateTimeSpanKeyFactory(PosterSearchActivity posterActivity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData data = (PosterData)item;
        return data.getPosterDate() + ", " + String.format("%s - %s", data.getStartTime(), data.getEndTime());
    }
}
