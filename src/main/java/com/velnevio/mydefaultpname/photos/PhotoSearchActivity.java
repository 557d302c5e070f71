/*
 * Shows the event's photos in a grid whose adapter reads the photos field directly. onResume
 * reloads that list from PhotoDataDao each time the screen comes back, so photos added in the
 * meantime appear. A tap passes the whole list and the tapped index to the details screen.
 */
package com.velnevio.mydefaultpname.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.MenuFactory;

import java.util.ArrayList;

/**
 * Grid of the photos taken for the current event, newest last; a tap opens PhotoDetailsActivity
 * at that photo.
 */
public class PhotoSearchActivity extends BaseEventActivity implements AdapterView.OnItemClickListener {

	/**
	 * Starts empty so the adapter has a list to count before the first onResume load.
	 */
	private ArrayList<PhotoData> photos = new ArrayList<PhotoData>();
	private PhotoGridAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_search);
		GridView grid = (GridView) findViewById(R.id.photo_grid);
		adapter = new PhotoGridAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		grid.setEmptyView(findViewById(R.id.photo_empty_tv));
	}

	@Override
	protected void onResume() {
		super.onResume();
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		// Ascending by the timestamp column, compared as text because the field is a String.
		params.orderBy("timestamp");
		// A new list is assigned rather than refilled; the adapter reads the field on every call,
		// so notifyDataSetChanged is enough to show it.
		photos = new ArrayList<PhotoData>(new PhotoDataDao().query(params));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PhotoDetailsActivity.class);
		intent.putExtra("position", position);
		// The list travels as a Serializable extra, which is why the field is typed as ArrayList;
		// the details screen casts it back.
		intent.putExtra("photos", photos);
		startActivity(intent);
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Default"));
	}

	private class PhotoGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return photos.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, and only their image and caption are replaced.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.photo_grid_item, parent, false);
			}
			PhotoData photo = photos.get(position);
			imageLoader.displayImage((ImageView) convertView.findViewById(R.id.photo_thumb_iv), photo.getFilename());
			((TextView) convertView.findViewById(R.id.photo_caption_tv)).setText(photo.getPhotoCaption());
			return convertView;
		}
	}
}
