/*
 * Shows a grid of thumbnails for either the current event's posters or its presentations, chosen
 * by the "posters" extra (false when absent). onCreate queries the matching DAO once, keeps the
 * result in items and hands the same list to the adapter. Because of that, a grid position is also
 * an index into items when a cell is tapped. A tap opens the poster display with the poster
 * record, or the presentation display with the presentation's id.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.interfaces.ThumbnailUrlProvider;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.views.ThumbnailSearchImageView;

import java.util.List;

public class ThumbnailSearchActivity extends BaseEventActivity {

	/**
	 * A list that holds the posters or presentations that we are displaying.
	 */
	List items = null;
	
	/**
	 * Flag indicating if we are showing posters (true) or presentations (false).
	 */
	boolean isPosters = false;
	
	/**
	 * Built once in onCreate and reused for every cell: the no-slides drawable serves as both
	 * placeholder and failure image, and images are cached in memory and on disk.
	 */
	ImageOptions imageOptions;
	
	@Override
	protected void setUpViews() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.thumbnail_search);
		
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.setFailureImage(R.drawable.noslides);
		builder.setPlaceholderImage(R.drawable.noslides);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		imageOptions = builder.build();
		
		isPosters = getIntent().getBooleanExtra("posters", false);
		
		if (isPosters) {
			BaseDao posterdao = new PosterDao(this);
			QueryParams posterquery = new QueryParams();
			posterquery.put("appEventID", getConference().getEventId());
			// Only posters whose posterExists value is not "0" are listed, sorted by the poster
			// sorting title.
			posterquery.notEqual("posterExists", "0");
			posterquery.orderBy("posterTitleSorting");
			items = posterdao.query(posterquery);
		} else {
			// The toast only warns; the query still runs at once, so the grid shows only what has
			// been stored so far.
			if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
				Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
			}
			BaseDao presentationdao = new PresentationDao(this, getConference());
	
			QueryParams presentationquery = new QueryParams();
			// Together these drop presentations whose slide count is "0" or empty, so only
			// presentations with slides get a cell.
			presentationquery.notEqual("presentationSlidesCount", "0");
			presentationquery.notEqual("presentationSlidesCount", "");
			presentationquery.put("appEventID", getConference().getEventId());
			presentationquery.orderBy("PresentationTitleSorting");
			items = presentationdao.query(presentationquery);
		}
		
		GridView thumbnailGrid = (GridView) findViewById(R.id.thumbnail_grid);
		// The adapter treats each element as a ThumbnailUrlProvider, so every queried record must
		// implement it or getView fails with a cast error.
		ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(items);
		thumbnailGrid.setAdapter(thumbnailAdapter);
		
		thumbnailGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (isPosters) {
					// arg2 is the tapped position; the cast matches the DAO that isPosters
					// selected, so the flag must not change after onCreate.
					Navigator.openPosterDisplay(ThumbnailSearchActivity.this, (PosterData) items.get(arg2));
				} else {
					Navigator.openPresentationDisplay(ThumbnailSearchActivity.this, ((PresentationData) items.get(arg2)).getId());
				}
			}
			
		});
		
		
	}
	
	
	/**
	 * Turns the list queried in onCreate into grid cells, reusing recycled views and loading each
	 * thumbnail through the activity's image loader.
	 */
	private class ThumbnailAdapter extends BaseAdapter {

		List<? extends ThumbnailUrlProvider> items = null;
		LayoutInflater inflater = null;
		
		public ThumbnailAdapter(List<? extends ThumbnailUrlProvider> items) {
			this.items = items;
			inflater = (LayoutInflater) ThumbnailSearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		
		@Override
		public int getCount() {
			// An empty query result gives an empty grid; a null list would throw here.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since the records carry no stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ThumbnailSearchImageView image = null;
			
			// A recycled cell is reused as it is; the loader call below replaces its previous
			// picture.
			if (convertView == null) {
				image = (ThumbnailSearchImageView) inflater.inflate(R.layout.thumbnail_search_image, parent, false);
			} else {
				image = (ThumbnailSearchImageView) convertView;
			}
			
			// The same argument "1" is passed for every item, and imageOptions shows the no-slides
			// drawable while loading and on failure.
			imageLoader.displayImage(image, items.get(position).getThumbnailURL("1"), imageOptions);
			
			return image;
		}
		
	}
}
