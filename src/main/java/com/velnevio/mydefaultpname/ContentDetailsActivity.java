/*
 * Shows a text from the config in a WebView, either the terms and conditions or the front matter
 * depending on the contentID extra, with a button labelled from the same config. Pressing the
 * button sets the matching signed flag on the account details, saves them with AccountDao, opens
 * the screen ShareHelper picks next and finishes. contentId is read before super.onCreate, and
 * onCreate and setUpViews each pick the title from it.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

public class ContentDetailsActivity extends BaseEventActivity {

	/** The title. */
	String title = null;

	/** The text. */
	String text = null;

	/** The button text. */
	String buttonText = null;

	/** The content id. */
	private int contentId = 0;

	/**
	 * Content btn pressed.
	 * 
	 * @param view
	 *            the view
	 */
	public void contentBtnPressed(View view) {
		// With any other id, including 0 when the extra is missing, no flag changes but the
		// account is still saved and the screen still moves on.
		if (contentId == 1) {
			EventScribeApplication.getAccountDetails().setPrivacySigned(true);
		} else if (contentId == 2) {
			EventScribeApplication.getAccountDetails().setFrontMatterSigned(true);
		}
		AccountDao accountDao = new AccountDao(this);
		accountDao.update(EventScribeApplication.getAccountDetails());

		// The next screen is picked after the save, from account details that now carry the signed
		// flag.
		startActivity(ShareHelper.getNextScreenIntent(this, EventScribeApplication.getAccountDetails(),
			getSettingsInfo()));
		finish();
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Content to show: 1 terms and conditions, 2 front matter.
		contentId = getIntent().getIntExtra("contentID", 0);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_view);
		WebView conText = (WebView) findViewById(R.id.content);

		// Large screens (the islarge resource) get 18 as the default and fixed font size, others
		// 14.
		if (getResources().getBoolean(R.bool.islarge)) {
			conText.getSettings().setDefaultFixedFontSize(18);
			conText.getSettings().setDefaultFontSize(18);
		} else {
			conText.getSettings().setDefaultFixedFontSize(14);
			conText.getSettings().setDefaultFontSize(14);
		}
		// Set content text
		if (contentId == 1) {
			// For any other id the title, text and button text stay null.
			title = getConfigInfo().getTermsConditionsTitle();
			text = getConfigInfo().getTermsConditionsText();
			buttonText = getConfigInfo().getTermsConditionsButton();
		} else if (contentId == 2) {
			title = getConfigInfo().getFrontMatterTitle();
			text = getConfigInfo().getFrontMatterText();
			buttonText = getConfigInfo().getFrontMatterButton();
		}

		TextViewUtils.loadStyledHtml(conText, text, TextViewUtils.getTextSize());

		((TextView) findViewById(R.id.content_btn)).setText(buttonText);

	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#setUpViews()
	 */
	@Override
	protected void setUpViews() {
		// setUpViews sets the title from contentId itself rather than relying on the assignment in
		// onCreate.
		if (contentId == 1) {
			title = getConfigInfo().getTermsConditionsTitle();
		} else if (contentId == 2) {
			title = getConfigInfo().getFrontMatterTitle();
		}

		// use the custom action bar layout
		getSupportActionBar().setDisplayOptions(16);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		// The title view is found only after setCustomView has inflated the action bar layout.
		final TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(title);
		actionBarTitle.setTextColor(getConfigInfo().getNavigationForegroundColor());
	}
}
