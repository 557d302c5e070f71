/*
 * Shows a web page whose URL comes from the "webviewUrl" extra and, for login pages, accepts an
 * auth id from the page's script. A bridge registered as "Android" takes the id only while the
 * current page has the same scheme and host as the start URL. It then runs LoginTask, which posts
 * the id with the event and client ids to the launchpad URL. On success the task stores the
 * returned account details, marks the app logged in, queues a sync request and opens the banner
 * screen. currentPageUrl is written by the webview client and read on the bridge's thread, hence
 * volatile.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountXmlHandler;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.AppEventStore;
import com.velnevio.mydefaultpname.janus.JanusSyncRequest;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.menu.UrlMenuV2;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import java.sql.SQLException;

public class WebviewActivity extends BaseEventActivity {
	
	private ProgressDialog progressDialog = null; 
	WebviewActivity.LoginTask loginTask = null;
	/**
	 * Orientation requested before the login task switches to the sensor; onPostExecute restores
	 * it.
	 */
	int savedOrientation;
	/**
	 * Created on the first successful login and kept for later ones in this activity.
	 */
	private DatabaseHelper loginDatabaseHelper = null;
	
	protected String webviewUrl;
	
	/**
	 * URL of the page currently shown in the webview.
	 */
	private volatile String currentPageUrl;
	
	/**
	 * Compares only scheme and host, ignoring case, and never path, port or query. For example, a
	 * start URL with scheme https and host A.example matches a page with scheme HTTPS and host
	 * a.example on any path. It returns false when either URL is null or the start URL lacks a
	 * host or scheme.
	 */
	private boolean isOnStartSite(String url) {
		if (url == null || webviewUrl == null) {
			return false;
		}
		Uri start = Uri.parse(webviewUrl);
		Uri current = Uri.parse(url);
		return start.getHost() != null
				&& start.getHost().equalsIgnoreCase(current.getHost())
				&& start.getScheme() != null
				&& start.getScheme().equalsIgnoreCase(current.getScheme());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Must set this before super. Used in setUpViews()
		webviewUrl = getIntent().getStringExtra("webviewUrl");
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webviewer);
		
		
		final WebView mWebView = (WebView) findViewById(R.id.social_webview);
		
		// The cache is cleared on every open, so pages are fetched fresh.
		mWebView.clearCache(true);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		// Its @JavascriptInterface method is callable from page script as Android.sendData once
		// registered below.
		final class WebviewJavascriptBridge {
			WebviewJavascriptBridge(Context ctx) {    
			}
			
			@JavascriptInterface
			public void sendData(String data) {
				// A page on another host or scheme cannot start a login; before the first page
				// starts loading, currentPageUrl is null, which also rejects the call.
				if (!isOnStartSite(currentPageUrl)) {
					return;
				}
				authId = data;
				
				// Start the login task, which sends the authId. The bridge runs on the webview's
				// own thread, so the task (whose onPreExecute shows a dialog) starts on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loginTask = new LoginTask();
						loginTask.execute();
					}
				});
			}
			
		}
		mWebView.addJavascriptInterface(new WebviewJavascriptBridge( this ), "Android");
		
		
		// A labelled block used only for grouping; nothing breaks out of it.
		addtionalSettings: { 
			// Login pages start blank, with form data, history and all cookies removed so an
			// earlier session is not carried over; other pages get zoom controls instead.
			if (getIntent().getBooleanExtra("isLogin", false)) {
				mWebView.clearFormData();
				mWebView.clearHistory();
				
				Log.d("Webview Activity", "Using clearCookies code for API >=" +String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
				// Passing null asks for no callback; flush then writes the cookie store out at
				// once.
				CookieManager.getInstance().removeAllCookies(null);
				CookieManager.getInstance().flush();
				
			} else {
				mWebView.getSettings().setBuiltInZoomControls(true);
				mWebView.getSettings().setSupportZoom(true);
			}

			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			// Scale 1 with a wide viewport and overview mode fits the full page width on screen.
			mWebView.setInitialScale(1);
			mWebView.setBackgroundColor(Color.TRANSPARENT);
			mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		
		mWebView.loadUrl(webviewUrl);
		
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url) {
				
				    // Phone links open the dialer with the number filled in and are not loaded in
				    // the webview.
				    if(url.startsWith("tel:")){
				         
				    	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				        startActivity(intent);
				        return true;
				    }
				     
				    // Mail links are split into recipient, body, subject and cc for a send intent
				    // of type message/rfc822; the page is reloaded and the link is consumed.
				    if( url.startsWith("mailto:") )
				    {

						MailTo m = MailTo.parse(url);
						Intent mail = new Intent(Intent.ACTION_SEND);
						mail.putExtra(Intent.EXTRA_EMAIL, new String[] { m.getTo() });
						mail.putExtra(Intent.EXTRA_TEXT, m.getBody());
						mail.putExtra(Intent.EXTRA_SUBJECT, m.getSubject());
						mail.putExtra(Intent.EXTRA_CC, m.getCc());
						mail.setType("message/rfc822");
						startActivity(mail);
							
						view.reload();
						return true;
				    }
				    
				    // PDF links are handed to Navigator, and returning false also lets this
				    // webview load the same URL.
				    if (AppUtils.isPdfUrl(url)) {
				    	Navigator.openWebLink(WebviewActivity.this, url);
				    	return false;
				    }
				    
				    // Catch snapchat app link
				    if (AppUtils.hasText(url) && url.toLowerCase().startsWith("snapchat://")) {
				    	return true;
				    }
				    
				    return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recorded on start as well as on finish, so the bridge checks the page being
				// loaded, not the previous one.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				currentPageUrl = url;
				// Runs after every finished page: the webview is shown and the loading view
				// hidden.
				view.setVisibility(View.VISIBLE);
				findViewById(R.id.loading).setVisibility(View.GONE);
				
			}
			
			
        });

	}
	
	@Override
	protected void setUpViews() {
		
		// Without a config, menu type 0 and the app's nav colour are used; with a home screen
		// version below 2, no menu is set here.
		if (getConfigInfo() == null) {
			menuHandler = MenuFactory.createMenu(0, getConference());
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getAppInfo().getNavBgColor()));
		}
		else if (getConfigInfo().getHomeScreenVersion() >= 2) {
			// The extra defaults to true, so a caller that omits it gets the URL menu for this
			// page.
			if (getIntent().getBooleanExtra("compasseOnlyExtra", true)) {
				menuHandler = new UrlMenuV2(getConference(), webviewUrl);
			} else {
				menuHandler = MenuFactory.createMenu(16, getConference());
			}
		}
	}
	
	/**
	 * Builds the intent this activity reads: the URL, whether to use the URL menu, and whether to
	 * treat the page as a login page.
	 */
	public static Intent createIntent(Context context, String url, boolean showCompassion, boolean isLogin) {
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("webviewUrl", url);
		intent.putExtra("compasseOnlyExtra", showCompassion);
		intent.putExtra("isLogin", isLogin);
		return intent;
	}
	
	/**
	 * Set by the bridge just before LoginTask starts and read in its background step.
	 */
	private String authId;
	private class LoginTask extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			// Orientation is saved, then switched to follow the sensor while the dialog is up.
			savedOrientation = getRequestedOrientation();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            
            // The dialog is built once and reused by later logins in this activity; cancelling it
            // goes to WebviewCancelListener.
            if(progressDialog == null){
          	
				progressDialog = new ProgressDialog(WebviewActivity.this);
				progressDialog.setMessage(getString(R.string.connecting_prompt));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				
				//listener for when the user presses the cancel button (back button)
				progressDialog.setOnCancelListener(new WebviewCancelListener(WebviewActivity.this));
            }

            progressDialog.show();
		}
		
		@Override
		protected String doInBackground(Void... arg0) {
			
			// When offline, the task returns a message without contacting the server; any non-null
			// result is shown as a popup.
			if (!ShareHelper.isOnline(EventScribeApplication.getInstance())) {
				return "Internet Connection is down.  Please check internet and try again later.";
			} else {
				AccountXmlHandler xmlHandler = new AccountXmlHandler(WebviewActivity.this, getConference());
				FileDownloader downloader = new FileDownloader(WebviewActivity.this, getConference());
				// Default error, returned when the download throws or the response yields no
				// account details.
				String message = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
				
				okhttp3.FormBody.Builder formEncodingBuilder = new okhttp3.FormBody.Builder();
				formEncodingBuilder.add("aid", authId);
				formEncodingBuilder.add("eventID", getAppInfo().getEventID());
				formEncodingBuilder.add("clientID", getAppInfo().getClientID());
				okhttp3.FormBody formBody = formEncodingBuilder.build();
				
				try {
					// The handler parses the response; its details and error message decide the
					// result below.
					downloader.download(getAppInfo().getLaunchpadUrl(), formBody, xmlHandler);
				} catch (Exception e) {
					e.printStackTrace();
					return message;
				}
				
				if (xmlHandler.getDetails() != null) {
					
					// A server error message takes precedence over the details, and nothing is
					// stored.
					if ((xmlHandler.getErrorMessage() != null)) {
						message = xmlHandler.getErrorMessage();
					} else {		
						
						EventScribeApplication.setAccountDetails(xmlHandler.getDetails());
						
						AppInfo thisApp = getAppInfo();
						thisApp.setLoggedIn(true);
						
						AppUtils.saveLoadedEventIds(
								thisApp.getEventID(), 
								thisApp.getClientID()
						);
						
						// Add logged in status to the app.
						try {
							// Check if helper has been initiated yet.
							if (loginDatabaseHelper == null) {
								loginDatabaseHelper = DatabaseHelper.getInstance(getApplicationContext());
							}
							loginDatabaseHelper.getDao(AppInfo.class).update(thisApp);

						} catch (SQLException e) {
							// A failed update shows the database error but the login still counts
							// as a success.
							showDatabaseError();
						}
						
						// Queue a sync request for the event.
						BaseDao syncEventDataStore = new AppEventStore(WebviewActivity.this);
						
						BaseDao roomStore = new AppRepository(WebviewActivity.this);
		    			QueryParams roomQuery = new QueryParams();
		    			roomQuery.put("appEventID", thisApp.getEventID());
		    			// The first stored app record for this event supplies the event id for the
		    			// sync request; if there is none, no request is saved but the login still
		    			// succeeds.
		    			JanusAppData roomData = (JanusAppData) roomStore.findFirst(roomQuery);
		    			
		    			JanusSyncRequest syncRequestData = new JanusSyncRequest();
		    			if (roomData != null) {
		    				syncRequestData.setEventId(roomData.getEventId());
							System.currentTimeMillis();
						
		    				syncEventDataStore.save(syncRequestData);
						}
						// null tells onPostExecute that the login succeeded.
						message = null;
					}
				}
				return message;
			}
		}

		@Override
		protected void onPostExecute(String message) {
			// A cancelled task leaves the dialog, orientation and screen untouched here.
			if(!isCancelled()){
				//clean up the progress dialog regardless of what we are doing
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				
				// Handle error or success.
				setRequestedOrientation(savedOrientation);
				
				if (message == null) {
					// On success the banner screen opens and this activity finishes, so Back does
					// not return to the login page.
					Intent myIntent = DelegatedIntents.getInstance().createBannerIntent(WebviewActivity.this);

					startActivity(myIntent);
					WebviewActivity.this.finish();
					
				} else {
					AppUtils.startPopup(WebviewActivity.this, null, message);
				}
			}
		}
		
	}
	
}
