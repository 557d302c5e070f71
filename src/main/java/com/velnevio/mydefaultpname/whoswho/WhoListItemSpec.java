/*
 * Adapts WhoData people to list rows: the factory wraps each item in a WhoListItem, which derives
 * the title, subtitle, photo URL and section letter from the person's fields.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableFactory;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * Row format of the who's-who list: "Last, First", the organization below, the photo when the
 * image flag (33554432) is set, sections by the last name's first letter, and the bookmark state.
 */
public class WhoListItemSpec extends ListableFactory {

	public WhoListItemSpec(Conference conference, int options) {
		super(conference, options);
	}

	@Override
	public ListableItem create(Object item) {
		// Items must be WhoData; anything else fails the cast.
		return new WhoListItem((WhoData) item, conference, options);
	}

	static class WhoListItem extends ListableItem {

		private final WhoData who;

		WhoListItem(WhoData who, Conference conference, int flags) {
			super(conference, flags);
			this.who = who;
		}

		@Override
		public String getTitle() {
			String last = who.getWhoLN() == null ? "" : who.getWhoLN();
			String first = who.getWhoFN() == null ? "" : who.getWhoFN();
			// The comma appears only when both names have text: "Smith" and "Ann" give "Smith,
			// Ann", a lone name is returned as it is, and two missing names give "".
			if (last.length() > 0 && first.length() > 0) {
				return last + ", " + first;
			}
			return last + first;
		}

		@Override
		public String getSubtitle() {
			return who.getWhoORG();
		}

		@Override
		public boolean hasSubtitle() {
			return AppUtils.hasText(who.getWhoORG());
		}

		@Override
		public String getImageUrl() {
			return hasFlag(33554432) ? who.getWhoPhoto() : null;
		}

		@Override
		public String getSectionHeader() {
			String title = getTitle();
			// Uses the first character of the title, so a person without a last name is filed by
			// the first name; an empty title gets an empty header.
			return title.length() > 0 ? title.substring(0, 1).toUpperCase() : "";
		}

		@Override
		public boolean isBookmarked() {
			return who.isBookmarked();
		}
	}
}
