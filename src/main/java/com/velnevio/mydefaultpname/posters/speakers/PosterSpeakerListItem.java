/*
 * Adapts a PosterSpeakerItem to ListableItem for list rows. The visibility flags held by the base
 * class decide the section header and image visibility, and bookmark state and the image URL are
 * delegated to the wrapped item.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class PosterSpeakerListItem extends ListableItem {
	
	private PosterSpeakerItem item = null;

	public PosterSpeakerListItem(PosterSpeakerItem item,
			Conference conference,
			int visibilityFlags) {
		super(conference, visibilityFlags);
		this.item = item;
	}

	@Override
	public void toggleBookmark() {
		item.toggleBookmark(!item.isBookmarked());
	}

	@Override
	public String getSectionHeader() {		
		// With flag 2 set and a non-empty last name, the header is its first letter; "Ortiz" gives
		// "O". Otherwise the header is null.
		if (hasFlag(2) && AppUtils.hasText(item.getLastname())) {
			return item.getLastname().substring(0, 1);
		}
		
		return null;
	}
	
	@Override
	public String getImageUrl() {
		return item.getImageUrl();
	}
	
	@Override
	public int getImageVisibility() {
		// With the flag set, the image is INVISIBLE and keeps its space; otherwise it is GONE.
		return hasFlag(33554432) ? View.INVISIBLE : View.GONE;
	}

	@Override
	public String getTitle() {
		return hasFlag(1024) ? 
				item.getLastname() + ", " + item.getFirstName() : 
				item.getLastname() + ", " + item.getFirstName();
	}

	@Override
	public boolean hasImage() {
		// Having an image depends only on the presenter photo file name having text.
		return AppUtils.hasText(item.posterData.getPresenterPhotoFileName());
	}

	@Override
	public boolean isBookmarked() {
		return item.isBookmarked();
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public boolean showsTimestamp() {
		return false;
	}
}
