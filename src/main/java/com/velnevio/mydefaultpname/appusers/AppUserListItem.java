/*
 * Adapts one AppUser to the ListableItem interface: the title is "Last, First" and the subtitle is
 * the organization. The photo counts as an image only when the conference features include the
 * image flag and a photo value exists. Items are enabled but not selectable, checked or headers,
 * and a click does nothing here.
 */
package com.velnevio.mydefaultpname.appusers;

import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class AppUserListItem extends ListableItem {

	private AppUser user = null;
	
	public AppUserListItem(AppUser user, Conference c, int features) {
		super(c, features);
		this.user = user;
	}

	@Override
	public String getImageUrl() {
		return user.getPhoto();
	}

	@Override
	public String getSectionHeader() {
		return "";
	}

	@Override
	public int getImageVisibility() {
		// 33554432 is the image feature flag
		if(hasFlag(33554432) && AppUtils.hasText(user.getPhoto())){
			// When an image applies, the slot is INVISIBLE and keeps its space; without the flag
			// or a photo, GONE removes it.
			return View.INVISIBLE;
		} else {
			return View.GONE;
		}
	}

	@Override
	public CharSequence getAccessory() {
		return null;
	}

	@Override
	public String getSubtitle() {
		return user.getOrganization();
	}

	@Override
	public String getTitle() {
		// SETUP NAME
		if(!user.getLastName().equals("") && !user.getFirstName().equals("")){
			return user.getLastName() + ", " + user.getFirstName();
		} else {
			return user.getLastName() + user.getFirstName();					
		}
	}

	@Override
	public boolean hasImage() {
		return hasFlag(33554432) && AppUtils.hasText(user.getPhoto());
	}

	@Override
	public boolean hasSubtitle() {
		return AppUtils.hasText(user.getOrganization());
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public boolean isHeader() {
		return false;
	}

	@Override
	public void onItemClick() {
	}

}
