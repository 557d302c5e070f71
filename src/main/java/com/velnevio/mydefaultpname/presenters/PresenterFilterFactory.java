/*
 * Chooses the filter for a presenter list: the VIP filter only when the name is "vip" in any case
 * and the VIP filter is enabled; any other name, including null, gets the text search filter.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.base.ItemFilter;

public class PresenterFilterFactory {
	private final boolean vipFilterEnabled;
	
	public PresenterFilterFactory(boolean vipFilterEnabled) {
		this.vipFilterEnabled = vipFilterEnabled;
	}
	
	public ItemFilter<PresenterData> createFilter(CharSequence filterName) {
		if (filterName != null && "vip".equalsIgnoreCase(filterName.toString()) && vipFilterEnabled) {
			return new VipPresenterFilter();
		}
		
		return new PresenterSearchFilter();
	}
}
