/*
 * Keeps presenters whose bio, getFulln2, city, state, country, organization, credentials or
 * position contains the user's text, ignoring case; blank input returns the given list itself
 * unchanged.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;

public class PresenterSearchFilter implements ItemFilter<PresenterData> {
	@Override
	public List<PresenterData> filter(List<PresenterData> presenters, CharSequence userInput) {

		if (AppUtils.hasText(userInput)) {
			List<PresenterData> filteredPresenters = new ArrayList<PresenterData>(presenters.size());
			
			for (int i = 0; i < presenters.size(); ++i) {
				PresenterData presenter = presenters.get(i);
				boolean match = false;
				String[] fields = 
						{
						presenter.getBio(),
						presenter.getFulln2(),
						presenter.getCity(),
						presenter.getState(),
						presenter.getCountry(),
						presenter.getOrg(),
						presenter.getCred(),
						presenter.getPos()};
				
				for (String f : fields) {
					// Null fields are read as empty and never match; e.g. input "bos" matches a
					// city of "Boston" because both sides are lowercased.
					if ((f == null ? "" : f.toLowerCase()).contains(userInput.toString().toLowerCase()) && AppUtils.hasText(f)) {
						match = true;
						break;
					}
				}
				
				if (match) {
					filteredPresenters.add(presenter);
				}
			}
			
			return filteredPresenters;
		}
		
		return presenters;
	}
}
