/*
 * Binds a list of AppUser rows into recycled row views that show a photo, a "Last, First" name,
 * the organization and a bookmark icon. getView builds a row or reuses one through a ViewHolder
 * kept in the view's tag, then fills it from the shared users list. Tapping the bookmark icon
 * flips the flag on that same AppUser object and saves it through AppUserDao. It then queues an
 * AppUserSyncTask record and starts auto-sync for the conference, so later getView calls for that
 * position show the new state.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.List;

import util.text.builder.helper.TextBuilder;

public class AppUserAdapter extends ArrayAdapter {

	/**
	 * The adapter reads only this list: the super constructor gets no items, so getCount and
	 * getItem are overridden to use it. The click listener changes its elements in place.
	 */
	List<AppUser> users = null;
	Conference conference = null;
	private ImageLoader imageLoader = null;
	private ConfigInfo config = null;
	private ImageOptions imageOptions = null;
	
	public AppUserAdapter(Context context, int resource, List<AppUser> users, ImageLoader imageLoader, ImageOptions imageOptions, Conference conference) {
		super(context,resource);
		this.users = users;
		this.imageLoader = imageLoader;	
		this.config = EventScribeApplication.getConfigInfo();
		this.imageOptions = imageOptions;
		this.conference = conference;
	}

	@Override
	public int getCount(){
		return users.size();
	}
	
	@Override
	public Object getItem(int position){
		return users.get(position);
	}
	
	@Override
	public View getView(final int position, View old, ViewGroup parent) {

		TextView titleView;
		TextView subTextView;
		ImageView icon;
		ImageView bookmarkIcon;
		View selectedView = old;
		
		if(selectedView == null)
		{
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			selectedView = inflater.inflate(R.layout.app_user_search_row, parent, false);
			
			titleView = (TextView)selectedView.findViewById(R.id.list_content);
			subTextView = (TextView)selectedView.findViewById(R.id.list_subhead);
			bookmarkIcon = (ImageView)selectedView.findViewById(R.id.bookmarked);
			icon = (ImageView)selectedView.findViewById(R.id.list_icon);

		    ViewHolder holder = new ViewHolder();
		    holder.titleView = titleView;
		    holder.subtitleView = subTextView;
		    holder.bookmarkView = bookmarkIcon;
		    holder.iconView = icon;

		    selectedView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) selectedView.getTag();
			 
			titleView = holder.titleView;
			subTextView = holder.subtitleView;
			bookmarkIcon = holder.bookmarkView;
			icon = holder.iconView;
		}		
		
		// A recycled row may still show, or still be loading, the previous user's photo. Clearing
		// both image slots and cancelling the pending load keeps that photo off this row, which
		// matters most when the new user gets no image.
		icon.setImageBitmap(null);
		icon.setImageDrawable(null);
		imageLoader.cancelDisplayTask(icon);

		AppUser user = users.get(position);
		
		// SETUP IMAGE
		if("1".equals(config.getAppUserImageFlag()) && AppUtils.hasText(user.getPhoto())){
			icon.setVisibility(View.VISIBLE);
			TextBuilder.loadImage(imageLoader, icon, user.getPhoto(), imageOptions);
		} else {	
			icon.setVisibility(View.GONE);
		}
		
		// SETUP NAME
		if(!user.getLastName().equals("") && !user.getFirstName().equals("")){
			titleView.setText(user.getLastName() + ", " + user.getFirstName());
		} else {
			titleView.setText(user.getLastName() + user.getFirstName());					
		}
		
		// SETUP ORGANIZATION
		subTextView.setText(user.getOrganization());
		
		// SETUP BOOKMARK
		if (AppUtils.isYesValue(user.getBookmarked())){
			imageLoader.displayImage(bookmarkIcon,"drawable://2131230914");
		} else {
			imageLoader.displayImage(bookmarkIcon,"drawable://2131230913");
		}
		// A new listener on each bind ties the click to this row's current user, since a recycled
		// view's earlier listener points at another user.
		bookmarkIcon.setOnClickListener(new AppUserClickListener(user));
	    	    
		return selectedView;
	   }
	
	/**
	 * Toggles between the string flags "1" and "0" and updates the tapped icon directly instead of
	 * refreshing the list. The saved row, the sync record and the auto-sync run all use the flag
	 * just set.
	 */
	private class AppUserClickListener implements View.OnClickListener{
		AppUser user = null;

		public AppUserClickListener(AppUser user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			if (AppUtils.isYesValue(user.getBookmarked())){
				imageLoader.displayImage((ImageView)v,"drawable://2131230913");
				user.setBookmarked("0");
			} else {
				imageLoader.displayImage((ImageView)v,"drawable://2131230914");
				user.setBookmarked("1");
			}
			new AppUserDao(getContext()).update(user);
			SyncDataDao syncService = new SyncDataDao(EventScribeApplication.getInstance(), conference);
			new AppUserSyncTask(syncService, user, conference.getAccount()).syncUser();
			Navigator.startAutoSyncFor(getContext(), conference);
		}

	}
	
	/**
	 * Holds the four child views found once at inflate time, so rebinding skips findViewById.
	 */
	private static class ViewHolder {
	    public TextView titleView;
	    public TextView subtitleView;
	    public ImageView iconView;
	    public ImageView bookmarkView;
	}
	
}
