/*
 * Builds a section key "Last, First" from the presenter's name, so posters by the same presenter
 * group together; String.format writes a missing part as "null".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionBuilder.KeyExtractor;

class PosterPresenterKeyFactory implements KeyExtractor {
    PosterPresenterKeyFactory(PosterSearchActivity posterActivity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData data = (PosterData)item;
        return String.format("%s, %s", data.getPosterPresenterLastname(), data.getPosterPresenterFirstName());
    }
}
