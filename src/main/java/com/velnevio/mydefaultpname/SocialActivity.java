/*
 * Shows a social page in a webview with JavaScript enabled. The socialOption extra picks the
 * config's Facebook URL for 1, which is also the default when the extra is absent, or its Twitter
 * URL for 2; any other value loads nothing. setUpViews builds the screen's banner loader from the
 * "Default" banner set.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;

public class SocialActivity extends BaseEventActivity {

	@Override
	protected void setUpViews() {
		BannerBuilder bbuilder = new BannerBuilder(getAppInfo(), getBannerManager(), this.imageLoader, getReporter());
		setBannerLoader(bbuilder.build("Default"));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.social);
		
		int socialOption = this.getIntent().getIntExtra("socialOption", 1);
		
		if (socialOption == 1) {
			// Display Facebook.
			WebView mWebView = (WebView) findViewById(R.id.social_webview);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new SocialWebViewClient());
			mWebView.loadUrl(getConfigInfo().getFacebookURL());
		} else if (socialOption == 2) {
			// Display Twitter.
			WebView mWebView = (WebView) findViewById(R.id.social_webview);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new SocialWebViewClient());
			mWebView.loadUrl(getConfigInfo().getTwitterURL());
		}
		
	}
	
	
	/**
	 * This ensures that clicking links inside the webview do not open a native browser.
	 *
	 */
	private class SocialWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        // Returning false lets the webview load the URL itself rather than passing it to
	        // another app.
	        return false;
	    }
	}
	
}
