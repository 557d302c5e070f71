/*
 * Builds a sectioned sponsor list by grouping the booths under a label and adding one
 * BoothListAdapter per group to the inherited section adapter. Each per-section adapter gets the
 * same display flags, loader and DAO. Sections are added in the key order of the inherited
 * sections map.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.adapters.BaseSectionAdapter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Sponsor list in sections, one per sponsor label (the sponsor level when there is no label). The
 * booths arrive sorted by sponsor level, and sections keep that order.
 */
public class SectionedBoothAdapter extends BaseSectionAdapter<BoothData> {

	@SuppressWarnings("unchecked")
	public SectionedBoothAdapter(Context context, int textViewResourceId,
			List<BoothData> items, BoothDao boothStore, int showMode,
			boolean showBookmarks, ImageLoader imageLoader, boolean showNum,
			boolean showVisited, Conference conference) {
		super();

		// Section headers use the dark header layout; addSection is expected to add each label
		// here.
		headers = new ArrayAdapter<String>(context, R.layout.list_header_dark);

		for (BoothData booth : items) {
			// The label is sponsorLabel when it has text, otherwise sponsorLevel, and "" when both
			// are missing. For example, label null and level "2" give the section "2".
			String label = AppUtils.hasText(booth.getSponsorLabel()) ? booth.getSponsorLabel()
					: (booth.getSponsorLevel() == null ? "" : booth.getSponsorLevel());
			List<BoothData> section = sections.get(label);
			if (section == null) {
				section = new ArrayList<BoothData>();
				sections.put(label, section);
			}
			section.add(booth);
		}

		// Every section is a separate BoothListAdapter, so row behavior matches the plain list.
		for (String label : sections.keySet()) {
			addSection(label, new BoothListAdapter(context, textViewResourceId,
					sections.get(label), boothStore, showMode, showBookmarks, imageLoader,
					showNum, showVisited, conference));
		}
	}
}
