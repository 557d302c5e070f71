/*
 * Full-screen poster viewer with notes, bookmarking and audio control. onCreate reads the poster
 * from the intent and sets up the WebView, notes field, navigate/notes footer and audio button;
 * after recreation it restores the tool and audio flags. onResume refreshes the poster from the
 * database and renders its cached image. onPause saves notes and bookmark locally and queues
 * SyncData records for upload, while audio is driven over EventBus through posted start, play and
 * pause events and received loaded and playing events.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.events.AudioLoadedEvent;
import com.velnevio.mydefaultpname.posters.events.AudioPauseEvent;
import com.velnevio.mydefaultpname.posters.events.AudioPlayEvent;
import com.velnevio.mydefaultpname.posters.events.AudioPlayingEvent;
import com.velnevio.mydefaultpname.posters.events.AudioStartEvent;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import util.text.builder.helper.TextBuilder;
import com.j256.ormlite.dao.Dao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;
import java.util.LinkedHashMap;

public class PosterShowActivity extends BaseEventActivity implements RadioGroup.OnCheckedChangeListener {
	PosterData poster = null;
	Dao<PosterData, String> posterDao = null;
	/**
	 * Set by bookmark taps and note edits. onResume clears it, and onPause uses it to decide
	 * whether to queue a full PosterData sync record.
	 */
	boolean dataChanged = false;
	/**
	 * The notes as they were when the screen was created; onPause compares against this to detect
	 * edits.
	 */
	String originalNotes = null;
	/**
	 * 1 means navigate mode and 2 means notes mode. It is saved in onSaveInstanceState so a
	 * recreated screen reopens the notes field.
	 */
	private int currentTool = 1;

	private WebView webView = null;
	private ImageView bookmarkIcon = null;
	private ImageView posterBookmarkButton = null;
	private EditText notesEditText = null;

	private Bitmap audioPauseBitmap = null;
	private Bitmap audioPlayBitmap = null;
	private ImageView audioToggle = null;

	private boolean audioLoaded = false;
	private boolean audioPlaying = false;

	/**
	 * Static intent generator
	 *
	 * @param context parent context for activity starts
	 * @param poster the poster to be shown
	 * @return intent that opens this activity
	 */
	public static Intent createIntent(Context context, PosterData poster) {
		// onCreate reads the poster back with getSerializableExtra under the same "posterData"
		// key.
		Intent myIntent = new Intent(context, PosterShowActivity.class);
		myIntent.putExtra("posterData", poster);
		return myIntent;
	}
	
	/**
	 * Returns the nav foreground color. It starts as the app's default button color and is
	 * replaced by parseColorIfPresent on the configured string only when the config has the
	 * next-gen version. The footer items and the audio button are tinted with it.
	 */
	private int addNavContainer() {
		String navColorStr = getConfigInfo().getNavFgColor();
		int navColor = getResources().getColor(R.color.ios_actionbar_button);
		if(getConfigInfo().hasNextGenVersion()){
			navColor = AppUtils.parseColorIfPresent(navColorStr, navColor);
		}
		return navColor;
	}

	/**
	 * Sets up the poster view, the notes field, the footer bar and the audio controls.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while the poster is read or its audio plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.poster_show_new);

		poster = (PosterData) getIntent().getSerializableExtra("posterData");
		
		posterDao = databaseHelper.getPosterDao();
		
		webView = (WebView) findViewById(R.id.poster);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		bookmarkIcon = (ImageView) findViewById(R.id.bookmark);
		final ImageView share = (ImageView) findViewById(R.id.slide_share);
		
		notesEditText = (EditText) findViewById(R.id.poster_notes);
		notesEditText.setText("");
		// A null note counts as empty. If nothing is typed into a poster without notes, onPause
		// sees "" equal to "" and records no edit.
		originalNotes = (poster.getNotes()!=null) ? poster.getNotes() : "";
		if(poster.getNotes() != null){
			notesEditText.append(poster.getNotes());
		}
		
		LinkedHashMap<String, String> m = new LinkedHashMap<String, String>(2);
		m.put(getString(R.string.navigate),getString(R.string.navigate));
		m.put(getString(R.string.notes),getString(R.string.notes));
		// currentTool is still 1 on first creation, so the bar starts on navigate; a saved notes
		// state is applied later through gotoNotes.
		String defaultCheck = (currentTool==2) ? getString(R.string.notes) : getString(R.string.navigate);

		FilterMenuController.FilterBarBuilder builder = new FilterMenuController.FilterBarBuilder(this);
		builder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
		builder.setForegroundColor(getConfigInfo().getNavFgColor());
		builder.setBackgroundColor(getConfigInfo().getNavBgColor());
		builder.setOnCheckedChangeListener(this);
		builder.setFooterLayout(R.layout.poster_footer_tools);
		builder.setButtonLayout(R.layout.slide_tools_footer_radio_button);
		builder.setSearchLayout((ViewGroup) findViewById(R.id.poster_show_layout));
		builder.setFilters(m);
		builder.setSelected(defaultCheck);
		builder.setAnchor(((getResources().getConfiguration().orientation) == Configuration.ORIENTATION_LANDSCAPE) ?
				findViewById(R.id.slide_view_group) : findViewById(R.id.slide_next));
		builder.build().show();

		RelativeLayout bar = (RelativeLayout) findViewById(R.id.filter_footer);
		int navItemColor = addNavContainer();
		String bgColorStr = getConfigInfo().getNavBgColor();
		int bgColor = getResources().getColor(R.color.actionbar_background);
		if(getConfigInfo().hasNextGenVersion()){
			bgColor = AppUtils.parseColorIfPresent(bgColorStr, bgColor);
		}
		// Tints the direct children of the footer. Text views take the nav color as text color,
		// and image drawables are mutated first so the tint does not spread to other users of the
		// same drawable.
		for (int i = 0; i < bar.getChildCount(); i++) {
			View child = bar.getChildAt(i);
			if(child instanceof TextView){
				((TextView) child).setTextColor(navItemColor);
			}else if(child instanceof ImageView){
				((ImageView)child).getDrawable().mutate().setTint(navItemColor);
			}
		}
		bar.setBackground(new ColorDrawable(bgColor));

		posterBookmarkButton = (ImageView) findViewById(R.id.poster_bookmark);
		
		audioToggle = (ImageView) findViewById(R.id.audio_toggle);

		posterBookmarkButton.setOnClickListener(bookmarkClickListener);
		
		//Decide if we want audio
		if(poster.hasAudio()) {
			
			// The bitmaps are decoded only for posters with audio. Other posters leave them null
			// and keep the toggle invisible.
			audioPauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audiopause);
			audioPlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audioplay);
			audioToggle.setVisibility(View.VISIBLE);
			
		} else {
			
			audioToggle.setVisibility(View.INVISIBLE);
		}
		
		// On recreation, the saved tool and audio flags are restored and no AudioStartEvent is
		// posted again; only a fresh start posts one.
		if(savedInstanceState != null) {
			
			int tool = savedInstanceState.getInt("toolState");
			if(tool == 2) {
				gotoNotes(null);
			}
			
			audioPlaying = savedInstanceState.getBoolean("audioIsPlayingState", false);
			audioLoaded = savedInstanceState.getBoolean("audioLoadState", false);
			
		} else {
		
			if(poster.hasAudio()) {
			
				// Shows the pause image right away because audio is being started. audioPlaying
				// stays false until an AudioPlayingEvent arrives.
				audioToggle.setImageBitmap(audioPauseBitmap);

				EventBus.getDefault().post(new AudioStartEvent());

				audioToggle.getDrawable().mutate().setTint(addNavContainer());
			}
		}
	}

	@Subscribe
	public void onEvent(AudioPlayingEvent event) {
		
		// EventBus may deliver on a background thread, so the view change is posted to the UI
		// thread.
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				
				audioToggle.setImageBitmap(audioPauseBitmap);
				audioPlaying = true;
			}
		});
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#onOptionsItemSelected(android.view.MenuItem)
	 * Start sharing Options Menu here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int i = item.getItemId();
        if (i == R.id.share) {
            // The PosterShareable honours the config's suppress-URL setting, so no short link is
            // added to the share when that setting is on.
            Navigator.openShareable(this, new PosterShareable(poster, getConfigInfo().suppressShareUrl()));
            return true;

        }
        return super.onOptionsItemSelected(item);
	}

	/**
	 * Saves the notes and bookmark and queues them for syncing.
	 */
	@Override
	protected void onPause() {
		// The edited text is copied into the poster first, so both the notes check and the later
		// database update use the current text.
		poster.setNotes(notesEditText.getText().toString());
		SyncDataDao syncDao = new SyncDataDao(this, getConference());
		// For example, original "x" and current "xy" store a PosterNotesData record and start an
		// immediate sync for it. dataChanged is also set, so a PosterData record follows.
		if(!originalNotes.equals(poster.getNotes())){
			poster.setNotes(notesEditText.getText().toString());
			dataChanged = true;
			
			SyncData sd = new SyncData();
			sd.setDataId(poster.getPosterID());
			sd.setDataType("PosterNotesData");
			sd.setPostData(poster.getSyncPostNotesData(EventScribeApplication.getAccountDetails()));
			syncDao.create(sd);
			Navigator.startSyncNow(getApplicationContext(), sd);
		}
		
		// Bookmark taps also set dataChanged, so a PosterData record is queued even without note
		// edits. That record waits for the auto-sync service started next rather than an immediate
		// sync.
		if(dataChanged){
			SyncData sd = new SyncData();
			sd.setDataId(poster.getPosterID());
			sd.setDataType("PosterData");
			sd.setPostData(poster.getSyncPostData(EventScribeApplication.getAccountDetails()));
			syncDao.create(sd);
		}
		Navigator.startAutoSyncService(getApplicationContext(), getConference().getEventId());
		try {
			posterDao.update(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Audio is paused only when the screen is finishing, so a rotation does not post a pause.
		if(isFinishing() && poster.hasAudio()) {
			
			EventBus.getDefault().post(new AudioPauseEvent());
		}
		
		super.onPause();
	}
	
	/**
	 * Reloads the poster and shows its image.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Refresh loads the stored row into the same object, so changes saved elsewhere while
			// this screen was paused show up here.
			posterDao.refresh(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Reset here so only changes made during this visible period trigger a PosterData record
		// in the next onPause.
		dataChanged = false;

		// Wraps the cached image file's absolute path in a full-width table and loads it into the
		// WebView. This uses the same lookup as PosterShareable.getShareFile.
		String dataString = TextBuilder.join(
				"<html><head></head><body valign=\"center\" height=\"100%\"><table width=\"100%\" height=\"100%\" align=\"center\" valign=\"center\">\n"
						+ "   <tr><td><img width=\"100%\" src=\"file://", ImageCache.getCachedFile(poster
						.getFilenameURL(EventScribeApplication.getAccountDetails(),
								null, null, EventScribeApplication.getAccountDetails().getPosterQuality(), false))
						.getAbsolutePath(), "\" ></td></tr></table></body></html>");
		TextViewUtils.loadStyledHtml(webView, dataString, 24);
		if (AppUtils.isYesValue(poster.getBookmarked())) {
			bookmarkIcon.setVisibility(View.VISIBLE);
		} else {
			bookmarkIcon.setVisibility(View.GONE);
		}
		
		if(poster.hasAudio()) {
			if(audioPlaying) {
				
				audioToggle.setImageBitmap(audioPauseBitmap);
				
			} else {
				
				audioToggle.setImageBitmap(audioPlayBitmap);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		  savedInstanceState.putInt("toolState", currentTool);
		  savedInstanceState.putBoolean("audioLoadState", audioLoaded);
		  savedInstanceState.putBoolean("audioIsPlayingState", audioPlaying);
		  super.onSaveInstanceState(savedInstanceState);
	}
	
	public void gotoNav(View v) {
		currentTool = 1;
		notesEditText.setVisibility(View.GONE);
	}

	public void gotoNotes(View v) {
		currentTool = 2;
		notesEditText.setVisibility(View.VISIBLE);
		// Only bring up the soft keyboard when the device has no hardware keys
		boolean hardKeyboard = EventScribeApplication.getInstance().getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
		if(!hardKeyboard){
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput( InputMethodManager.SHOW_IMPLICIT, 0);
			// The always-visible keyboard mode is set only if the notes field actually took focus.
			if(notesEditText.requestFocus()){
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
	}

	private View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dataChanged = true;
			if(AppUtils.isYesValue(poster.getBookmarked())) {
				poster.toggleBookmark(EventScribeApplication.getAccountDetails(),false);
				bookmarkIcon.setVisibility(View.GONE);
			} else {
				poster.toggleBookmark(EventScribeApplication.getAccountDetails(),true);
				bookmarkIcon.setVisibility(View.VISIBLE);
			}
			try {
				posterDao.update(poster);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	};

	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#setUpViews()
	 */
	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(14, getConference());
	}

	public void toggleAudio(View v) {
		
		// Pausing clears audioPlaying at once. Playing leaves it false until an AudioPlayingEvent
		// sets it.
		if(audioPlaying) {
			
			audioToggle.setImageBitmap(audioPlayBitmap);
			EventBus.getDefault().post(new AudioPauseEvent());
			audioPlaying = false;

			// setImageBitmap installs a new drawable, so the tint is reapplied after each image
			// swap.
			audioToggle.getDrawable().mutate().setTint(addNavContainer());
		} else {
			
			audioToggle.setImageBitmap(audioPauseBitmap);
			EventBus.getDefault().post(new AudioPlayEvent());

			audioToggle.getDrawable().mutate().setTint(addNavContainer());
		}
	}
	
	@Subscribe
	public void onEvent(AudioLoadedEvent event) {
		
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				
				audioLoaded = true;
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button's tag holds its filter label, which is matched against the localized
		// navigate and notes strings; any other tag changes nothing.
		String tagString = (String) group.findViewById(checkedId).getTag();
		String navigateString = getString(R.string.navigate);
		String notesString = getString(R.string.notes);
		String tagText = tagString;
		if(tagText.equals(navigateString)){
			gotoNav(null);
		}else if(tagText.equals(notesString)){
			gotoNotes(null);
		}
	}
}
