/*
 * Loads the person named by the "whoId" extra and fills the who_details layout, hiding every field
 * without text, and the photo when it has no URL. Name and address are built from several fields
 * with join, and custom fields become added TextViews. The bookmark icon shows the flag and
 * toggles it through WhoDetailsCallbacks.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoRepository;

/**
 * Shows one who's-who person, chosen by the "whoId" extra, with a bookmark toggle.
 */
public class WhoDetailsActivity extends BaseEventActivity {

	WhoBookmarkManager bookmarkManager = null;
	private BookmarkAction bookmarkCallbacks = null;
	private ImageView bookmarkIcon = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.who_details);

		WhoRepository repository = new WhoRepository(getApplicationContext(), getConference());
		WhoData who = repository.findById(getIntent().getStringExtra("whoId"));
		// An unknown ID closes the screen before any field or the bookmark callbacks are set up.
		if (who == null) {
			finish();
			return;
		}
		bookmarkManager = new WhoBookmarkManager(getApplicationContext(), repository, who);
		bookmarkCallbacks = new WhoDetailsCallbacks(this);

		ImageView photo = (ImageView) findViewById(R.id.photo_iv);
		if (AppUtils.hasText(who.getWhoPhoto())) {
			imageLoader.displayImage(photo, who.getWhoPhoto());
		} else {
			photo.setVisibility(View.GONE);
		}

		// E.g. first "Ann", no middle initial, last "Lee" and suffix "Jr." give "Ann Lee Jr.".
		setText(R.id.name_txt, join(" ", who.getWhoFN(), who.getWhoMI(), who.getWhoLN(), who.getWhoSU()));
		setText(R.id.credentials_txt, who.getWhoCR());
		setText(R.id.position_txt, who.getWhoPO());
		setText(R.id.org_txt, who.getWhoORG());
		setText(R.id.specialty_txt, who.getWhoSpecialty());
		// Address lines go one per line; the city line joins the city with state and ZIP, e.g.
		// "Springfield", "IL" and "" give "Springfield, IL".
		setText(R.id.address_txt, join("\n", who.getWhoAdd1(), who.getWhoAdd2(), who.getWhoAdd3(),
				join(", ", who.getWhoCity(), join(" ", who.getWhoST(), who.getWhoZip())), who.getWhoCountry()));
		setText(R.id.phone_txt, who.getWhoTel());
		setText(R.id.cell_txt, who.getWhoCell());
		setText(R.id.email_txt, who.getWhoEmail());
		setText(R.id.bio_txt, who.getWhoBio());

		LinearLayout customFields = (LinearLayout) findViewById(R.id.custom_fields_ll);
		// Each custom field string becomes one plain TextView, added in list order.
		for (String field : who.getWhoWhosCustomFields()) {
			TextView tv = new TextView(this);
			tv.setText(field);
			customFields.addView(tv);
		}

		bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
		showBookmark();
	}

	/** onClick of the bookmark icon in who_details. */
	public void toggleBookmark(View view) {
		bookmarkCallbacks.toggleBookmark();
		// Redraws the icon from the callbacks after the toggle so it shows the new state.
		showBookmark();
	}

	private void showBookmark() {
		imageLoader.displayImage(bookmarkIcon, "drawable://"
				+ (bookmarkCallbacks.isBookmarked() ? R.drawable.bookmarked : R.drawable.unbookmarked));
	}

	private void setText(int viewId, String value) {
		TextView view = (TextView) findViewById(viewId);
		if (AppUtils.hasText(value)) {
			view.setText(value);
		} else {
			// Hidden with GONE so an empty field takes no space in the layout.
			view.setVisibility(View.GONE);
		}
	}

	/** Joins the parts that have text with the separator. */
	private static String join(String separator, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (AppUtils.hasText(part)) {
				// The separator goes only between kept parts, so empty parts leave no doubled or
				// trailing separators, and all-empty parts give "".
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(part);
			}
		}
		return sb.toString();
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("People"));
	}
}
