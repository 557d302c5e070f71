/*
 * Builds a section key that groups posters into blocks of 100 by the leading integer of the poster
 * number.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.recycler.SectionBuilder.KeyExtractor;

class PosterNumberGroupKeyFactory implements KeyExtractor {
    PosterNumberGroupKeyFactory(PosterSearchActivity posterActivity) {
    }

    @Override
    public CharSequence call(Object item) {
        String numberStr = ((PosterData)item).getPosterNumber();
        try {
            int number;
            if (AppUtils.hasText(numberStr)) {
                if (numberStr.contains(" ")) {
                    // Only the text before the first space is parsed: "1234 B" gives 1234 / 100 =
                    // 12, so the key is "1200"; "57" gives 0 and the key "0".
                    number = Integer.parseInt(numberStr.substring(0, numberStr.indexOf(' '))) / 100;
                } else {
                    number = Integer.parseInt(numberStr) / 100;
                }
                return String.valueOf(number*100);
            }
        } catch (NumberFormatException e) {
            //If the posterNumbers are not numbers then we should sort to group of @
        }

        // An empty number, or one that is not an integer such as "A12", gives the key "@".
        return "@";
    }
}
