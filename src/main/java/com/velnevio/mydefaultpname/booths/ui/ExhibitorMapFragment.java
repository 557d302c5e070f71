/*
 * Shows the conference's exhibitor floor map in a WebView that runs a bundled HTML page, and keeps
 * the booth markers in step with EventBus events. onCreateView configures the view and takes the
 * map image from the cache or downloads it. loadMapPage then loads the page and, once it finishes,
 * pushes dimensions, colours, fonts, display modes and the image through javascript: URLs. Booths
 * from the first BoothListEvent are sent in batches once the page is ready, or held in
 * pendingBooths until then. Later events toggle single booths, select categories or highlight a
 * booth, and each one asks RefreshHandler for a burst of invalidates.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent2;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class ExhibitorMapFragment extends ESFragment {

	private WebView mapView = null;
	/**
	 * Booths from a BoothListEvent that arrived before the page finished; onPageFinished sends
	 * them.
	 */
	private List<BoothData> pendingBooths = null;
	/**
	 * Set true by onPageFinished only when no booths were pending, so a later BoothListEvent can
	 * send at once.
	 */
	private volatile boolean pageLoaded = false;
	/**
	 * Limits booth loading to the first BoothListEvent after each onCreateView.
	 */
	private boolean eventReceived = false;
	
	public ExhibitorMapFragment() {
		// The instance survives configuration changes, which is why onCreateView resets the
		// load-state fields for each new view.
		setRetainInstance(true);
	}
	
	@Override
	public String getTitle() {
		return FragmentType.EXHIBITOR_MAP.getName();
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		eventReceived = false;
		pageLoaded = false;
		pendingBooths = null;
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		mapView = (WebView) root.findViewById(R.id.map);
		
		mapView.getSettings().setJavaScriptEnabled(true);
	    // Exposes an ExhibitorMapJsInterface object to the page's script under the name
	    // ExhibitorMapFunction.
	    mapView.addJavascriptInterface(new ExhibitorMapJsInterface(),"ExhibitorMapFunction");
	    mapView.getSettings().setAllowFileAccess(true);
	    mapView.getSettings().setBuiltInZoomControls(true);
	    mapView.getSettings().setDisplayZoomControls(false);
	    mapView.getSettings().setTextZoom(50);
        mapView.getSettings().setSupportZoom(true);
        mapView.getSettings().setUseWideViewPort(true);
        mapView.getSettings().setLoadWithOverviewMode(true);
        mapView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mapView.clearCache(true);
        // A scale of 1, together with wide viewport and overview mode, starts the page at its
        // smallest scale.
        mapView.setInitialScale(1);
        mapView.setBackgroundColor(0x00000000);
        mapView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mapView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        
        // With no map image configured, only the loading indicator is hidden. No page loads, so a
        // BoothListEvent is held as pending and never sent.
        if (AppUtils.isBlank(getConference().getConfig().getExMapImage())) {
        	root.findViewById(R.id.loading).setVisibility(View.GONE);
        	return root;
        }
        
        // A cached copy is used directly. Otherwise the image is downloaded and its cache file is
        // looked up again once loading completes; a failed download posts ConnectionErrorEvent2
        // instead of loading the page.
        File mapImage = ImageCache.getCachedFile(getConference().getConfig().getExMapImage());
        if (mapImage != null) {
        	loadMapPage(mapImage);
        } else {        	
        	imageLoader.loadImage(getConference().getConfig().getExMapImage(), 
        			new ImageLoadListener() {
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                	EventBus.getDefault().post(new ConnectionErrorEvent2("Error Loading Map"));
				}
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loadMapPage(ImageCache.getCachedFile(getConference().getConfig().getExMapImage()));
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
        }
        
        return root;
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.exhibitor_map_frag;
	}

	@Override
	protected void initViews() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Queued invalidate messages can outlive this call, and detaching turns them into no-ops.
		if (refresher != null) {
			refresher.detachView();
			refresher = null;
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothListEvent be) {
		// Later events are ignored until the next onCreateView clears eventReceived.
		if (!eventReceived) {
			eventReceived = true;
			if (pageLoaded) {
				sendBoothsToMap(be.getBooths());
			} else {
				pendingBooths = be.getBooths();
			}
		}
	}
	
	private void loadMapPage(final File mapImage) {
		mapView.clearCache(true);
		mapView.loadUrl("file:///android_asset/exhibitor_map.html");
		
        // Loading starts before the client is set. The page loads asynchronously and its callbacks
        // arrive on the main thread afterwards, so onPageFinished still reaches this client.
        mapView.setWebViewClient(new WebViewClient(){

        	@Override
			public void onPageFinished(WebView view, String url) {
        		
        		// The check reads the conference's config, while the value comes from the
        		// application's config info. After ';' becomes ',', the first two parts go to
        		// setInitialDimensions, so at least two are needed.
        		if(AppUtils.hasText(getConference().getConfig().getExMapDim())) {
        			String exMapDim = EventScribeApplication.getConfigInfo().getExMapDim().replace(';', ',');
        			String[] coordSet = exMapDim.split(",");
	        		mapView.loadUrl(
	        				new StringBuilder("javascript:setInitialDimensions(")
	        						.append(coordSet[0])
	        						.append(",")
	        						.append(coordSet[1])
	        						.append(")")
	        						.toString());
        		}
        		
        		
        		String colJson = EventScribeApplication.getConfigInfo().getExhibitorColors();
        		String one = "#4169E1";
        		String two = "red";
        		String three = "green";
        		String four = "yellow";
        		
        		// The defaults are kept unless the setting splits into exactly four
        		// comma-separated colours; "a,b,c" keeps all four defaults.
        		if (AppUtils.hasText(colJson)) {
	        		String[] colors = colJson.split(",");
	        		if (colors.length == 4) {
	        			one = colors[0];
	        			two = colors[1];
	        			three = colors[2];
	        			four = colors[3];
	        		}
        		}
        		
        		String bbJson = EventScribeApplication.getConfigInfo().getExFloorTextColor();
        		String oneTwo = "white";
        		String twoTwo = "white";
        		String threeTwo = "black";
        		String fourTwo = "black";
        		
        		if (AppUtils.hasText(bbJson)) {
        			String[] bbColors = bbJson.split(",");
        			if (bbColors.length == 4) {
        				oneTwo = bbColors[0];
            			twoTwo = bbColors[1];
            			threeTwo = bbColors[2];
            			fourTwo = bbColors[3];
        			}
        		}
        		
        		// Colours go out as four pairs, each exhibitor colour followed by the floor text
        		// colour in the same position, all quoted by jsString.
        		mapView.loadUrl(
        				"javascript:setInitialColors(" + jsString(one) + "," + jsString(oneTwo) + "," + 
        												  jsString(two) + "," + jsString(twoTwo) + "," + 
        												  jsString(three) + "," + jsString(threeTwo) + "," + 
        												  jsString(four) + "," + jsString(fourTwo) + ");");
        		
        		// A non-empty floor font setting must be a plain integer, or parseInt throws here.
        		String exFloorFont = EventScribeApplication.getConfigInfo().getExFloorFont();
        		int fontSize;
        		if (AppUtils.hasText(exFloorFont)) {
        			fontSize = Integer.parseInt(exFloorFont);
        			mapView.loadUrl("javascript:setInitialFont(" + fontSize + ");");
        		}

        		// When the company font setting has text, it must parse as an integer, and
        		// setInitialCompanyTextSize is then called with 1.
        		if (AppUtils.hasText(getConference().getConfig().getExFloorFontCo())) {
        			fontSize = Integer.parseInt(getConference().getConfig().getExFloorFontCo()) / 12;
        			mapView.loadUrl("javascript:setInitialCompanyTextSize(" + 1 + ");");
        		}
        		
        		// The logo and name modes are inserted unquoted, so the page receives them as
        		// JavaScript expressions.
        		mapView.loadUrl(
        				new StringBuilder("javascript:setInitialDisplayMode(")
        						.append(getConference().getConfig().getExMapLogoMode())
        						.append(", ")
        						.append(getConference().getConfig().getExMapNameMode())
        						.append(");")
        						.toString());
        		
        		mapView.loadUrl(
        				new StringBuilder("javascript:setMap(")
	        				.append(jsString("file://" + mapImage.getAbsolutePath()))
	        				.append(")")
	        				.toString());
        		
        		// When booths are pending they are sent now and pageLoaded stays false.
        		// eventReceived is already true in that case, so no later BoothListEvent reads it.
        		if (pendingBooths == null) {
        			pageLoaded = true;
        		} else {
        			sendBoothsToMap(pendingBooths);
        		}
        		
        	}
        	
            @Override
            public void onScaleChanged(WebView view, float oldScale,
                    float newScale) {
            	// Zoom changes start a burst of invalidates only once MapLoadedEvent has created
            	// the refresher.
            	if (refresher != null) {
            		refresher.scheduleInvalidate();
            	}
            }
        });
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothSelectedEvent event) {
		mapView.loadUrl("javascript:unselectCategory();");
    	refreshMapDrawing();				
	}
	
    /**
     * Builds one JSON label per booth whose coordinates split into at least four parts after ';'
     * becomes ','; only the first four parts are used.
     */
    private void sendBoothsToMap(List<BoothData> result) {
    	JSONArray labelArray = new JSONArray();
    	int count = 0;
    	
    	for (BoothData booth : result) {
			if (booth.getMapCoords() != null) {
				String bMapCoords = booth.getMapCoords().replace(';', ',');
				
				String[] coordSet = bMapCoords.split(",");
				
				if (coordSet.length >= 4) {
					JSONObject label = new JSONObject();
					try {
						label.put("topLeftX", coordSet[0]);
						label.put("topLeftY", coordSet[1]);
						label.put("bottomRightX", coordSet[2]);
						label.put("bottomRightY", coordSet[3]);
						label.put("boothId", booth.getBoothID());
						label.put("boothNum", booth.getCompanyBoothNumber());
						label.put("isFav", booth.getBookmarked());
						label.put("visited", booth.getVisited());
						// Keywords separated by '|' become space-separated tokens of letters and
						// digits only, because the marker carries each '|' through the strip. For
						// example, "Food & Drink|Tech" becomes "booths FoodDrink Tech".
						String catString = "booths " + booth.getCompanyKeywords().replace("|","aaabbbaaa").replaceAll("[^A-Za-z0-9]", "").replace(' ', (char) 0).replace("aaabbbaaa", " ");
						label.put("catName", catString);
						String compName = booth.getCompanyDisplayName(false);
						compName = compName.replaceAll("\n", "");
						compName = compName.replaceAll("'", "");
						compName = compName.replaceAll("\"", "");
						label.put("compName", compName);
						
						if (AppUtils.hasText(booth.getBoothColor())) {
							label.put("boothColor", booth.getBoothColor());
						}
						
						if (booth.hasLogo()) {
							File logoImage = ImageCache.getCachedFile(booth.getBitmapURL());
							if (logoImage != null) {
								label.put("logo", logoImage.getAbsolutePath());
							}
						}
						labelArray.put(label);
					} catch (JSONException e) {
						
					}
				}
				// count rises for every booth with non-null coordinates, even one skipped for too
				// few parts, so a batch can hold fewer than 40 labels. With 95 counted booths,
				// batches go out at counts 40 and 80, and the last 15 go in the final call.
				count++;
				
				// send the booths to the page in batches of 40
				if (count >= 40) {
					sendCoords(labelArray.toString(), false);
					labelArray = new JSONArray();
					count = 0;
				}
			}

			
		}		
		
		// The final call always runs, even with an empty array, because it also triggers setCoords
		// and, 3 seconds later, setFinalCoords.
		sendCoords(labelArray.toString(), true);
	}
    
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MapRefreshEvent mre) {
		// The category is stripped to letters and digits, just as the catName tokens are, and
		// prefixed with '.' so that it matches those tokens.
		mapView.loadUrl(new StringBuilder("javascript:categorySelected('.")
			.append(mre.getCategory().replaceAll("[^A-Za-z0-9]", ""))
			.append("');").toString());
		refreshMapDrawing();
		String dialogMsg = new StringBuilder("'")
				.append(mre.getCategory())
				.append("' is now selected on map.").toString();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		if(dialogMsg != null) {
			builder.setMessage(dialogMsg);
		}
		final DialogInterface.OnClickListener catDialogListener = new CategoryDialogListener(
				this);
		builder.setPositiveButton(getString(R.string.button_ok), catDialogListener);
		AlertDialog altDialog = builder.show();
		// The message view is looked up after show(), once the dialog has built it.
		TextView dialogLabel = (TextView) altDialog.findViewById(android.R.id.message);
		dialogLabel.setGravity(1|16);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothVisitedEvent bve) {
		// toggleVisitedBooth takes id, visited, bookmarked, while toggleFavBooth below takes id,
		// bookmarked, visited.
		mapView.loadUrl(String.format("javascript:toggleVisitedBooth(%s,%s, %s);", 
				jsString(String.valueOf(bve.getBooth().getBoothID())), jsString(String.valueOf(bve.getBooth().getVisited())), jsString(String.valueOf(bve.getBooth().getBookmarked()))));
		refreshMapDrawing();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkToggleEvent bte) {
		mapView.loadUrl(String.format("javascript:toggleFavBooth(%s,%s, %s);", 
				jsString(String.valueOf(bte.getBooth().getBoothID())), jsString(String.valueOf(bte.getBooth().getBookmarked())), jsString(String.valueOf(bte.getBooth().getVisited()))));
		refreshMapDrawing();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothUpdatedEvent bue) {
		// Forwarded exactly like BoothVisitedEvent.
		mapView.loadUrl(String.format("javascript:toggleVisitedBooth(%s,%s, %s);", 
				jsString(String.valueOf(bue.getBooth().getBoothID())), jsString(String.valueOf(bue.getBooth().getVisited())), jsString(String.valueOf(bue.getBooth().getBookmarked()))));
		refreshMapDrawing();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothBookmarkEvent bue) {
		// Forwarded exactly like BookmarkToggleEvent.
		mapView.loadUrl(String.format("javascript:toggleFavBooth(%s,%s, %s);", 
				jsString(String.valueOf(bue.getBooth().getBoothID())), jsString(String.valueOf(bue.getBooth().getBookmarked())), jsString(String.valueOf(bue.getBooth().getVisited()))));
		refreshMapDrawing();
	}
	
	// Repeatedly invalidates the web view so the map gets redrawn
	private static class RefreshHandler extends Handler {
		/**
		 * The class is static and holds only this reference; detachView clears it so that queued
		 * messages do nothing.
		 */
		private WebView webView = null;
		
		public RefreshHandler(WebView webView) {
			this.webView = webView;
		}
		
		public void detachView() {
			webView = null;
		}
		
		public void scheduleInvalidate() {
			if (webView != null) {
				// Queues 23 invalidates: 20 at 100 ms steps from 0 to 1900 ms, then one each at 3,
				// 4 and 5 seconds. A repeated call adds to the queue rather than replacing it.
				for (int i=0; i < 20; i++) {
					sendEmptyMessageDelayed(0, i*100);
				}
				sendEmptyMessageDelayed(0, 3000);
				sendEmptyMessageDelayed(0, 4000);
				sendEmptyMessageDelayed(0, 5000);
			}
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (webView != null)	
				webView.invalidate();
		}
	}
	
	/**
	 * Null until MapLoadedEvent, so redraw requests before then are dropped.
	 */
	private RefreshHandler refresher = null;
	private void refreshMapDrawing() {
		if (refresher != null) {
			refresher.scheduleInvalidate();
		}
	}
	
	private static String jsString(String value) {
		// JSONObject.quote yields a double-quoted, escaped JavaScript string literal. Each '%' is
		// then written as "%25" so the javascript: URL does not read it as an escape; 50% becomes
		// "50%25" inside the quotes.
		return JSONObject.quote(value).replace("%", "%25");
	}
	
	private void sendCoords(String coords, boolean end) {
		// Each batch is added with loadCoords; only the end call applies them with setCoords.
		mapView.loadUrl("javascript:loadCoords(" + jsString(coords) + ")");
		if (end) {
			mapView.loadUrl("javascript:setCoords()");
			coordsHandler.sendMessageDelayed(new Message(), 3000);
			
		}
	}
	
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the fragment. It calls setFinalCoords when the delayed message from sendCoords
	 * arrives.
	 */
	private Handler coordsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mapView.loadUrl("javascript:setFinalCoords()");
		}
	};
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResetEvent re) {
		// ResetEvent only redraws and sends nothing to the page.
		refreshMapDrawing();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MapLoadedEvent mle) {
		findViewInRoot(R.id.loading).setVisibility(View.GONE);
		// The refresher is created here, so redraws become possible only after this event.
		refresher = new RefreshHandler(mapView);
		mapView.setVisibility(View.VISIBLE);
    	refreshMapDrawing();
	}
	
	private void zoomOutFully() {
		if (mapView.zoomOut()) {
			mapView.post(new Runnable() {
				@Override
				public void run() {
					zoomOutFully();
				}
			});
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ShowMapEvent event) {
        // zoomOut returns false once no further zoom-out is possible, so zooming out repeats,
        // one step per posted message, until fully zoomed out.
        zoomOutFully();
        refreshMapDrawing();
        // The highlight is queued 100 ms later, behind the first zoom-out steps. The booth id is
        // inserted unquoted.
        new Handler().postDelayed(new Runnable() {
						
			@Override
			public void run() {
				mapView.loadUrl(new StringBuilder("javascript:highlightBooth(")
					.append(event.getBooth().getBoothID())
					.append(");")
					.toString());
			}
		}, 100);
	}
}
