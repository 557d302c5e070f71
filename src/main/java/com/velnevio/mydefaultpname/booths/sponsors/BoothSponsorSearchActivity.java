/*
 * Opens the booth search in sponsor mode. onCreate puts isSponsors=true into the launching intent
 * before super.onCreate runs, so the flag is already present when BoothSearchActivity reads it.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import android.os.Bundle;

import com.velnevio.mydefaultpname.booths.BoothSearchActivity;

/**
 * The sponsor list: the booth search in its sponsor mode (sections by sponsor level, a tap opens
 * the sponsor's website), started without extras.
 */
public class BoothSponsorSearchActivity extends BoothSearchActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// BoothSearchActivity reads the mode from the intent in onCreate.
		getIntent().putExtra("isSponsors", true);
		super.onCreate(savedInstanceState);
	}
}
