/*
 * Keyword filter for presentation lists. filter keeps, in their original order, the items where
 * any of sixteen text fields contains the constraint, ignoring case. It returns the input list
 * itself when the constraint has no text.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presentation filtering by keyword.
 */
public class PresentationKeywordFilter implements ItemFilter<PresentationData> {
    @Override
    public List<PresentationData> filter(List<PresentationData> inList, CharSequence constraint) {
        if (AppUtils.hasText(constraint)) {
            // Presized to the input, so the list never has to grow, even when every item matches.
            List<PresentationData> subList = new ArrayList<PresentationData>(inList.size());
            // Look through the entire presentations list to find filtered results.
            for (int i = 0; i < inList.size(); i++) {
                if (shouldShow(inList.get(i), constraint)) {
                    subList.add(inList.get(i));
                }
            }
            // Return filtered results
            return subList;
        } else {
            // Without text in the constraint the same list instance is returned, not a copy.
            return inList;
        }
    }

    /**
     * True if any of the searchable text fields contains the constraint, ignoring case.
     */
    private boolean shouldShow(PresentationData data, CharSequence constraint) {
        // Only the sorting title is searched, not the plain title. For example, the constraint
        // "cardio" matches a presentation whose room is "Cardio Hall".
        if (containKeyword(new String[]{ data.getTitleSorting(), data.getNumber(),
                data.getPresentationKeywords(), data.getRoom(), data.getAuthorsDisplay(),
                data.getCourseName(), data.getSessionName(), data.getSessionType(),
                data.getCustom1(), data.getCustom2(), data.getCustom3(), data.getCustom4(),
                data.getCustom5(), data.getTrackName(), data.getCategory(), data.getMultiTracks()}, constraint)) {
            return true;
        }

        return false;
    }

    private boolean containKeyword(String[] list, CharSequence keyword) {
        for (String s : list) {
            // A null field becomes an empty string, which then fails the hasText check and so
            // never matches.
            String temp = "";

            if (s != null) {
                temp = s;
            }

            temp = temp.toLowerCase();
            // The keyword is lowercased again on each pass, and the result is the same every time.
            keyword = keyword.toString().toLowerCase();
            if (AppUtils.hasText(temp) && temp.contains(keyword)) {
                return true;
            }
        }

        return false;
    }
}
