/*
 * Splits users into alphabetic sections by the first letter of the last name and gives each
 * section its own AppUserAdapter; headers uses the dark header layout. The sections map and
 * addSection come from BaseSectionAdapter, and sections are added in that map's key iteration
 * order.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.adapters.BaseSectionAdapter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUserSectionAdapter extends BaseSectionAdapter<AppUser> {

	protected List<AppUser> users = null;
	ImageLoader defaultImageLoader = ImageLoaderFactory.create(0);
	
	public AppUserSectionAdapter(Context context, List s, ImageOptions imageOptions,
			Conference conference) {
		
		// Works on a copy, so later changes to the caller's list do not alter the grouping.
		users = new ArrayList<AppUser>(s);

		headers = new ArrayAdapter(context,R.layout.list_header_dark);
	
		for(int i=0;i<users.size();i++){
			// Users with an empty last name fall into "@". "smith" goes to "S", so upper and lower
			// case share a section.
			String index = "@";
			
			if(users.get(i).getLastName().length() >= 1){
				index = users.get(i).getLastName().substring(0, 1).toUpperCase().toUpperCase();
			}
				
			if (!sections.containsKey(index)){
				ArrayList<AppUser> tempUsers = new ArrayList<AppUser>();
				tempUsers.add(users.get(i));
				sections.put(index, tempUsers);
			} else {
				sections.get(index).add(users.get(i));
			}		
		}
		
		
		Iterator<String> sectionKeys = sections.keySet().iterator();		
		while (sectionKeys.hasNext()){
			String key = sectionKeys.next();
			
			// Each section adapter gets its grouped sublist and the one image loader this section
			// adapter created.
			addSection(key, new AppUserAdapter(context, R.layout.booth_search_list, sections.get(key), defaultImageLoader, imageOptions, conference));	
		}
    	
    	List<AppUser> tempB = new ArrayList<AppUser>(users);
    	
    }
    
    
    
}
