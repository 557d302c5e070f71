/*
 * Shows one presentation's detail screen. onCreate looks the presentation up by the
 * "presentationID" intent extra, records a view report and fills the bound views, then starts a
 * background slide download task. onResume runs after onCreate and on every later return. It
 * recomputes the slide count and audio label, reloads the schedule row, may fetch that row's PDF,
 * rebuilds the secondary and role-filtered tertiary menu bars, and starts the player service when
 * audio exists. Both phases share the presentation, presenters, schedule and shareable fields, so
 * onCreate must set them before onResume reads them. PDF downloads run on a background executor
 * and are skipped when wifi-only mode is on without a wifi connection.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.badges.BadgeRenderer;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.executor.BackgroundExecutor;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.presentations.slides.SlideDataStore;
import com.velnevio.mydefaultpname.presentations.slides.SlideDownloader2;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presentations.events.PresentationClosedEvent;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresentersWithPdf;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleCacheKey;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleDataDao;
import com.velnevio.mydefaultpname.service.ManualSyncService;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionStore;
import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.sponsors.SponsorManager;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Displays all the details for a given presentation.
 */
public class PresentationDisplayActivity extends BaseEventActivity {

	@BindView(R.id.session_tv)
	TextView session;
	
	@BindView(R.id.track_banner_tv)
	TextView track;
	
	@BindView(R.id.title)
	TextView title;
	
	@BindView(R.id.date)
	TextView date;
	
	@BindView(R.id.time)
	TextView time;
	
	@BindView(R.id.location)
	TextView location;

	// This is the webview that will display about the presentation
	@BindView(R.id.about_presentation)
	WebView about_presentation;

	@BindView(R.id.customPresFieldsWebView)
	WebView customPresFieldsWebView;
	
	@BindView(R.id.scrollview)
	ScrollView scrollview;
	
	@BindView(R.id.secondary_menu) 
	RelativeLayout secondaryMenuLayout = null;
	
	@BindView(R.id.secondary_menu_background_iv)
	ImageView secondaryMenuBackground;
	
	@BindView(R.id.secondary_menu_icons)
	LinearLayout secondaryMenuIconLayout = null;
	
	@BindView(R.id.tertiary_menu)
	RelativeLayout tertiaryMenuLayout = null;
	
	@BindView(R.id.tertiary_menu_icons)
	LinearLayout tertiaryMenuIconLayout = null;
	
	@BindView(R.id.tertiary_menu_background_iv)
	ImageView tertiaryMenuBackground;
	
	@BindView(R.id.sponsor_holder)
	RelativeLayout	sponsorHolder;
	@BindView(R.id.sponsored_by)
	TextView		sponsoredByLabel;
	@BindView(R.id.sponsors)
	LinearLayout	sponsorsView;
	
	@BindView(R.id.cmeCredit)
	TextView cmeCredit;
	@BindView(R.id.has_audio_text)
	TextView hasAudioText;
	
	@BindView(R.id.boostPresentationNotes)
	TextView boostPresentationNotes;
	
	@BindView(R.id.img_slides)
	ImageView thumbnail;
	@BindView(R.id.slide_count)
	TextView slideCountDisplay;

	@BindView(R.id.presenter_holder_ll)
	LinearLayout presenterHolder;

	@BindView(R.id.badge_holder_ll)
	LinearLayout badgeHolder;

	// Labels
	SimpleRecord labels = null;
	// Data for the schedule
	ScheduleData schedule = null;
	// The PresentationManager to access data in the DB
	PresentationDao presentationManager = null;
	// The presentation model we're going to display
	Presentation presentation = null;
	// The presenter model(s) we're going to display
	private List<PresenterData> presenters = new ArrayList<>();
	// Loads the sponsors to display
	private SponsorManager sponsorManager = null;
	// The imageload options
	private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).resetViewBeforeLoading(true).build();
	/**
	 * Built near the end of onCreate from the presentation and the presenter list actually shown.
	 * The share menu item and both menu bars in onResume reuse it, so it stays null until onCreate
	 * reaches that point.
	 */
	private PresentationShareable shareable = null;
	// Permissions checker for display
	private RoleChecker accountPermissions = null;

	/**
	 * Orders the abstract WebView and the presenter list beneath the badge row by adding
	 * RelativeLayout rules to their existing params. Mode 1 puts the abstract first and the
	 * presenters below it. Mode 0 and any other value put the presenters first and the abstract
	 * below them. It must run after ButterKnife.bind, because it reads the bound views' layout
	 * params.
	 */
	private void applyAbstractLayout() {
		RelativeLayout.LayoutParams presenterHolderParams =
                (RelativeLayout.LayoutParams) presenterHolder.getLayoutParams();
		RelativeLayout.LayoutParams aboutPresParams =
                (RelativeLayout.LayoutParams) about_presentation.getLayoutParams();
		// The spacer margin goes on whichever block sits second, separating it from the block
		// above.
		int spacer = (int) getResources().getDimension(R.dimen.spacer);
		PresentationSettings settings = getConfigInfo().getEventJson().getPresentationSettings();

		switch (settings.getAbstractDisplayMode()) {
			case 0:
				aboutPresParams.topMargin = spacer;
				presenterHolderParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_ll);
				aboutPresParams.addRule(RelativeLayout.BELOW, R.id.presenter_holder_ll);
				break;
			case 1:
				presenterHolderParams.topMargin = spacer;
				aboutPresParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_ll);
				presenterHolderParams.addRule(RelativeLayout.BELOW, R.id.about_presentation);
				break;
			default:
				aboutPresParams.topMargin = spacer;
				presenterHolderParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_ll);
				aboutPresParams.addRule(RelativeLayout.BELOW, R.id.presenter_holder_ll);
				break;
		}

	}

    /**
     * Renders the presentation's badge JSON into badgeHolder. The two blocks positioned in
     * applyAbstractLayout are anchored below that holder.
     */
    private void addNavContainer() {
		Gson gson = new Gson();
		String badges = this.presentation.getBadgeJson();
		BadgeRenderer renderer = new BadgeRenderer(this, gson, badgeHolder, imageLoader);
		renderer.setBadges(badges).render();
	}

	// Called when the Activity is created
	@Override
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);

		// Both DAOs are built from the application context, so they do not hold a reference to
		// this activity.
		presentationManager = new PresentationDao(this.getApplicationContext(), getConference());
		sponsorManager = new SponsorManager(getApplicationContext());

        labels = new SimpleRecord(getConfigInfo().getLabels());
		// The layout must be set before ButterKnife.bind, which looks up every @BindView id in the
		// inflated content. Any bound field read before this point is still null.
		setContentView(R.layout.presentation_display);
		ButterKnife.bind(this);

		EventJson eventJson = getConfigInfo().getEventJson();
		// Hidden until onResume finds audio for either slide format and makes it visible again.
		hasAudioText.setVisibility(View.GONE);

		String presentationId = getIntent().getStringExtra("presentationID");
		// Every later step dereferences this result without a null check, so the intent must carry
		// an ID that the DAO can resolve.
		presentation = presentationManager.getById(presentationId);
		accountPermissions = new RoleChecker(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings());

		// The presentation PDF is prefetched only when it exists, the user may access it, and
		// either wifi-only mode is off or wifi is connected.
		if (presentation.hasPdf() && presentation.hasPdfAccess() && (!isWifiOnlyEnabled() || AppUtils.isWifiConnected(this.getApplicationContext()))) {
			File presentationDownloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File pdfFile = new File(presentationDownloadDirectory, AppUtils.getFileNameFromUrl(presentation.getPDFUrl()));

			// A download starts only if the file is not already in the public Downloads folder and
			// storage permission has been granted. A cached copy is never fetched twice.
			if (!pdfFile.exists() && AppUtils.hasPermissions(EventScribeApplication.getInstance(), StoragePermissionRequest.STORAGE_PERMISSIONS)) {
				// The download runs on the shared background executor so the network and disk work
				// stays off the main thread. pdfFile is effectively final, which lets the
				// anonymous Runnable capture it.
				BackgroundExecutor.instance.execute(new Runnable() {
					@Override
					public void run() {
						FileDownloader.download(presentation.getPDFUrl(), pdfFile.getAbsolutePath());
					}
				});
			}
		}

		// Report the presentation view
		Context applicationContext = getApplicationContext();
		// Records one view of this presentation each time the activity is created, tagged with its
		// event ID and data ID.
		ReportingData reportingData = new ReportingData();
		reportingData.setAppEventID(presentation.getAppEventId());
		reportingData.setDataId(presentation.getId());
		reportingData.setDataType("PresentationViewsData");
		Navigator.startReportingSave(applicationContext, reportingData);
		// Becomes true whenever there is nothing to show in the custom-fields WebView; that view
		// is then removed at the end.
		boolean noCustomFields = false;
		
		// Field names come from config and values from the presentation, both joined with "@@@"
		// and matched by position. For example, fields "Level@@@Format" with values "@@@Lecture"
		// split into ["Level","Format"] and ["","Lecture"]. That yields the single line "Format:
		// Lecture".
		if (AppUtils.hasText(getConfigInfo().getCustomPresFields()) && AppUtils.hasText(presentation.getCustomPresValues())) {
			String[] customPresFieldsArray = getConfigInfo().getCustomPresFields().split("@@@");
			String[] customPresValuesArray = presentation.getCustomPresValues().split("@@@");
			// If there are more values than field names, the whole block is hidden rather than
			// shown with unnamed values.
			if (customPresFieldsArray.length > 0 && customPresFieldsArray.length >= customPresValuesArray.length) {
				StringBuilder customPresFieldsString = new StringBuilder();
				String newLine = "";
				for (int i = 0; i < customPresFieldsArray.length; i++) {
					// Empty values and positions past the end of the values array are skipped. The
					// "<br/>" separator is set only after the first appended entry, so the HTML
					// never starts with a break.
					if (i < customPresValuesArray.length && AppUtils.hasText(customPresValuesArray[i])) {
						customPresFieldsString.append(newLine).append(customPresFieldsArray[i]).append(": ").append(customPresValuesArray[i]);
						noCustomFields = false;
						newLine = "<br/>";
					}
				}

				if (customPresFieldsString.length() > 0) {
					// The text size is 12 by default, 18 on large screens and 20 on extra-large
					// ones. The xl flag is checked only when the large flag is false.
					int textSize = 12;
					if (getResources().getBoolean(R.bool.islarge)) {
						textSize = 18;
					} else if (getResources().getBoolean(R.bool.isxl)) {
						textSize = 20;
					}
					String html = customPresFieldsString.toString().trim();
					TextViewUtils.loadStyledHtml(customPresFieldsWebView, html, textSize);
				} else {
					noCustomFields = true;
				}
			} else {
				noCustomFields = true;
			}
		} else {
			noCustomFields = true;
		}
		// Removed with GONE so that an empty WebView takes no space in the scroll content.
		if (noCustomFields) {
			customPresFieldsWebView.setVisibility(View.GONE);
		}
		
		// lay out the text fields
		applyAbstractLayout();

		// Image
		if (presentation.getPresentationData().hasSlides(getConference()) && URLUtil.isValidUrl(presentation.getThumbnailURL())) {
			// The thumbnail appears only when the presentation has slides for this conference and
			// its URL is well formed. Otherwise the image view is removed.
			imageLoader.displayImage(thumbnail, presentation.getThumbnailURL(), imageOptions);
			thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The slide count and the presenters field are read when the user taps, not
					// when the listener is created. By then onCreate has replaced presenters with
					// the loaded list. The final flag is true when the new-format count is above
					// zero.
					String slideCount = String.valueOf(presentation.getSlidesCount(true));
					Navigator.openPresentationSlides(v.getContext(), presentation, getConference(), presenters, getConfigInfo(), Integer.parseInt(slideCount) > 0);
				}
			});
		} else {
			thumbnail.setVisibility(View.GONE);
		}

		// Create the track label
		String trackName = presentation.getTrack();
		// The track banner is hidden when the presentation has no track name.
		if (AppUtils.hasText(trackName)) {
			track.setText(trackName);
			if (presentation.hasTrackBackgroundColor()) {
				// Color.parseColor throws IllegalArgumentException for strings it cannot parse.
				// Catching it keeps the layout's default background and text color for that track.
				try {
					track.setBackground(new ColorDrawable(Color.parseColor(presentation.getTrackBackgroundColor())));
				} catch (IllegalArgumentException e) {
				}
			}
			if (presentation.hasTrackForegroundColor()) {
				try {
					track.setTextColor(Color.parseColor(presentation.getTrackForegroundColor()));
				} catch (IllegalArgumentException e) {
				}
			}
		} else {
			track.setVisibility(android.view.View.GONE);
		}
		// Badges are rendered after the layout rules are set. The presenter and abstract blocks
		// sit below the badge holder whatever its final height.
		addNavContainer();

		// Session name
		boolean sessionAssigned = (AppUtils.hasText(labels.getField(18)) && !"NoNoNoDataDataData".equals(presentation.getSessionName())
				&& !presentation.getTitle().equals(presentation.getSessionName()));
		// A session line is shown only when the session label (field 18) has text, the session
		// name is not the literal "NoNoNoDataDataData", and the session name differs from the
		// title. If the session lookup returns null, the session view keeps its layout default.
		if (sessionAssigned) {
			Session session1 = new SessionStore(getApplicationContext(), getConference()).getSession(presentation.getSessionId());

			if (session1 != null) {
				SessionTitleFormatter sessionTitleFormatter = new SessionTitleFormatter(getConfigInfo().getSessionNumberFormat());
				String sessionNameFormatted = sessionTitleFormatter.combine(session1.getNumber(), presentation.getSessionName());
				// The session number and name are combined through the configured number format,
				// then prefixed with the label, e.g. "Session: " followed by the formatted name.
				TextViewUtils.setTextOrVisibility(session, presentation.getSessionName(), labels.getField(18) + ": " + sessionNameFormatted, View.GONE);
			}
		}

		// Title
		PresentationTitleFormatter presentationTitleFormatter = new PresentationTitleFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers());

		// The formatter merges the presentation number into the title according to config. The
		// result is parsed as HTML, so markup in the title is rendered rather than shown
		// literally.
		title.setText(Html.fromHtml(presentationTitleFormatter.combine(presentation.getNumber(), presentation.getTitle())));

		// Speakers
		PresenterDao presenterManager = new PresenterDao(this, getConference());
		// Assigns the field that the thumbnail click handler and onResume's presenter count read
		// later.
		presenters = presenterManager.getPresentersForPresentation(getApplicationContext(), databaseHelper,
				EventScribeApplication.getAccountDetails(), presentation);

		// Fetches the presenter list together with a map from presenter ID to handout cache key.
		// populatePresenters uses that map to locate handout PDFs.
		PresentersWithPdf presentersWithPdfs = presenterManager.getPresenterSchedules(presentation.getId(),
				EventScribeApplication.getAccountDetails().getAccountClientID(),
				EventScribeApplication.getAccountDetails().getAppEventID());

		// Integer.parseInt throws NumberFormatException if the slide format from config is not
		// numeric.
		int fmt = Integer.parseInt(getConfigInfo().getSlideFmt());
		List<PresenterData> pData;

		// Formats 3 and above list the presentation's presenters directly. Lower formats use the
		// list that came with the handout schedules.
		if (fmt >= 3) {
			pData = presenterManager.getPresentersForPresentation(this, databaseHelper,
					EventScribeApplication.getAccountDetails(), presentation);
		} else {
			pData = presentersWithPdfs.getPresenterDataList();
		}

		// The handout map always comes from the schedule query, whichever list is displayed. VIP
		// name coloring applies only if the account role allows speaker features.
		populatePresenters(pData, presentersWithPdfs.getPdf(), accountPermissions.isSpeakerAllowed());

		PresentationTitleFormatter formatter = new PresentationTitleFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers());
		// The share text uses the same list shown on screen (pData), not the presenters field.
		shareable = new PresentationShareable(presentation, pData, formatter, getConfigInfo().suppressShareUrl());
		String notes = presentation.getNotes();
		// Notes are shown only to roles the RoleChecker allows as app users. Otherwise the notes
		// view keeps its layout text.
		if (accountPermissions.isAppUserAllowed() && AppUtils.hasText(notes)) {
			boostPresentationNotes.setText(notes);
		}

		if (accountPermissions.isAppUserAllowed()) {
			presentation.getPresentationData().getHasArs();
		}

		String abstractRaw = presentation.getAbstract();
		if (AppUtils.hasText(abstractRaw)) {
			int textSize = 12;
			// The abstract uses 12 by default and 24 on large or extra-large screens. Spacer
			// breaks are stripped before the HTML is styled.
			if (getResources().getBoolean(R.bool.islarge) || getResources().getBoolean(R.bool.isxl)) {
				textSize = 24;
			}
			TextViewUtils.loadStyledHtml(about_presentation, AppUtils.stripSpacerBreaks(presentation.getAbstract()), textSize);
		} else {
			about_presentation.setVisibility(View.GONE);
		}

		// Date and time are shown by default. They are hidden only when presentation settings
		// exist and explicitly turn them off.
		boolean isShown = eventJson == null || eventJson.getPresentationSettings() == null || eventJson.getPresentationSettings().showDateTime();

		if (isShown) {

			// For presentations flagged with timeDisplay, the date view shows the duration and the
			// time view is removed. Otherwise the date and a "start to end" string are shown.
			if (presentation.timeDisplay()) {
				this.time.setVisibility(View.GONE);
				this.date.setText(presentation.getTimeLength());
			} else {
				this.date.setText(presentation.getDisplayDate());
				this.time.setText(getString(R.string.start_to_end_time, presentation.getStartTime(), presentation.getEndTime()));
			}
		} else {
			// These views are collapsed to zero size rather than set to GONE.
			ViewSizeUtils.setZeroSize(this.time);
			ViewSizeUtils.setZeroSize(this.date);
		}

		if (AppUtils.hasText(presentation.getRoom())) {
			// Room text is prefixed with label field 6, giving "<label>: <room>".
			String labelText = String.format("%s: %s", labels.getField(6), presentation.getRoom());
			this.location.setText(labelText);
		}

		PresentationSettings presentationSettings = getConfigInfo().getEventJson().getPresentationSettings();
		// Conditionally display accreditation info
		if (AppUtils.hasText(presentation.presentation.getCeHours())) {
			this.cmeCredit.setVisibility(View.VISIBLE);
			// The CE color, starting text and ending text all come from presentation settings. The
			// hours are placed between the two texts via the CME_Text format, then trimmed.
			this.cmeCredit.setTextColor(Color.parseColor(presentationSettings.getCeCreditColor()));
			String ceString = String.format(getResources().getString(R.string.CME_Text), presentationSettings.getCeStartingText(),
					presentation.presentation.getCeHours(), presentationSettings.getCeEndingText()).trim();
			this.cmeCredit.setText(ceString);
		}

		// -------------- SPONSOR HOLDER STUFF ------------------
		String spPID = presentation.getHarvesterId();

		// Sponsors are matched by this event and the presentation's harvester ID.
		QueryParams params = new QueryParams();
		params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		params.put("spPID", spPID);

		List<SponsorData> sponsorInfo = sponsorManager.query(params);
		boolean sponsorIsSet = false;

		// An empty result leaves sponsorIsSet false, so the holder is collapsed below.
		if (sponsorInfo.size() != 0) {
			DelimitedRecord labelMgr = new SimpleRecord(getConfigInfo().getLabels());
			this.sponsoredByLabel.setText(labelMgr.getField(46));

			this.sponsorHolder.setVisibility(View.VISIBLE);
			int space = getResources().getDimensionPixelSize(R.dimen.double_spacer);

			for (SponsorData s : sponsorInfo) {
				ImageView spons = new ImageView(this);
				ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);

				// Becomes true once any sponsor has a logo. If none do, the holder is collapsed
				// even though image views were added.
				if (!sponsorIsSet && AppUtils.hasText(s.getSpLogo())) {
					sponsorIsSet = true;
				}

				spons.setLayoutParams(lp);
				// Padding on the left, top and bottom only gives spacing between neighbouring
				// logos in the row.
				spons.setPadding(space, space, 0, space);
				spons.setAdjustViewBounds(true);
				spons.setCropToPadding(true);

				this.sponsorsView.addView(spons);

				// Shared imageOptions reset the view before loading and cache logos in memory and
				// on disk.
				imageLoader.displayImage(spons, s.getSpLogo(), this.imageOptions);

				// Only sponsors with a URL get a click listener; the others are plain images.
				if (AppUtils.hasText(s.getSpURL())) {
					spons.setOnClickListener(new SponsorClickListener(this, s));
				}
			}
		}

		// Setting height to 0 hides the holder while keeping it in the layout.
		if (!sponsorIsSet) {
			ViewSizeUtils.setHeight(this.sponsorHolder, 0);
		}

		// Sets the scroll view to scroll to the top
		scrollview.post(new Runnable() {
			@Override
			public void run() {
				// Posted to the view's queue so it runs after the current onCreate pass. By then
				// the dynamically added rows and WebViews are in place and the view is scrolled
				// back to the top.
				scrollview.scrollTo(0, 0);
			}
		});

		// The task holds the activity weakly, so a finished activity can be collected before the
		// download completes.
		new PresenterInfoTask(this).execute();
	}

    @Override
	protected void onDestroy(){
		// The event is posted only when the activity is really finishing. A rotation that destroys
		// and recreates the activity does not announce a close.
		super.onDestroy();

		// Only notify when the activity is actually closing
		if(isFinishing()){
		    EventBus.getDefault().post(new PresentationClosedEvent());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    // Starts the manual sync service and consumes the event. Any other item falls through to
	    // the base class.
	    if (item.getItemId() == R.id.syncNotes) {
			Intent intent = new Intent(this.getApplicationContext(), ManualSyncService.class);
			this.startService(intent);
			return true;
		} else if (item.getItemId() == R.id.share) {
            // Uses the shareable built in onCreate.
            Navigator.openShareable(this, shareable);
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

	// Called when Activity is no longer active and the last state was saved
	@Override
	protected void onPause() {
        super.onPause();
        // The shared image cache is emptied whenever this screen leaves the foreground, freeing
        // headshots, logos and thumbnails.
        ImageCache.clear();
    }

    @Override
    protected void onResume() { 
	    // Runs after onCreate and on every return, so everything below is rebuilt each time the
	    // screen resumes.
	    super.onResume();

		// The slide label is hidden only when both the new-format and the old-format counts are
		// zero.
		if ((presentation.getSlidesCount(false) == 0) && (presentation.getSlidesCount(true) == 0)) {
			this.slideCountDisplay.setVisibility(View.GONE);
		} else {
			int slideCountNew = presentation.getSlidesCount(true);
			int slideCountOld = presentation.getSlidesCount(false);
			// With slide access and the correct unlock code, the label shows the new-format count
			// if it is non-zero and the old-format count otherwise. Slides for that format are
			// then downloaded for all speakers.
			boolean allowSlideAccess = ShareHelper.hasSlideAccess(presentation);

			if (allowSlideAccess && presentation.userHasCorrectUnlockCode()) {
				if (getConfigInfo().getSlideFmt().equals("3")) {
					if (slideCountNew != 0) {
						// The singular form is used only for exactly one, e.g. 1 gives "1 Slide"
						// and 7 gives "7 Slides".
						String slidesText = (slideCountNew == 1) ? " Slide" : " Slides";
						this.slideCountDisplay.setText(slideCountNew + slidesText);

						presentation.downloadSlidesForAllSpeakers(true, presentation.getPresentationData().getSlideSpeakerData());
					} else {
						String slidesText = (slideCountOld == 1) ? " Slide" : " Slides";
						this.slideCountDisplay.setText(slideCountOld + slidesText);

						presentation.downloadSlidesForAllSpeakers(false, presentation.getPresentationData().getSlideSpeakerData());
					}
				} else {
					if (slideCountNew != 0) {
						String slidesText = (slideCountNew == 1) ? " Slide" : " Slides";
						this.slideCountDisplay.setText(slideCountNew + slidesText);

						presentation.downloadSlidesForAllSpeakers(true, presentation.getPresentationData().getSlideSpeakerData());
					} else {
						String slidesText = (slideCountOld == 1) ? " Slide" : " Slides";
						this.slideCountDisplay.setText(slideCountOld + slidesText);

						presentation.downloadSlidesForAllSpeakers(false, presentation.getPresentationData().getSlideSpeakerData());
					}
				}
			} else if (getConfigInfo().getSlideFmt().equals("3")) {
				int count = 0;
				// Counts speakers that have at least one slide. requireNonNull throws
				// NullPointerException if the presentation data has no speaker list.
				for (SlideSpeakerData data : Objects.requireNonNull(presentation.getPresentationData().getSlideSpeakerData())) {
					if (data.getSlideCount() > 0) {
						count++;
					}
				}

				if (count > 0) {
					this.slideCountDisplay.setText(count + " Slides");
				} else {
					this.slideCountDisplay.setText(count + " Slide");
				}
			} else {
				// Adds one for each presenter stored in the presenters field by onCreate.
				int count = 0;
				for (PresenterData presenter : presenters) {
					count += 1;
				}

				if (count <= 0) {
					this.slideCountDisplay.setText(count + " Slides");
				} else {
					this.slideCountDisplay.setText(count + " Slide");
				}
			}
		}

		// Audio exists
		if (!presentation.hasAudio(false, presentation.getPresentationData()) && !presentation.hasAudio(true, presentation.getPresentationData())) {
			// The audio label is hidden only when neither slide format has audio.
			this.hasAudioText.setVisibility(View.GONE);
		} else {
			this.hasAudioText.setVisibility(View.VISIBLE);
		}

		// Reloads the presentation state from the database so changes made on other screens show
		// on return.
		presentationManager.refresh(presentation);

		BaseDao scheduleDataDao = new ScheduleDataDao(this.getApplicationContext());
		QueryParams scheduleParams = new QueryParams();
		scheduleParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		scheduleParams.put("schedulePresentationID", presentation.getId());
		// The schedule row for this presentation is reloaded on each resume. It drives the handout
		// PDF and the menu button choices below, and may be null.
		schedule = (ScheduleData) scheduleDataDao.findFirst(scheduleParams);

		if (schedule != null && AppUtils.hasText(schedule.getPdfUrl())) {
			// The cache key built from the PDF token and URL also serves as the file name in the
			// public Downloads folder.
			ScheduleCacheKey cacheKeyGenerator = new ScheduleCacheKey(schedule.getPdfToken(), schedule.getPdfUrl());

			if (!isWifiOnlyEnabled() || AppUtils.isWifiConnected(this.getApplicationContext())) {
				String key = cacheKeyGenerator.buildKey();
				File schedulePdfDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				
				File file = new File(schedulePdfDirectory, key);
				if (!file.exists() && AppUtils.hasPermissions(EventScribeApplication.getInstance(), StoragePermissionRequest.STORAGE_PERMISSIONS)) {
					// Same rule as the presentation PDF: fetch only if missing and storage
					// permission is granted, on the background executor.
					BackgroundExecutor.instance.execute(new PdfDownloader(this, file));
				}
			}
		}

		// Build the secondary menu
		String buttons = presentation.getButtons();
		// The menu bar is built only when the presentation defines a comma-separated button list.
		if (AppUtils.hasText(buttons)) {
			new Presentation(null);
			String[] buttonList = buttons.split(",");
			PresentationBookmarkCallback presentationBookmarkCallback = new PresentationBookmarkCallback(this);

			// Pick the handout button for the slide state
			if (presentation.getSlidesCount(false) == 0) {
				// The entry at index 4 is replaced according to slide state. The list must have at
				// least five entries, or this assignment throws ArrayIndexOutOfBoundsException.
				buttonList[4] = "52";
			} else if (schedule != null && AppUtils.isYesValue(schedule.getPamsu())) {
				buttonList[4] = "68";
			} else {
				buttonList[4] = "48";
			}

			// The entry at index 0 is chosen only when the schedule reports an updated slide count
			// above zero. parseInt throws NumberFormatException for non-numeric text.
			if (schedule != null && AppUtils.hasText(schedule.getPresentationSlideCountUpdated()) && Integer.parseInt(schedule.getPresentationSlideCountUpdated()) > 0) {
				// Pick the notes button depending on saved notes and audio
				QueryParams noteParams = new QueryParams();
				noteParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				noteParams.put("notesPresentationID", presentation.getId());
				// Only notes with non-empty text count as saved notes.
				noteParams.notEqual("notesText", "");
				SlideDataStore store = new SlideDataStore(getApplicationContext());
				List<?> userNotes = store.query(noteParams);
				// With no saved notes, the first entry takes one fixed value. With notes, it
				// depends on whether the schedule has MP3 audio segments.
				if (userNotes.size() == 0) {
					buttonList[0] = "3";
				} else {
					if (AppUtils.isYesValue(schedule.getPresentationAudioMP3Segments())) {
						buttonList[0] = "64";
					} else {
						buttonList[0] = "63";
					}
				}
			}

			// The builder carries the presentation, schedule, account and shareable. Menu buttons
			// read that state when they are created and tapped.
			BaseMenuButton.MenuButtonBuilder buttonBuilder = new BaseMenuButton.MenuButtonBuilder(this);
			buttonBuilder.setSessionData(presentationBookmarkCallback);
			buttonBuilder.setPresentation(presentation);
			buttonBuilder.setConference(getConference());
			buttonBuilder.setAccount(EventScribeApplication.getAccountDetails());
			buttonBuilder.setShareable(shareable);
			buttonBuilder.setSchedule(schedule);
			buttonBuilder.setTileListener(getReporter());

			// The secondary bar shows the presentation menu JSON, restricted to the actions in
			// buttonList.
			SecondaryMenuBar menuBar = new SecondaryMenuBar.Builder().setActivity(this).setImageLoader(imageLoader).setConference(getConference())
					.setMenuJson(getConference().getConfig().getPresentationJson()).setBarImageView(secondaryMenuBackground).setBackgroundLayout(secondaryMenuLayout)
					.setButtonContainer(secondaryMenuIconLayout).setMenuItemState(buttonBuilder).setSelectedActions(Arrays.asList(buttonList)).build();

			menuBar.populate();
		}

		// The tertiary bar's JSON is filtered to the current account role, with no fixed action
		// list and no bookmark callback.
		PresentationRoleFilter filter = new PresentationRoleFilter(getConfigInfo());

		String filteredJson = filter.filterRoles(EventScribeApplication.getAccountDetails().getRole(), 
				getConfigInfo().getEventJson().getBoostSettings().getBoostPresentationRoles());
		
		if (AppUtils.hasText(filteredJson)) {
			BaseMenuButton.MenuButtonBuilder buttonBuilder = new BaseMenuButton.MenuButtonBuilder(this);
			buttonBuilder.setPresentation(presentation);
			buttonBuilder.setConference(getConference());
			buttonBuilder.setAccount(EventScribeApplication.getAccountDetails());
			buttonBuilder.setShareable(shareable);
			buttonBuilder.setSchedule(schedule);
			buttonBuilder.setTileListener(getReporter());

			SecondaryMenuBar menuBar = new SecondaryMenuBar.Builder().setActivity(this).setImageLoader(imageLoader).setConference(getConference())
					.setMenuJson(filteredJson).setBarImageView(tertiaryMenuBackground).setBackgroundLayout(tertiaryMenuLayout)
					.setButtonContainer(tertiaryMenuIconLayout).setMenuItemState(buttonBuilder).build();

			menuBar.populate();
		} else {
			// With no buttons left after role filtering, the tertiary bar is collapsed to zero
			// height.
			ViewSizeUtils.setHeight(tertiaryMenuLayout, 0);
		}

		// Returning early means the player service starts only when the presentation has audio in
		// at least one slide format.
		if (!presentation.hasAudio(true, presentation.getPresentationData()) && !presentation.hasAudio(false, presentation.getPresentationData())) {
			return;
		}

		// The service receives the presentation ID and event ID as string extras. It is started on
		// every resume that reaches this point.
		Intent intent = new Intent(this, PresentationPlayerService.class);
		intent.putExtra("presentationIdExtra", presentation.getId());
		intent.putExtra("eventIdExtra", this.getConference().getEventId());
		this.startService(intent);
	}

	// Set up the menu and banner
	@Override
	protected void setUpViews() { 		
		// The menu handler comes from the factory for this conference.
		this.menuHandler = MenuFactory.createMenu(14, getConference());
		
		// A banner loader is installed only when config enables banners on the presentation
		// abstract screen. Its banners are requested for the "Presentations" section.
		if (getConfigInfo().showPresAbstractBanner()) {
			BannerBuilder builder = new BannerBuilder(getAppInfo(), getBannerManager(), this.imageLoader, getReporter());
			setBannerLoader(builder.build("Presentations"));
		}
	}
	
	/**
	 * Populates a view with data for each presenter retrieved.
	 * @param presenterList The list of presenters to add to the view.
	 * @param vipColoring Whether the presenter should have their name colored with the VIP color. 
	 */
	private void populatePresenters(List<PresenterData> presenterList, Map<String, ScheduleCacheKey> handoutMap, boolean vipColoring) { 
		// Reused for every row and cleared at the start of each iteration, so each name is built
		// fresh.
		StringBuilder nameBuilder = new StringBuilder();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		EventJson eventJson = getConfigInfo().getEventJson();
		// Roles are shown unless event settings exist and suppress speaker roles. A missing
		// eventJson or missing settings counts as not suppressed.
		boolean hideRole = (eventJson != null && eventJson.getSettings() != null && eventJson.getSettings().isSpeakerRoleSuppressed());

        // Load display options
        ImageOptions.ImageOptionsBuilder optionsBuilder = new ImageOptions.ImageOptionsBuilder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);

        // Create the params
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not density-scaled.
        params.setMargins(0, 10, 0, 10);

		List<ImageView> pics = new ArrayList<>();
		// Set once any row has shown a photo and never reset within the loop. The VIP border check
		// and the final cleanup both read it.
		boolean hasPic = false;
		
		for (final PresenterData presenter : presenterList) {
			nameBuilder.setLength(0);
			
			// Inflate a presenter row
			View presenterView = inflater.inflate(R.layout.presentation_presenter_row, null);
			
			// Add on-click that loads presenter info
			presenterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each row opens the details screen for its own presenter; the ID is captured
					// through the final loop variable.
					Navigator.openPresenterDetails(PresentationDisplayActivity.this, presenter.getId());
				}
			});
			
			// Holds the name of a presenter
			TextView presenterName = (TextView) presenterView.findViewById(R.id.row_title_tv);
			
			nameBuilder.append(presenter.getFulln());
			presenterName.setText(nameBuilder.toString());
			
			// Holds the presenter's company name
			if (AppUtils.hasText(presenter.getOrg())) {
				TextView presenterCompany = (TextView) presenterView.findViewById(R.id.row_subhead_tv);
				presenterCompany.setVisibility(View.VISIBLE);
				presenterCompany.setText(presenter.getOrg());
			}

            RoundedImageView headshot = (RoundedImageView) presenterView.findViewById(R.id.row_icon_iv);

			// Headshots without a photo URL are made INVISIBLE and remembered, so they still
			// reserve space and keep names aligned with rows that do have photos.
			if (AppUtils.hasText(presenter.getPhoto())) {
                imageLoader.displayImage(headshot, presenter.getPhoto(), optionsBuilder.build(), new ProgressImageListener());
                hasPic = true;
            } else {
                headshot.setVisibility(View.INVISIBLE);
                pics.add(headshot);
            }

			// Colors name if VIP
			if (vipColoring && presenter.isVip()) {
				// The VIP color is applied to the name. The headshot border also gets it once any
				// row so far has shown a photo.
				int vipColor = getResources().getColor(R.color.vip);
				presenterName.setTextColor(vipColor);
				if (hasPic) {
					headshot.setBorderColor(vipColor);
				}
			}
			
			ImageView handoutButton = (ImageView) presenterView.findViewById(R.id.presenter_handout_iv);
			
			File pdf = null;
			int handoutVersion = 0;
			File presentationDownloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			
			// Without versioned slides, the handout file name is the schedule cache key for this
			// presenter. With versioned slides, it is the file name from the speaker's versioned
			// PDF URL. parseInt on the presenter's hid throws if that value is not numeric.
			if (!getConfigInfo().hasVersionedSlides() && handoutMap.containsKey(presenter.getId())) {
				ScheduleCacheKey handoutKey = handoutMap.get(presenter.getId());
				String key = handoutKey.buildKey();
				pdf = new File(presentationDownloadDirectory, key);
			} else if (getConfigInfo().hasVersionedSlides() && presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(presenter.hid)) != null) {
				handoutVersion = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(presenter.hid)).getHandoutVersion();
				// Handout version 0 means no handout, so pdf stays null and the button stays
				// invisible.
				if (handoutVersion != 0) {
					String handoutKey = AppUtils.getFileNameFromUrl(presentation.getPDFUrl(presenter.hid, handoutVersion));
					pdf = new File(presentationDownloadDirectory, handoutKey);
				}
			}
			
			// Hidden by default and shown only when a handout file location was determined.
			handoutButton.setVisibility(View.INVISIBLE);
			
			if (pdf != null) {
				final File handoutFile = pdf;
				final int version = handoutVersion;
				handoutButton.setVisibility(View.VISIBLE);
				handoutButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Access is checked on each tap. Without slide access or the correct
						// unlock code, a toast event is posted instead of opening anything.
						boolean hasSlideAccess = ShareHelper.hasSlideAccess(presentation);

						if (!hasSlideAccess || !presentation.userHasCorrectUnlockCode()) {
							EventBus.getDefault().post(new ToastSettings(getString(R.string.handout_access_level), 2500L, getConfigInfo().getNavBgColor(), getConfigInfo().getNavFgColor()));
						} else if (handoutFile.exists()) {
							Navigator.openPdf(v.getContext(), handoutFile);
						} else {
							if (isWifiOnlyEnabled() && !AppUtils.isWifiConnected(v.getContext())) {
								Toast.makeText(v.getContext(), "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
							} else {
								// Non-versioned handouts use the cache key's suffix as the link.
								// Versioned ones use the speaker's versioned PDF URL.
								if (!getConfigInfo().hasVersionedSlides()) {
									ScheduleCacheKey shortKey = handoutMap.get(presenter.getId());
									String urlKey = shortKey.getSuffix();
									Navigator.openWebLink(v.getContext(), urlKey);
								} else {
									Navigator.openWebLink(v.getContext(), presentation.getPDFUrl(presenter.hid, version));
								}
							}
						}
					}
				});
			}
			
			// The role is shown with a trailing colon, e.g. "Moderator:", only when roles are not
			// suppressed and the presenter has one.
			if (!hideRole) {
				TextView presenterRole = (TextView) presenterView.findViewById(R.id.role_tv);
				String role = presenter.getRole();
				if (AppUtils.hasText(role)) {
					presenterRole.setText(role + ":");
					presenterRole.setVisibility(View.VISIBLE);
				}
			}

			// Rows are appended in the order of presenterList.
			this.presenterHolder.addView(presenterView, params);
		}
		
		// When no presenter has a photo, all placeholder headshots are removed with GONE so the
		// names move left. If at least one photo exists, the placeholders stay invisible to keep
		// alignment.
		if (!hasPic) {
			for (ImageView v : pics) {
				v.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Downloads presenter info in the background.
	 */
	private static class PresenterInfoTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Weak reference so a destroyed activity can be collected while the task runs; every
		 * callback must handle a cleared reference.
		 */
		private WeakReference<PresentationDisplayActivity> activityRef;

		PresenterInfoTask(PresentationDisplayActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// If the activity is already gone, no slide download is attempted.
			PresentationDisplayActivity activity = activityRef.get();
			if (activity == null) {
				return null;
			}
			// Runs on the AsyncTask worker thread with the conference and the harvester ID of the
			// displayed presentation.
			new SlideDownloader2(activity.getConference(), activity.presentation.getHarvesterId()).execute();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			PresentationDisplayActivity activity = activityRef.get();
			Log.d("PresDisplayActivity", "finished downloading presenter info");
			if (activity == null) {
				return;
			}
			// The downloading flag is cleared after the background step, whether or not
			// onPreExecute set it.
			activity.presentation.setDownloadingData(false);
		}

		@Override
		protected void onPreExecute() {
			PresentationDisplayActivity activity = activityRef.get();

			// With unversioned slides, the downloading flag is not set before the background work.
			if (!activity.getConfigInfo().hasVersionedSlides()) {
				return;
			}

			// Seconds until the presentation starts: the start time in Unix seconds minus the
			// current time converted from milliseconds. A start 600 seconds from now gives 600,
			// and a past start gives a negative value.
			long time = (Long.parseLong(activity.presentation.getStartUNIX()) - (System.currentTimeMillis() / 1000));
			int sessionTimeFlag = time < 0 ? -1 : (time == 0 ? 0 : 1);

			Log.d("PresDisplayActivity", "downloading presenter info");
			activity.presentation.setDownloadingData(true);
		}
	}

	/**
	 * Every download path in this activity checks this flag together with AppUtils.isWifiConnected
	 * before using the network.
	 */
	private boolean isWifiOnlyEnabled() {
        return getSettingsInfo().isWifiOnly();
    }
}
