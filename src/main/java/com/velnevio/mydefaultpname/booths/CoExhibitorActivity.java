/*
 * Shows one booth's header (logo, name and an optional booth number) above a list of its
 * co-exhibitors. The booth arrives in the "boothDataExtra" intent extra, which the static start
 * method sets. onCreate binds the views with ButterKnife right after setContentView, then fills
 * the header and the list. Tapping a co-exhibitor opens its website through Navigator.openWebLink
 * or openWebUrl, depending on isExternalLink.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;

import java.util.Collections;
import java.util.List;

public class CoExhibitorActivity extends BaseEventActivity {
	@BindView(R.id.booth_logo_iv) ImageView logo;
	@BindView(R.id.company_name_tv) TextView companyName;
	@BindView(R.id.booth_number_tv) TextView boothNumber;

	@BindView(android.R.id.list) ListView coExhibitors;
	BoothData boothData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_exhibitor_display);
		// Binding must follow setContentView, because the bound views are looked up in that
		// layout.
		ButterKnife.bind(this);
		// The extra must be present, as start ensures, because the next line dereferences
		// boothData.
		boothData = (BoothData) getIntent().getSerializableExtra("boothDataExtra");
		
		if(boothData.hasLogo()) {
			imageLoader.displayImage(logo, boothData.getBitmapURL(),new ProgressImageListener());
			// The logo is clickable only when a logo is shown; a booth without one has the view
			// hidden instead.
			logo.setOnClickListener(new WebsiteClickListener(this));
		} else {
			logo.setVisibility(View.GONE);
		}
		
		companyName.setText(boothData.getCompanyDisplayName(false));
		
		// The booth number appears as "Booth N" only when the config enables booth display;
		// otherwise the view is hidden.
		if(this.getConfigInfo().showExBooths()) {
			boothNumber.setText("Booth " + boothData.getCompanyBoothNumber());
		} else {
			boothNumber.setVisibility(View.GONE);
		}
		
		CoExhibitorList cel = boothData.getCoExhibitors();
		
		// If either the wrapper or its inner list is null, the list view gets no adapter and no
		// click listener.
		if (cel != null && cel.getCoExhibitors() != null) {
			final List<CoExhibitor> exhibitors = cel.getCoExhibitors();
			// Sorts the returned list in place by CoExhibitor's natural ordering before the
			// adapter receives it.
			Collections.sort(exhibitors);
			final CoExhibitorAdapter adapter = new CoExhibitorAdapter(this,
					exhibitors, imageLoader);
			coExhibitors.setAdapter(adapter);
			coExhibitors.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> l, View v,
						int position, long id) {

					CoExhibitor selected = adapter.getItem(position);
					// Rows without website text ignore the tap.
					if (AppUtils.hasText(selected.getWebsite())) {
						if (selected.isExternalLink()) {
							Navigator.openWebLink(CoExhibitorActivity.this,
									selected.getWebsite());
						} else {
							Navigator.openWebUrl(CoExhibitorActivity.this,
									selected.getWebsite());
						}
					}

				}

			});
		}

	}
	
	
	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(
				16,
				getConference());
	}

	// Launches this screen for the given booth.
	public static void start(Context context, BoothData booth) {
		Intent boothIntent = new Intent(context, CoExhibitorActivity.class);
		boothIntent.putExtra("boothDataExtra", booth);
		context.startActivity(boothIntent);
	}
	
	
}
