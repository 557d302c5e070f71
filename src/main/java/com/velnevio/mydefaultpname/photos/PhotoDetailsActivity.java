/*
 * Shows a swipeable pager of the photos handed over in the intent, with the caption view following
 * the selected page. The adapter builds a plain ImageView for each page and removes it when the
 * pager lets it go. Missing or empty extras close the screen at once.
 */
package com.velnevio.mydefaultpname.photos;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the photos passed in extra "photos" (an ArrayList of PhotoData), starting at
 * extra "position".
 */
public class PhotoDetailsActivity extends BaseEventActivity {

	private List<PhotoData> photos = null;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_details);

		photos = (ArrayList<PhotoData>) getIntent().getSerializableExtra("photos");
		// finish followed by return keeps the rest of onCreate from indexing an empty list.
		if (photos == null || photos.isEmpty()) {
			finish();
			return;
		}
		// The requested position is clamped into range: 7 with 5 photos gives 4, and -2 gives 0.
		int position = Math.max(0, Math.min(photos.size() - 1, getIntent().getIntExtra("position", 0)));

		final TextView caption = (TextView) findViewById(R.id.photo_caption_tv);
		ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
		pager.setAdapter(new PhotoPagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				caption.setText(photos.get(page).getPhotoCaption());
			}
		});
		pager.setCurrentItem(position, false);
		// When position is 0 the pager is already on that page and onPageSelected does not fire,
		// so the caption is set directly here as well.
		caption.setText(photos.get(position).getPhotoCaption());
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
	}

	private class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are identified by the ImageView that instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageLoader.displayImage(image, photos.get(position).getFilename());
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
