/*
 * Describes one result group that never changes after it is built. All four values are final and
 * set once in the constructor. type, title and layoutId are read back through getters, while flags
 * is held without one.
 */
package com.velnevio.mydefaultpname.section;

/**
 * A group of the universal search results: the kind of content (type), its header text, the row
 * layout of its items, and display flags for the rows.
 */
public class SearchSection {

	private final int type;
	private final String title;
	private final int layoutId;
	private final int flags;

	/**
	 * @param type the kind of content, e.g. 1 presentations, 2 presenters, 5 exhibitors
	 * @param title the header text of the group
	 * @param layoutId the row layout of the group's items
	 * @param flags display flags of the rows (0 for none)
	 */
	public SearchSection(int type, String title, int layoutId, int flags) {
		this.type = type;
		this.title = title;
		this.layoutId = layoutId;
		this.flags = flags;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getLayoutId() {
		return layoutId;
	}
}
