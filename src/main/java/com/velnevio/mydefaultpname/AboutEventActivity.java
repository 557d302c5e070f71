/*
 * Shows an HTML page from the intent in a WebView and opens every link tapped in it through
 * Navigator, so the page itself never changes. The title and menu come from the base activity's
 * hooks, filled from the event's config labels and from MenuFactory.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.records.SimpleRecord;

/**
 * Shows an event info page whose content is HTML, passed in the "about_event_html" extra. Links in
 * the page open in the browser.
 */
public class AboutEventActivity extends BaseEventActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_event);

		// A missing extra is loaded as an empty string, so the WebView shows a blank page instead
		// of failing on null.
		String html = getIntent().getStringExtra("about_event_html");

		WebView webView = (WebView) findViewById(R.id.about_event_webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Navigator.openWebLink(AboutEventActivity.this, url);
				// Returning true tells the WebView the link was handled, so it does not load the
				// URL itself.
				return true;
			}
		});
		webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
	}

	@Override
	protected CharSequence getTitleText() {
		// Same title as the event info list this page is opened from.
		return new SimpleRecord(getConfigInfo().getLabels()).getField(13);
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
	}
}
