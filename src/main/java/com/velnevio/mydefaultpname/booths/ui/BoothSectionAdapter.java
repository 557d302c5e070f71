/*
 * Groups booths into labelled sections, each backed by its own BoothListAdapter, for a sectioned
 * list. Sort mode 2 keys each booth by the leading digits of its booth number, rounded down to a
 * bracket of 10 or 100. Sort mode 1 keys it by the first letter of its sort or display name. Keys
 * are reordered with AlphaNumStringComparator, an "@" section is added first, and the rest follow.
 * Any other sort mode adds no sections.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.adapters.BaseSectionAdapter;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.utils.AlphaNumStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoothSectionAdapter extends BaseSectionAdapter<BoothData> {

	protected List<BoothData> booths = null;
	
    public BoothSectionAdapter(Context context, int textViewResourceId,
    		List<BoothData> items, BoothDao boothStore, int showMode,
    		boolean showBookmarks, ImageLoader imageLoader, boolean showNum,
    		boolean showVisited, Conference conference, int sortMode) {
    	
    	super();
    	
    	// Works on a copy of the caller's list.
    	booths = new ArrayList<BoothData>(items);
    	
    	headers = new ArrayAdapter<>(context,
                R.layout.list_header_dark);
    	
    	if (sortMode == 2) {

			boolean starts0series = false;
	
			// Only the last booth decides the bracket. If its number parses to under 100, sections
			// span 10 numbers; if it is blank, not numeric or 100 or more, they span 100.
			if (booths.size() > 0) {
				BoothData lastOne = booths.get(booths.size() - 1);
				if (AppUtils.hasText(lastOne.getCompanyBoothNumber())) {
					try {
						int num = Integer
								.parseInt(lastOne.getCompanyBoothNumber());
						if (num < 100) {
							starts0series = true;
						}
					} catch (NumberFormatException e) {
						// not numeric; keep the default bracket
					}
				}
	
			}
	
			int bracket = 100;
			if (starts0series) {
				bracket = 10;
			}
	
			String origNum = "";
			int newNum = 0;
			String number = "";
			for (int i = 0; i < booths.size(); i++) {
				origNum = booths.get(i).getCompanyBoothNumber();
	
				Matcher matcher = null;
				if (AppUtils.hasText(origNum)) {
					// find() takes the first match from the start, and that match is empty when
					// the number begins with a non-digit, so "A12" falls into section "0". With
					// bracket 100, "345B" gives 345, which rounds down to "300"; with bracket 10
					// it gives "340".
					matcher = Pattern.compile("([0-9]*)").matcher(origNum);
					if (matcher.find() && !matcher.group(1).equals("")) {
						newNum = Integer.parseInt(matcher.group(1));
						newNum = (newNum / bracket) * bracket;
						number = Integer.toString(newNum);
					} else {
						number = "0";
					}
				} else {
					number = "0";
				}
	
				if (!sections.containsKey(number)) {
					List<BoothData> l = new ArrayList<BoothData>();
					l.add(booths.get(i));
					sections.put(number, l);
				} else {
					sections.get(number).add(booths.get(i));
				}
			}
		} else if (sortMode == 1) {
			String letter = "";
			for (int i = 0; i < booths.size(); i++) {
				if(AppUtils.hasText(booths.get(i).getNameSort())) {
					// The key is the upper-cased first character of the sort name, or of the
					// display name when the sort name is empty; names starting with '@' form the
					// "@" section.
					letter = booths.get(i).getNameSort().charAt(0) + "";
				} else {
					letter = booths.get(i).getCompanyDisplayName(false).charAt(0) + "";
				}
				letter = letter.toUpperCase();
				if (!sections.containsKey(letter)) {
					List<BoothData> l = new ArrayList<BoothData>();
					l.add(booths.get(i));
					sections.put(letter, l);
				} else {
					sections.get(letter).add(booths.get(i));
				}
			}
		}
    	
    	sortSections();
    	
    	// The "@" section is added ahead of all others, with its booths ordered by booth number.
    	// It is then removed from the map so the loop below does not add it a second time.
    	if (sections.containsKey("@")) {
    		List<BoothData> l = sections.get("@");
    		Collections.sort(l, new BoothNumberComparator());
    		addSection("@", new com.velnevio.mydefaultpname.booths.ui.BoothListAdapter(context, textViewResourceId,
    				l, boothStore, showMode, showBookmarks, imageLoader, showNum,
    				showVisited,conference));
    		sections.remove("@");
    	}
    	
    	
        for (String s : sections.keySet()){
        	addSection(s, new com.velnevio.mydefaultpname.booths.ui.BoothListAdapter(context, textViewResourceId,
        			sections.get(s), boothStore, showMode, showBookmarks, imageLoader, showNum,
        			showVisited,conference));
        }
        
        List<BoothData> filteredVisits = new ArrayList<BoothData>(items);
        
    }
    
    /**
     * Rebuilds the section map in AlphaNumStringComparator key order. It copies the map through
     * two TreeMaps, clears it and puts the entries back.
     */
    private void sortSections() {
		TreeMap<String, List<BoothData>> sortedSchedLabel = new TreeMap<String, List<BoothData>>(sections);

		TreeMap<String, List<BoothData>> sorted = new TreeMap<String, List<BoothData>>(
				new AlphaNumStringComparator() {
				});
		sorted.putAll(sortedSchedLabel);
		sections.clear();
		sections.putAll(sorted);
	}
    
    public class BoothNumberComparator implements Comparator {
        public int compare(Object theOne, Object theOther) {
            BoothData a = (BoothData)theOne;
            BoothData b = (BoothData)theOther;
            // Compares booth numbers as text, ignoring case, so "10" sorts before "9".
            return a.getCompanyBoothNumber().compareToIgnoreCase(b.getCompanyBoothNumber());
        }
    }    
}
