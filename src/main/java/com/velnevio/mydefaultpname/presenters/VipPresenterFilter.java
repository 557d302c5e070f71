/*
 * Builds a new list of the presenters whose isVip is true, kept in input order; the input list is
 * not changed.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The "vip" search: keeps only the VIP presenters; the typed word itself is not matched.
 */
public class VipPresenterFilter implements ItemFilter<PresenterData> {
	@Override
	public List<PresenterData> filter(List<PresenterData> presenters, CharSequence userInput) {
		// Sized to the input, the most that can pass.
		List<PresenterData> vips = new ArrayList<PresenterData>(presenters.size());
		for (PresenterData presenter : presenters) {
			if (presenter.isVip()) {
				vips.add(presenter);
			}
		}
		return vips;
	}
}
