/*
 * Prepares a container event for launch on the IntentService worker thread and posts the next step
 * on the default EventBus. onHandleIntent refreshes the container info when online and reads it
 * back from the database. It then collects image URLs from the container JSON, banners and apps,
 * starts their downloads, and polls the cache until done or timed out. Last it posts a
 * ContainerLauncher naming the next screen, or a ConnectionErrorEvent. The fields
 * containerEventId, containerInfo and appInfos hold one intent's state and are shared with the
 * helpers.
 */
package com.velnevio.mydefaultpname.container;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.banners.HeaderBannerJson;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent;
import com.velnevio.mydefaultpname.events.ErrorMessageEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Loads the container info, preloads its images and posts where the user should go next.
 */
public class ContainerService extends IntentService {

	/**
	 * Preload wait limit: 20 s, i.e. 20000 ms, compared with the time elapsed since
	 * startTimeMillis.
	 */
	private final long timeoutMillis = TimeUnit.SECONDS.toMillis(20);
	private ImageLoader imageLoader;
	private long startTimeMillis;
	private JanusAppData janusAppData;

	public ContainerService() {
		super("Container Service");
		
		// imageOptions, used by addImageUrl, caches in memory and on disk; new Handler() binds to
		// the looper of the thread that constructs the service.
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.handler(new Handler());
		imageOptions = builder.build();
	}	
	
	/**
	 * Creates an intent to start the container service.
	 * @param context
	 * @param containerEventID
	 * @return the intent
	 */
	public static Intent newIntent(Context context, String containerEventID, boolean isFirstSession) {
		// The session reset happens when the intent is built, not when the service handles it.
		if (isFirstSession)
			EventScribeApplication.resetSession();
		return new Intent(context, ContainerService.class).putExtra("containerEventIdExtra", containerEventID);
	}
	
	/**
	 * Creates a simple intent to start the container service.
	 * @param context
	 * @param containerEventID
	 * @return the intent
	 */
	public static Intent newIntent(Context context, String containerEventID) {
		return newIntent(context, containerEventID, false);
	}
	
	private List<AppInfo> appInfos = null;
	private ContainerInfo containerInfo = null;
	private String containerEventId = null;
	private ImageOptions imageOptions;

	/**
	 * Load settings
	 */
	private void loadSettings() {
		// An IndexOutOfBoundsException from loading counts as no stored settings; a default
		// SettingsInfo is then created and saved, and the result becomes the application-wide
		// settings.
		SettingsInfo settingsInfo; 
		try {
			settingsInfo = ShareHelper.loadSettings(this.getApplicationContext());
		} catch (IndexOutOfBoundsException e) {
			settingsInfo = null;
		}
		SettingsDao settingsDao = new SettingsDao(this.getApplicationContext());
		if (settingsInfo == null) {
			settingsInfo = new SettingsInfo();
			settingsDao.create(settingsInfo);
		}

		EventScribeApplication.setSettingsInfo(settingsInfo);
	}
		
	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent is ignored and no event is posted.
		if (intent == null) {return;}
		
		imageLoader = ImageLoaderFactory.create(0);

		containerEventId = intent.getStringExtra("containerEventIdExtra");
		// One IntentService instance can handle several intents in turn, so the previous intent's
		// state is cleared; clearing appInfos also makes getAppInfos query again.
		appInfos = null;
		containerInfo = null;
		
		boolean appVisible = ShareHelper.isOnline(getApplicationContext());
		//Download these files from the internet since there are no local copies of the container info.
		if(appVisible && containerInfo == null) {
			// containerInfo was just cleared, so this download runs whenever the device is online;
			// its result is not checked and the database read below decides the outcome.
			ContainerInfoDownloadTask initialTask = new ContainerInfoDownloadTask(containerEventId);
			initialTask.execute();
		}

		ContainerInfoDao containerInfoDao = new ContainerInfoDao(this.getApplicationContext());
		QueryParams params = new QueryParams();
		params.put("containerEventId", containerEventId);
		containerInfo = containerInfoDao.findFirst(params);
		
		QueryParams janusParams = new QueryParams();
		janusParams.put("appEventID", containerEventId);
		// janusAppData only supplies the event name for error messages, with the raw container
		// event ID as fallback.
		JanusAppData janusAppData = new AppRepository(getApplicationContext())
				.findFirst(janusParams);
		this.janusAppData = janusAppData;
				
		
		EventBus bus = EventBus.getDefault();
		if(containerInfo != null) {
			// The timeout clock starts before URL collection, so the 20 s also covers JSON parsing
			// and app queries.
			startTimeMillis = System.currentTimeMillis();
			
			// Download options cache on disk only; the wait loop below looks only at cached files.
			ImageOptions.ImageOptionsBuilder optionsBuilder = new ImageOptions.ImageOptionsBuilder();
			optionsBuilder.cacheOnDisk(true);
			optionsBuilder.handler(new Handler());
			ImageOptions downloadOptions = optionsBuilder.build();
			
			//Loop for 20 seconds downloading any image preloads.
			List<String> imageUrls = new ArrayList<String>();
			//Load json images and cache them.
			if(AppUtils.hasText(containerInfo.getJson())) {
				String jsonString = containerInfo.getJson();
				// collectImageUrls starts loads for the URLs it adds; both JSON variants are
				// preloaded.
				collectImageUrls(imageUrls, jsonString);
			}
			
			if(AppUtils.hasText(containerInfo.getJsonTesting())) {
				String jsonString = containerInfo.getJsonTesting();
				collectImageUrls(imageUrls, jsonString);
			}
			
			//Load banners
			imageUrls.add(containerInfo.getLandBanner());
			// Banner URLs may lack text; the wait loop skips such entries through hasText.
			imageUrls.add(containerInfo.getPortBanner());
			
			appInfos = getAppInfos();
			for(AppInfo app : appInfos) {
				if(AppUtils.hasText(app.getEventBucket())) {
					"Other Events".equals(app.getEventBucket());
				}
				
				imageUrls.add(app.getEventAlbumCover());
				imageUrls.add(app.getLandBanner());
				imageUrls.add(app.getPortBanner());
				imageUrls.add(app.getLandSponsorSplash());
				imageUrls.add(app.getPortSponsorSplash());
				imageUrls.add(app.getLandMenu());
				imageUrls.add(app.getPortMenu());
				imageUrls.add(app.getLandSplash());
				imageUrls.add(app.getPortSplash());
				
				if(AppUtils.hasText(app.getBannerJson())) {
					String json = app.getBannerJson();
					try {
						// A banner JSON that fails to parse is dropped for that app only, so
						// preloading continues for the rest.
						HeaderBannerJson banners = HeaderBannerJson.parse(json);
						if(banners != null) {
							List<String> bannerUris = banners.getAllBannerUris();
							imageUrls.addAll(bannerUris);
						} 
					} catch(Exception e) {
						//dropping banner json
					}
				}
			}
			
			for(String imageUrl : imageUrls) {
				// A URL counts as cached only when the cache returns a file that exists; otherwise
				// a download starts with a listener bound to this service.
				File file = ImageCache.getCachedFile(imageUrl);
				if(file == null
						|| !file.exists()) {
					imageLoader.loadImage(imageUrl, downloadOptions, new ContainerImageLoadListener(this));
				}
			}
			
			
			loadSettings();
			
			// Wait until either the timeout has passed or we are finished downloading.
			boolean finished = false;
			// Each pass stops at the first URL with text lacking an existing cached file. Example:
			// three URLs, only the second missing, finished becomes false; at 20001 ms elapsed
			// diff > 20000 ends the loop anyway, otherwise the thread sleeps 200 ms and retries.
			// An interrupt only cuts one sleep short.
			do {
				finished = true;
				for(String imageUrl : imageUrls) {
					if(AppUtils.hasText(imageUrl)) {
						File file = ImageCache.getCachedFile(imageUrl);
						if(file == null || !file.exists()) {
							finished = false;
							break;
						}
					}
				}
				
				if(!finished) {
					//If not finished, check for timeout.
					long now = System.currentTimeMillis();
					long diff = now - startTimeMillis;
					if(diff > timeoutMillis) {
						finished = true;
					} else {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							//do nothing.
						}
					}
				}	
			} while(!finished);
			
			List<AppInfo> apps = getAppInfos();
			if(apps == null
					|| apps.size() == 0) {
				bus.post(new ConnectionErrorEvent(getString(R.string.janus_no_internet_for_event, janusAppData != null ? janusAppData.getEvent() : containerEventId)));
			} else {
				// Launch choice: any container JSON gives type 0 with the container event ID; else
				// more than one app gives ALL (1); else the single app is looked up by eventID.
				if(AppUtils.hasText(containerInfo.getJson()) || AppUtils.hasText(containerInfo.getJsonTesting())) {
					bus.post(new ContainerLauncher(0, containerInfo.getContainerEventId()));
				} else if (appInfos.size() > 1) {
					bus.post(new ContainerLauncher(ContainerInfo.ALL, containerInfo.getContainerEventId()));
				} else {
					AppInfoDao appInfoDao = new AppInfoDao(this.getApplicationContext());
					QueryParams appParams = new QueryParams();
					appParams.put("eventID", containerEventId);
					// This lookup matches eventID against the container event ID, while
					// getAppInfos matches janusEventId.
					AppInfo eventApp = appInfoDao.findFirst(appParams);
					if (eventApp == null) {
						bus.post(new ConnectionErrorEvent(getString(R.string.janus_no_internet_for_event, janusAppData != null ? janusAppData.getEvent() : containerEventId)));
					} else {
						// The second loadSettings call runs after the event and client IDs are
						// saved.
						AppUtils.saveLoadedEventIds(eventApp.getEventID(), eventApp.getClientID());	
						this.loadSettings();

						// A logged-in user gets type 3, the value of ContainerInfo.TOPIC; else a
						// yes turbo login or the exact style "Single Screen Login" gives AUDIENCE
						// (4), anything else MY_EVENTS (5).
						if(eventApp.isLoggedIn()) {
							bus.post(new ContainerLauncher(3, null));
						} else {
							if(AppUtils.isYesValue(eventApp.getTurboLogin())
									|| "Single Screen Login".equals(eventApp.getEventLoginStyle())) {
								bus.post(new ContainerLauncher(ContainerInfo.AUDIENCE, null));
							} else {
								bus.post(new ContainerLauncher(ContainerInfo.MY_EVENTS, null));
							}
						}
					}
				}
			}
		} else {
			// No stored container info for this ID: report the event name, or the raw ID when no
			// app data was found.
			String eventName = null;
			if (janusAppData != null) {
				eventName = janusAppData.getEvent();
			} else {
				eventName = containerEventId;
			}
			bus.post(new ConnectionErrorEvent(getString(R.string.janus_no_internet_for_event, eventName)));
		}
	}
	
	/**
	 * Collect the image url's.
	 * @param imageUrls
	 * @param jsonString
	 */
	private void collectImageUrls(List<String> imageUrls, String jsonString) {
		// Image names are appended to imageBaseUrl with no separator, so a base "img/" and icon
		// name "a.png" give "img/a.png".
		Gson gson = new Gson();
		try {
			HomeScreenGrid layout = gson.fromJson(jsonString, HomeScreenGrid.class);
			String imageBaseUrl = layout.getImageBaseUrl();
			for (HomeScreenWidget widget : layout.getWidgets()) {
				if ("iconView".equals(widget.getType())) {
					if (AppUtils.hasText(widget.getIconName())) 					addImageUrl(imageBaseUrl + widget.getIconName(), imageUrls);
				} else if ("imageView".equals(widget.getType())) {
					if (AppUtils.hasText(widget.getImageName()))					addImageUrl(imageBaseUrl + widget.getImageName(), imageUrls);
				}
				if (AppUtils.hasText(widget.getBgImage()) ) addImageUrl(imageBaseUrl + widget.getBgImage(), imageUrls);
				if (AppUtils.hasText(widget.getBackgroundPhoneImage()) ) addImageUrl(imageBaseUrl + widget.getBackgroundPhoneImage(), imageUrls);
				if (AppUtils.hasText(widget.getPhoneImage()) ) addImageUrl(imageBaseUrl + widget.getPhoneImage(), imageUrls);
				if (widget.getIcons() != null) {
					for (HomeScreenIcon icon : widget.getIcons()) {
						if (AppUtils.hasText(icon.getIconName()) ) addImageUrl(imageBaseUrl + icon.getIconName(), imageUrls);
					}
				}
				if (AppUtils.hasText(widget.getHeroImage1()) ) addImageUrl(imageBaseUrl + widget.getHeroImage1(), imageUrls);
				if (AppUtils.hasText(widget.getHeroImage2()) ) addImageUrl(imageBaseUrl + widget.getHeroImage2(), imageUrls);
				if (AppUtils.hasText(widget.getHeroImage3()) ) addImageUrl(imageBaseUrl + widget.getHeroImage3(), imageUrls);
				if (("heroImage").equals(widget.getType())) {
					// heroImage widgets add both orientation images without checking the names
					// first; addImageUrl checks only the joined string.
					addImageUrl(imageBaseUrl + widget.getLandImage(), imageUrls);
					addImageUrl(imageBaseUrl + widget.getPortImage(), imageUrls);
				}
			}
		} catch (JsonSyntaxException e) {
        	// Malformed JSON is reported on the bus; URLs added before the failure stay in the
        	// list.
        	EventBus.getDefault().post(new ErrorMessageEvent("Invalid json passed: " + e.getMessage()));
		}
	}
	
	/**
	 * Only URLs whose cache lookup returns null are requested and recorded; any non-null cache
	 * file, even one missing on disk, skips the URL here.
	 */
	protected void addImageUrl(String imageUrl, List<String> imageUrls) {
		if(AppUtils.hasText(imageUrl)) {
			//Attempt to load this image if file isn't available
			File file = ImageCache.getCachedFile(imageUrl);
			if(file == null) {
				imageLoader.loadImage(imageUrl, imageOptions);
				imageUrls.add(imageUrl);
			}
		}
	}

	
	/**
	 * Returns the <code>AppInfo</code> objects of the container event, loading them once.
	 * @return the <code>AppInfo</code> objects of the container event
	 */
	private List<AppInfo> getAppInfos(){
		// Queried once per intent by janusEventId, then reused for the rest of that intent.
		if (appInfos == null) {
			AppInfoDao appInfoDao = new AppInfoDao(getApplicationContext());
			QueryParams appInfoParams = new QueryParams();
			appInfoParams.put("janusEventId", containerEventId);
			appInfos = appInfoDao.query(appInfoParams);
		}
		return appInfos;
	}
}
