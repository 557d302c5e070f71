/*
 * Case-insensitive text search over posters. It keeps, in input order, each poster where at least
 * one of several text fields contains the constraint.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;

public class PosterSearchFilter implements ItemFilter<PosterData> {
    
    @Override
    public List<PosterData> filter(List<PosterData> data, CharSequence constraint) {
        
        // A constraint with no text returns the input list itself rather than a copy.
        if (!AppUtils.hasText(constraint)) {
            return data;
        } else {
            List<PosterData> results = new ArrayList<PosterData>(data.size());
            int match = 0;
            
            for (int y = 0; y < data.size(); y++) {
                PosterData acd = data.get(y);
                // Checks title, number, presenter full name, keywords, track and topic; a null
                // field counts as empty and never matches.
                String[] textViews = new String[] {
                        acd.getTitle(),
                        acd.getNumber(),
                        acd.getPresenterFullName(),
                        acd.getPosterKeywords(),
                        acd.getPosterTrack(), 
                        acd.getTopic(),
                        acd.getPosterKeywords()
                };
                
                for (int i = 0; i < textViews.length; i++) {
                    // Both sides are lower-cased, so "BIO" matches a title "Biology of soils".
                    String curString = (textViews[i] == null) ? "" : textViews[i].toLowerCase();
                    String command = constraint.toString().toLowerCase();
                    // The loop stops at the first matching field, so match is 1 only when some
                    // field contained the constraint; otherwise it ends as 0 from the last field.
                    if (AppUtils.hasText(curString) && curString.contains(command)) {
                        match = 1;
                        break;
                    } else {
                        match = 0;
                    }
                }
                if (match == 1) {
                    results.add(acd);
                }
            }
            return results;
        }
    }//end filter
}
