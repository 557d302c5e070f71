/*
 * Shows a presentation's slides in a swipeable pager and lets the user navigate, draw, highlight,
 * erase, bookmark and type notes for each slide. onCreate reads the intent extras and any saved
 * state, loads the presentation, decides what the user may access, and builds the pager, tool bar,
 * color pickers and audio toggle. The pager adapter builds a DrawingPage for each page it creates
 * and stores it in drawingPages under its 1-based slide number. onIndexChanged, the page-change
 * listener and the tool-mode methods then read that map at currentSlide. Notes are NotesData rows
 * found or created through notesDao and written when the slide changes or the activity pauses,
 * while audio state is exchanged through EventBus events posted and received here.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.adapters.SlideListAdapter;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.drawing.DrawingPage;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.interfaces.IndexListener;
import com.velnevio.mydefaultpname.navigation.NavigationFragment;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.presentations.ArsUrlBuilder;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.events.AudioPlayEvent;
import com.velnevio.mydefaultpname.presentations.events.AudioResumeEvent;
import com.velnevio.mydefaultpname.presentations.events.AudioSelectionEvent;
import com.velnevio.mydefaultpname.presentations.events.AudioStopEvent;
import com.velnevio.mydefaultpname.presentations.events.SlideAudioEvent;
import com.velnevio.mydefaultpname.presentations.events.SlideIndexEvent;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSize;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleDataDao;
import com.velnevio.mydefaultpname.transformers.SlidePageTransformer;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.views.SlowHackyViewPager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Serves as the IndexListener, so a slide can be selected through onIndexChanged, and as the
 * listener for the radio buttons of the tool bar.
 */
public class SlideShowActivity extends BaseActivity implements IndexListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * List of slides that showSlideSelect wraps in a popup; built once in setupSlideList.
	 */
	ListView slideList = null;
	/**
	 * Shows "current/total", "1/1" without access, or the no-slides label.
	 */
	TextView slideCounter = null;
	
	ImageView nextButton = null;
	ImageView previousButton = null;
	SlowHackyViewPager slidePager = null;
	/**
	 * Starts true, so a fresh start with no start option resolves to navigation mode; it is saved
	 * and restored across recreation with the other mode flags.
	 */
	boolean navigating = true;
	/**
	 * Taken from databaseHelper in onCreate; findOrCreateNotes and saveNotes both go through it.
	 */
	Dao<NotesData, Integer> notesDao = null;
	
	/**
	 * Shows playBitmap while audio is stopped and pauseBitmap while it plays; each change re-tints
	 * it with the header foreground color.
	 */
	ImageView audioToggle = null;
	/**
	 * Both bitmaps are decoded only in onCreate, when the user has audio access and the
	 * presentation has audio; otherwise they stay null and the toggle is hidden.
	 */
	Bitmap pauseBitmap			= null;
	Bitmap playBitmap			= null;
	
	
	/**
	 * Made visible and brought to the front while the slide list or color popup is open; dismiss()
	 * hides it again.
	 */
	RelativeLayout dismisser = null;
	/**
	 * Records that startNoteTaking has already forced the keyboard open, so the forced toggle is
	 * not repeated; hideKeyboard clears it.
	 */
	boolean softInputShown = false;
	SlideListAdapter slideListAdapter = null;
	/**
	 * Set in onCreate from the account preference, and set by playAudio; onIndexChanged uses it to
	 * choose between playing and pausing, and the SlideIndexEvent handler uses it to decide
	 * whether to advance.
	 */
	private boolean autoPlayAudio = false;
	/**
	 * Read from "optionExtra"; on a fresh start the value 1 puts the activity straight into note
	 * taking.
	 */
	private int startOption = 0;
	private ImageView arsIcon;
	/**
	 * Starts true, so on a fresh start autoPlayAudio depends only on the account setting;
	 * pauseAudio clears it, AudioResumeEvent sets it and saved state restores it.
	 */
	private boolean audioPlaying = true;
	/**
	 * -1 means no speaker was selected; any other value limits slide counts, bitmaps and notes to
	 * that speaker's deck.
	 */
	private int speakerId = -1;
	/**
	 * Written as a string into each NotesData version whenever notes are saved or a bookmark is
	 * toggled.
	 */
	private int slideVersion = -1;
	
	/**
	 * Created on the first tap of the color picker button and reused afterwards.
	 */
	protected PopupWindow colorPopup = null;


	/**
	 * Debounces toggleBookmark: if a toggle was accepted at 5000 ms of elapsed time, a tap at 5600
	 * ms is ignored (600 < 1000) and a tap at 6000 ms is accepted.
	 */
	private int bookmarkIntervalMs = 1000;
	private long lastBookmarkTime  = 0;
	/**
	 * Hex string of the current stroke color; onCreate defaults it to "#ff0000", saved state
	 * restores it and setDrawColor updates it.
	 */
	protected String drawColor;
	
	



	/**
	 * Starts from the resource color. Only when the config has the next-gen version is the nav bar
	 * hex parsed, with the resource color passed as the fallback.
	 */
	private int headerBackgroundColor() {
		String navBarBgHex = getConfigInfo().getNavBgColor();
		int color = getColor(R.color.actionbar_background);

		if(getConfigInfo().hasNextGenVersion()){
			color = AppUtils.parseColorIfPresent(navBarBgHex, color);
		}
		return color;
	}

	/**
	 * Uses the same rule as headerBackgroundColor, applied to the foreground hex and the button
	 * color resource.
	 */
	private int headerForegroundColor() {
		String navBarFgHex = getConfigInfo().getNavFgColor();
		int color = getColor(R.color.ios_actionbar_button);

		if(getConfigInfo().hasNextGenVersion()){
			color = AppUtils.parseColorIfPresent(navBarFgHex, color);
		}
		return color;
	}

	/**
	 * True only when the config enables the response system and the presentation's comma-separated
	 * button list has an entry exactly equal to "80". For example, "12,80,7" matches, but "12, 80"
	 * does not, because split leaves " 80" with its space.
	 */
	private boolean hasResponseButton() {
		if (getConfigInfo().hasAudienceResponseSystem()) {
			if(AppUtils.hasText(presentation.getButtons())) {
				String[] buttonsArray = presentation.getButtons().split(",");
				for(String button : buttonsArray) {
					if(button.equals("80")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Creates one page view per slide, reading the outer activity's updatedSlides and speakerId
	 * fields when it counts and loads slides.
	 */
	public class SimplePagerAdapter extends PagerAdapter {
		ImageOptions imageOptions = null;
		private LayoutInflater inflater;
		private Presentation presentation;

		SimplePagerAdapter(Presentation presentation, int speakerId) {
			this.presentation = presentation;
			inflater = getLayoutInflater();

			// Caching is turned off and a placeholder is shown for the slide bitmaps loaded by
			// this adapter.
			ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
			builder.setCacheEnabled(false);
			builder.setShowPlaceholder(true);
			imageOptions = builder.build();
		}

		@Override
		public int getCount() {
			// Never returns 0, so a presentation without slides still gets one page, which carries
			// only notes: 0 slides gives 1 page, 12 slides give 12 pages.
			if (presentation
					.getSlidesCount(updatedSlides, speakerId) == 0) {
				return 1;
			} else {
				return presentation
						.getSlidesCount(updatedSlides, speakerId);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pager positions are 0-based, while slide numbers and drawingPages keys are 1-based:
			// position 0 is page 1.
			final int page = position + 1;

			Bitmap slideBitmap, blankbm;
			View imageLayout = inflater
					.inflate(R.layout.slide_pager_image, container, false);

			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.pager_image);

			DrawingPage drawingPage = new DrawingPage();
			try {
				// Throws SlideNotDownloadedException when the slide is missing; the rest of the
				// setup is then skipped, but the inflated layout is still added so the pager has a
				// view.
				slideBitmap = SlideShowActivity.this.presentation.getSlideBitmap(page,
						updatedSlides, imageOptions, speakerId);

				// Two layers are used: the slide bitmap at the bottom and a blank bitmap of the
				// same size on top.
				BitmapDrawable[] bd = new BitmapDrawable[2];
				bd[0] = new BitmapDrawable(getResources(),
						slideBitmap);

				SlideSize slideSize = new SlideSize(
						slideBitmap.getWidth(), slideBitmap.getHeight());
				blankbm = createBlankBitmap(slideSize);
				bd[1] = new BitmapDrawable(getResources(), blankbm);

				LayerDrawable layerDrawable = new LayerDrawable(bd);

				imageView.setImageDrawable(layerDrawable);

				// The attacher supplies zoom and pan; configurePhotoView later decides whether
				// touches reach it or a drawing listener.
				PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);

				// The page's canvas is backed by its own blank bitmap sized to the slide, separate
				// from the blank layer shown in the image.
				drawingPage.setCanvas(new Canvas(createBlankBitmap(slideSize)));
				drawingPage.setAttacher(attacher);
				drawingPage.setView(imageLayout);
				NotesData notes = findOrCreateNotes(page, speakerId);
				drawingPage.setNotes(notes);
				// If an earlier DrawingPage for this slide still holds coordinates, they are
				// carried over instead of being reloaded; otherwise the stored strokes for this
				// slide's notes are loaded under the current speaker id.
				if (drawingPages.get(page) != null
						&& drawingPages.get(page).getCoords() != null) {
					drawingPage.setCoords(drawingPages.get(page).getCoords());
				} else {
					notes.setPresenterID(String.valueOf(speakerId));
					List<CoordsData> coords = loadCoordinates(notes);
					drawingPage.setCoords(new ArrayList<CoordsData>(coords));
				}
				// Replaces any earlier entry for the same page, so the map always points at the
				// newest view.
				drawingPages.put(page, drawingPage);

				// When the page being built is the current slide, it is brought fully up to date
				// here: index, tool mode, strokes redrawn on its canvas, bookmark tint and notes
				// text.
				if (page == currentSlide) {
					onIndexChanged(page);
					applyToolMode();
					applyCoordinates(drawingPage.getCoords(), drawingPage.getCanvas());
					if(AppUtils.isYesValue(drawingPages.get(page).getNotes().getNotesBookmark())) {	
						bookmarkButton.setColorFilter(getColor(R.color.yellow_es));
					} else {
						bookmarkButton.setColorFilter(getColor(R.color.white));
					}
					loadNotes();
				}
				// With no slides, getCount still gives page 1, so the notes for that page are
				// loaded even though no slide image exists.
				if (SlideShowActivity.this.presentation
						.getSlidesCount(updatedSlides, speakerId) == 0) {
					loadNotes();
				}
			} catch (SlideNotDownloadedException e) {
				// The runnable is posted to the UI thread and given this adapter.
				runOnUiThread(new SlideNotDownloadedRunnable(this));
			}

			container.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			int page = position + 1;
			if (drawingPages.get(page) != null) {
				drawingPages.get(page).release();
			}
			container.removeView((View) object);
		}
	}

	/**
	 * Uses the notes field's window token, so this works whichever view has focus.
	 */
	private void hideKeyboard() {
		softInputShown = false;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(notesEditText.getWindowToken(), 0);
	}

	/**
	 * Posts AudioStopEvent, then shows the play icon. mutate() keeps the tint from spreading to
	 * other drawables that share the same state.
	 */
	private void pauseAudio() {
		audioPlaying = false;
		EventBus.getDefault().post(new AudioStopEvent()); 
		audioToggle.setImageBitmap(playBitmap);
		audioToggle.getDrawable().mutate().setTint(headerForegroundColor());
	}

	/**
	 * Sets autoPlayAudio so that later slide changes keep playing, then asks for audio of the
	 * current slide and speaker.
	 */
	private void playAudio() {
		this.autoPlayAudio = true;
		EventBus.getDefault().post(new AudioPlayEvent(currentSlide, speakerId));
		audioToggle.setImageBitmap(pauseBitmap);
		audioToggle.getDrawable().mutate().setTint(headerForegroundColor());
	}

	/**
	 * Writes only when the field text differs from the stored text, stamping it with slideVersion,
	 * passing it to persistNotes and then updating the row; an SQLException is printed and the
	 * in-memory change is kept.
	 */
	private void saveNotes() {

		if (drawingPages.get(currentSlide) != null) {
			NotesData notes = drawingPages.get(currentSlide).getNotes();

			// Check if the notes have been changed
			if(!notesEditText.getText().toString().equals(notes.getNotesText())) {
				notes.setNotesText(notesEditText.getText().toString());
				notes.setVersion(Integer.toString(slideVersion));
				persistNotes(notes);
				try {
					notesDao.update(notes);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Clears the field first, so a slide whose notes text is null shows an empty field instead of
	 * the previous slide's text; an entry for currentSlide must already exist in drawingPages.
	 */
	private void loadNotes() {

		notesEditText.setText("");

		NotesData notes = drawingPages.get(currentSlide).getNotes();
		if (!(notes.getNotesText() == null)) {
			notesEditText.setText(notes.getNotesText());
		}
	}
	
	
	/**
	 * Builds the list that showSlideSelect puts in a popup, and the palette grid in
	 * colorSelectView that the color picker popup shows. A palette swatch can only be tapped
	 * inside that popup, so colorPopup exists by then and each swatch dismisses it.
	 */
	private void setupSlideList() {
		LayoutInflater inflater = LayoutInflater.from(this);
		slideList = new ListView(this);
		slideList.setDividerHeight(0);
		// A transparent cache color hint keeps the list from drawing a solid background while it
		// scrolls.
		slideList.setCacheColorHint(0x00000000);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		slideList.setLayoutParams(layoutParams);
		slideListAdapter = new SlideListAdapter(
				this, R.layout.list_slides, R.id.list_slide,
				imageLoader, presentation, updatedSlides, speakerId);
		slideList.setAdapter(slideListAdapter);
		
		colorSelectView = (LinearLayout) inflater.inflate(R.layout.color_select_popup, null);
		GridLayout table = (GridLayout) colorSelectView.findViewById(R.id.colorGrid);
		for (String color : paletteColors) {
			// Each swatch is a square whose side comes from the color_select_size dimension.
			int size = (int)getResources().getDimension(R.dimen.color_select_size);
			View colorChoice = new View(SlideShowActivity.this);
			colorChoice.setLayoutParams(new LinearLayout.LayoutParams(size,size));
			colorChoice.setBackgroundColor(Color.parseColor(color));
			colorChoice.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					setDrawColor(color);
					selectedColorView.setVisibility(View.VISIBLE);
					moreColorsLayout.setVisibility(View.GONE);
					colorPopup.dismiss();
				}
			});
			table.addView(colorChoice);
		}
		
	
	}

	/**
	 * Visible in drawing and erasing modes, hidden in navigation and note modes.
	 */
	HorizontalScrollView drawBar = null;
	
	/**
	 * Alternates with selectedColorView: tapping the selected color shows this row of basic
	 * colors, and picking one hides the row again.
	 */
	LinearLayout moreColorsLayout = null;
	

	CircleImageView selectedColorView = null;
	
	CircleImageView colorPickerButton = null;

	
	/**
	 * The eight quick-pick colors added as round swatches to moreColorsLayout in onCreate; each is
	 * parsed with Color.parseColor.
	 */
	protected String[] basicColors = {
			"#000000", //black
			"#FFFFFF", //white
			"#FF0000", //red
			"#FFA500", //orange
			"#FFFF00", //yellow
			"#00CD00", //green
			"#0000FF", //blue
			"#8000FF"  //purple
	};
	
	/**
	 * Forty-two colors, seven rows of six, added in order to the grid in setupSlideList.
	 */
	protected String[] paletteColors = { //row = hue, column = brightness
			//top row=grayscale
			 "#000000", //black
			 "#444444", //dark gray
			 "#7D7D7D", //medium gray
			 "#C0BFBF", //light gray
			 "#E5E5E5", //light gray
			 "#FEFEFE", //white
			 
			//row 2=red
			 "#D22C1E", //fire engine red (real red)
			 "#EB6D68", //coral
			 "#ED8885", //salmon
			 "#F0A5A3", //pink
			 "#F4C2C1", //light pink
			 "#F8E0DF", //pale pink

			 //row 3=orange
			 "#DA7A2D", //harvest gold (dark orange)
			 "#E78738", //pumpkin (medium orange)
			 "#F09A52", //pale orange
			 "#F2AB6B", //tan
			 "#F4BD8A", //light tan
			 "#F7D1AB", //pale tan
			 
			 //row 4=yellow
			 "#ECEC4D", //"yellow" (real yellow)
			 "#F6F662", //lemon
			 "#FBFB75", //butter
			 "#FBFB8B", //pale butter
			 "#FEFEA7", //creme
			 "#FEFEBF", //pale creme

			 
			//row 5=green
			 "#6FF048", //grass green (real green)
			 "#85F762", //mint green
			 "#9AFB7C", //bright green 
			 "#ADFB95", //light green
			 "#BDFCA9", //pale green
			 "#D3FCC5", //pale mint
			 
			 //row 6=blue
			 "#0003EE", //cobalt (real blue)
			 "#3739F4", //navy (dark blue)
			 "#595AF5", //bright blue
			 "#8686F6", //periwinkle (medium blue)
			 "#A6A6F8", //sky (light blue)
			 "#CCCCFA", //pale blue
						
			//row 7=purple
			 "#721378", //"purple" (medium purple)
			 "#972F9E", //magnolia (deep lilac)
			 "#B050B7", //lilac
			 "#CE71D5", //bright lilac (midtone violet)
			 "#E799EC", //pale lilac (pale violet)
			 "#F3C6F6", //white lilac (blush)
			 
	};

	/**
	 * Each of the four tool buttons is reset to its inactive icon by selectDrawTool before the
	 * chosen one is marked active.
	 */
	ImageView pencilButton = null;

	ImageView penButton = null;
	
	ImageView markerButton = null;
	
	ImageView eraserButton = null;

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Taken before onIndexChanged overwrites currentSlide, so the strokes of the slide
			// being left are the ones persisted at the end.
			int previousSlide = currentSlide;
			int page = position + 1;
			// Runs while currentSlide still names the old slide, so the typed text is stored on
			// the slide it was written for.
			saveNotes();
			onIndexChanged(page);

			// Tell the pager whether this is the last slide of the selected speaker's deck
			boolean lastSpeakerSlide = speakerId != -1
					&& page == presentation.getSlidesCount(updatedSlides, speakerId);
			// True only when a speaker is selected and the page is that speaker's last; for a
			// speaker with 8 slides, page 8 gives true, and with speakerId -1 it is always false.
			slidePager.setLastPage(lastSpeakerSlide);

			// The entry is missing when the page has not been built yet; instantiateItem then
			// applies the same state when it builds it.
			if (drawingPages.get(page) != null) {
				applyToolMode();
				applyCoordinates(drawingPages.get(page).getCoords(), drawingPages.get(page).getCanvas());
				updateBookmarkIcon(page);
				loadNotes();
			}
			persistSlide(previousSlide);
		}

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	};

	/**
	 * Switches to erasing. In landscape the scale type goes back to FIT_CENTER, undoing the
	 * CENTER_CROP set by note taking, and configurePhotoView sends touches to
	 * defaultTouchListener.
	 */
	public void startErasing() {
		drawBar.setVisibility(View.VISIBLE);
		highlighting = false;
		drawing = false;
		noteTaking = false;
		erasing = true;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawingPages.get(currentSlide).getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		navigating = false;
		configurePhotoView(drawingPages.get(currentSlide).getAttacher());
		hideKeyboard();
		notesEditText.setVisibility(View.GONE);
	}

	/**
	 * Switches to highlighting like startErasing, except that drawBar visibility is left unchanged
	 * and configurePhotoView sends touches to pageTouchListener.
	 */
	public void startHighlighting() {
		highlighting = true;
		drawing = false;
		noteTaking = false;
		erasing = false;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawingPages.get(currentSlide).getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		navigating = false;
		configurePhotoView(drawingPages.get(currentSlide).getAttacher());
		hideKeyboard();
		notesEditText.setVisibility(View.GONE);
	}

	/**
	 * Clears every mode flag except navigating, which lets configurePhotoView turn paging and zoom
	 * back on for the current page.
	 */
	public void startNavigating() {
		drawBar.setVisibility(View.GONE);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawingPages.get(currentSlide).getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		navigating = true;
		drawing = false;
		highlighting = false;
		noteTaking = false;
		erasing = false;
		configurePhotoView(drawingPages.get(currentSlide).getAttacher());
		hideKeyboard();
		notesEditText.setVisibility(View.GONE);
	}

	/**
	 * configurePhotoView runs here with navigating already false and noteTaking not yet set. After
	 * a preceding startNavigating has cleared all flags, and with access granted, it matches none
	 * of its mode branches, so the paging and zoom set by startNavigating stay in effect.
	 */
	public void startNoteTaking() {
		drawBar.setVisibility(View.GONE);
		navigating = false;
		configurePhotoView(drawingPages.get(currentSlide).getAttacher());

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawingPages.get(currentSlide).getAttacher().setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		notesEditText.setVisibility(View.VISIBLE);

		// Without slides the notes take the whole height
		LinearLayout.LayoutParams notesParams = (LinearLayout.LayoutParams) notesEditText.getLayoutParams();
		// Without slides the field is set to fill the whole height; with slides it takes a layout
		// weight of 7 beside the pager.
		if (presentation.getSlidesCount(updatedSlides, speakerId) == 0) {
			notesParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			notesParams.weight = 7.0f;
		}
		notesEditText.setLayoutParams(notesParams);
		((RelativeLayout.LayoutParams) nextButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT, notesEditText.getId());

		// The keyboard is forced open only once, until hideKeyboard clears softInputShown.
		if (!softInputShown) {
			softInputShown = true;
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			// The window's soft input mode becomes always-visible only if the notes field actually
			// takes focus.
			if (notesEditText.requestFocus()) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}

		// Text is loaded only when note taking is entered; re-applying the mode while already in
		// it keeps what is in the field.
		if (!noteTaking) {
			loadNotes();
		}
		noteTaking = true;
		highlighting = false;
		drawing = false;
		erasing = false;
	}

	/**
	 * Re-enters the mode recorded in the flags, checking highlighting, drawing, noteTaking and
	 * erasing in that order and falling back to navigation; this configures the newly current
	 * page's attacher.
	 */
	protected void applyToolMode() {
		if(highlighting) {
			startHighlighting();
		} else if(drawing) {
			startDrawing();
		} else if(noteTaking) {
			startNoteTaking();
        } else if(erasing) {
		startErasing();
    } else {
			startNavigating();
		}		
	}


	/**
	 * Finds the schedule row for this event and presentation, then builds the response URL from
	 * the account, presentation, schedule row, current slide number and the app and config URLs,
	 * and opens it.
	 */
	public void arsClicked(View v) {
		AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
		Presentation presentation = this.presentation;

		Context context = getApplicationContext();
		BaseDao scheduleDao = new ScheduleDataDao(context);

		QueryParams params = new QueryParams(); 
		params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		params.put("schedulePresentationID", this.presentation.getId());
		ScheduleData scheduleData = (ScheduleData) scheduleDao.findFirst(params);

		String currentSlideNumber = "" + currentSlide;
		String appServerUrl = getAppInfo().getServerUrl();
		String arsUrl = getConfigInfo().getArsUrl();

		ArsUrlBuilder loadedArs = new ArsUrlBuilder(accountDetails, presentation, scheduleData, currentSlideNumber, appServerUrl, arsUrl);
		String url = loadedArs.build();
		Navigator.openWebUrl(v.getContext(), url);	
	}

	/**
	 * Closes the slide list popup if it is showing and hides the dismisser layer.
	 */
	@Override
	public void dismiss(View v) {
		if (slideSelectPopup != null && slideSelectPopup.isShowing()) {
			slideSelectPopup.dismiss();
		}
		dismisser.setVisibility(View.GONE);
	}

	/**
	 * With a speaker selected and currentSlide at or past that speaker's count, the activity
	 * finishes and a toast is shown. onIndexChanged(currentSlide + 1) still runs and ignores the
	 * out-of-range value: with a count of 8, slide 8 leads to onIndexChanged(9), which does
	 * nothing.
	 */
	public void nextSlide(View v) {
		int currentSlide = this.currentSlide;
		boolean end= false;
		if(speakerId != -1 && currentSlide >= presentation.getSlidesCount(updatedSlides, speakerId)){
			finish();
			end = true;
			AppUtils.showToast(this, "You've reached the end of this speakers' slides. Please select a new slide deck");
		}

		if(end==true) finish();
		onIndexChanged(currentSlide + 1);
	}

	/**
	 * Each radio button's tag holds a localized label, and the mode is chosen by comparing the tag
	 * with the same string resources.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String slideTool = (String) group.findViewById(checkedId).getTag();
		String strNavigate = getString(R.string.navigate);
		String strDraw = getString(R.string.draw);
		String strHighlight = getString(R.string.highlight);
		String strTakeNotes = getString(R.string.notes);

		//Keep any notes being typed
		if (noteTaking) {
			drawingPages.get(currentSlide).getNotes().setNotesText(notesEditText.getText().toString());
		}

		//Apply the new mode
		if(slideTool.equals(strNavigate)) {
			startNavigating();
		} else if(slideTool.equals(strDraw)) {
			startDrawing();
		} else if(slideTool.equals(strHighlight)) {
			startHighlighting();
		} else if(slideTool.equals(strTakeNotes)) {
			// startNavigating first clears every flag and restores paging and zoom;
			// startNoteTaking then shows the notes field over that configuration.
			startNavigating();
			startNoteTaking();
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras and the presentation are read before super.onCreate, so the orientation request
		// below is made before the base class sets up.
		updatedSlides =  getIntent().getBooleanExtra("updatedSlides", false);
		speakerId =  getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
		slideVersion =  getIntent().getIntExtra("slideVersionExtra", -1);
		startOption =  getIntent().getIntExtra("optionExtra", 0);

		// The selected audio is announced only on a fresh start; after recreation only the playing
		// state is restored.
		if(savedInstanceState == null) {
			// If activity is created fresh, announce the selected audio
			EventBus.getDefault().post(new AudioSelectionEvent(updatedSlides, speakerId));
		} else {
			// Otherwise, resume with the activity's last audio playing state
			audioPlaying = savedInstanceState.getBoolean("isAudioPlayingState",false);
		}

		presentationDao = new PresentationDao(
				getApplicationContext(), getConference());

		presentation = presentationDao.getById(getIntent().getStringExtra("presentationID"));

		// Presentations with portrait images force landscape orientation; onResume also rotates
		// the arrow icons for them.
		if (presentation.isPortraitImage()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.slide_show);

		// Check user has access to these slides
		if (!ShareHelper.hasSlideAccess(presentation)
				|| !presentation.userHasCorrectUnlockCode()) {
			// No Access Granted

			if (presentation.getPresentationData()
					.getSlideSpeakerData() != null) {
				// Without access, the selected speaker's slide count is forced to 1, so the pager
				// and counter show a single slide. requireNonNull throws if there is no entry for
				// speakerId.
				Objects.requireNonNull(presentation.getPresentationData()
				.getSlideSpeakerDataForSpeaker(speakerId))
				.setSlideCount(1);
			}

			// Shows the insufficient-access message for 2500 ms in the nav bar colors.
			EventBus.getDefault()
			.post(new ToastSettings(
					getConfigInfo()
					.getInsuffienctAccessMessage(
							getResources()), 2500L,
							getConfigInfo().getNavBgColor(),
							getConfigInfo().getNavFgColor()));

		} else {
			// Has slide access


			if (ShareHelper.hasAccountAccessForPresentation(presentation)
					&& presentation
					.userHasCorrectAudioUnlockCode()) {
				// Auto-play is on only with account access, the right audio unlock code, the
				// account's auto-play setting and audioPlaying all true.
				autoPlayAudio =
						EventScribeApplication.getAccountDetails()
						.isAutoPlayAudio()
						&& audioPlaying;
			}
		}
		this.notesDao = databaseHelper.getNotesDao();
		// The slide count sets only the initial capacity; the entries are added by the pager
		// adapter.
		drawingPages = new SparseArray<DrawingPage>(presentation
				.getSlidesCount(updatedSlides, speakerId));
		drawColor = "#ff0000";
		// The keys read here must match those written in onSaveInstanceState.
		if (savedInstanceState != null) {
			currentSlide = savedInstanceState.getInt("curSlideIndex");
			drawing = savedInstanceState.getBoolean("drawing");
			highlighting = savedInstanceState.getBoolean("highlighting");
			navigating = savedInstanceState.getBoolean("navigating");
			noteTaking = savedInstanceState.getBoolean("noteTaking");
			erasing = savedInstanceState.getBoolean("erasing");
			drawColor = savedInstanceState.getString("drawColor");
		} else {
			if (startOption == 1) { // 1 = takenote
				noteTaking = true;
			}
		}

		RelativeLayout header = findViewById(R.id.slide_show_header);
		applyHeaderColors(header, headerForegroundColor(), headerBackgroundColor());

		this.notesEditText = (EditText) findViewById(R.id.slide_notes);
		this.slidePager = (SlowHackyViewPager) findViewById(R.id.slide_pager);

		// Paging stays disabled when the user lacks slide access or the unlock code.
		if (!ShareHelper.hasSlideAccess(presentation)
				|| !presentation.userHasCorrectUnlockCode()) {
			this.slidePager.setPagingEnabled(false);
		} else {
			this.slidePager.setPagingEnabled(true);
		}

		this.slidePager.addOnPageChangeListener(pageChangeListener);
		// The page-change listener is attached before the adapter, so selections made during setup
		// reach it.
		this.pagerAdapter = new SimplePagerAdapter(
				presentation, speakerId);
		this.slidePager.setAdapter(this.pagerAdapter);
		this.slidePager.setOffscreenPageLimit(this.offscreenPageLimit);
		this.slidePager.setPageTransformer(false, new SlidePageTransformer());
		this.slidePager.setEndListener(new SlideShowEndListener(this));

		this.slideSelectButton = (ImageView) findViewById(R.id.slide_select);
		this.shareButton = (ImageView) findViewById(R.id.slide_share);
		this.navMenuButton = (ImageView) findViewById(R.id.nav_menu);

		// Check if the sharing feature is disabled for this event, if it is,
		// don't enable the share button
		if (EventScribeApplication.getConfigInfo().supressSharing()) {
			this.shareButton.setVisibility(View.GONE);
		}

		this.navMenuButton
		.setOnClickListener(new SlideShowBaseClickListener(this));

		this.slideCounter = (TextView) findViewById(R.id.txt_slide_counter);
		this.dismisser = (RelativeLayout) findViewById(R.id.dismisser);

		this.notesEditText.setScroller(new Scroller(getApplicationContext()));

		// Make the notes text box scrollable by touch
		this.notesEditText.setVerticalScrollBarEnabled(true);
		this.notesEditText.setMovementMethod(new ScrollingMovementMethod());

		// Show the no-slides label if the slides don't exist
		if (presentation.getSlidesCount(updatedSlides, speakerId) == 0) {
			slideCounter.setText(R.string.no_slides_button);
		}

		// Insertion order sets the button order: navigate and draw appear only when slides exist,
		// and notes always appears, so a presentation with no slides offers notes alone.
		LinkedHashMap<String, String> slideTools = new LinkedHashMap<String, String>(4);

		if (presentation.getSlidesCount(updatedSlides, speakerId) > 0) {
			slideTools.put(getString(R.string.navigate), getString(R.string.navigate));
			slideTools.put(getString(R.string.draw), getString(R.string.draw));
		}

		slideTools.put(getString(R.string.notes), getString(R.string.notes));

		// Chooses the label to check, with precedence highlight, draw, notes, then navigate;
		// erasing falls through to navigate.
		String checkedTool = (highlighting) ? getString(R.string.highlight) : (drawing) ? getString(R.string.draw) : (noteTaking) ? getString(R.string.notes) : getString(R.string.navigate);
		FilterMenuController.FilterBarBuilder toolsBuilder = new FilterMenuController.FilterBarBuilder(this);
		toolsBuilder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
		toolsBuilder.setForegroundColor(getConfigInfo().getNavFgColor());
		toolsBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
		toolsBuilder.setOnCheckedChangeListener(this);
		toolsBuilder.setFooterLayout(R.layout.slide_tools_footer);
		toolsBuilder.setButtonLayout(R.layout.slide_tools_footer_radio_button);
		toolsBuilder.setSearchLayout((ViewGroup) findViewById(R.id.slide_show_layout));
		toolsBuilder.setFilters(slideTools);
		toolsBuilder.setSelected(checkedTool);
		// In landscape the tool bar anchors to the slide view group, and in portrait to the next
		// button.
		if (getResources().getConfiguration().orientation 
				== Configuration.ORIENTATION_LANDSCAPE) {
			toolsBuilder.setAnchor(findViewById(R.id.slide_view_group));
		} else {
			toolsBuilder.setAnchor(findViewById(R.id.slide_next));
		}
		FilterMenuController tools = toolsBuilder.build();

		tools.show();

		// The footer created for the tool bar gets the same colors as the header.
		header = (RelativeLayout) findViewById(R.id.filter_footer);
		applyHeaderColors(header, headerForegroundColor(), headerBackgroundColor());

		this.nextButton = (ImageView) findViewById(R.id.slide_next);
		this.previousButton = (ImageView) findViewById(R.id.slide_previous);
		this.drawBar = (HorizontalScrollView) findViewById(R.id.drawbar);
		this.moreColorsLayout = (LinearLayout) findViewById(R.id.moreColorsLayout);
		this.selectedColorView = (CircleImageView) findViewById(R.id.selectedColor);
		this.colorPickerButton = (CircleImageView) findViewById(R.id.colorPickerImage);
		this.penButton = (ImageView) findViewById(R.id.drawPen);
		this.eraserButton = (ImageView) findViewById(R.id.drawEraser);
		this.pencilButton = (ImageView) findViewById(R.id.drawPencil);
		this.markerButton = (ImageView) findViewById(R.id.drawMarker);
		this.penButton.setOnClickListener(new PenToolClickListener(this));
		this.pencilButton.setOnClickListener(new PencilToolClickListener(this));
		this.markerButton.setOnClickListener(new HighlighterClickListener(this));
		this.eraserButton.setOnClickListener(new EraserClickListener(this));
		// A long press on the eraser has its own handler, separate from a tap.
		this.eraserButton.setOnLongClickListener(new ClearDrawingLongClickListener(this));
		this.bookmarkButton = (ImageView) findViewById(R.id.slide_bookmark);
		this.audioToggle = (ImageView) findViewById(R.id.audio_toggle);
		this.arsIcon = (ImageView) findViewById(R.id.ars_iv);

		// Check if the ars feature is disabled for this event, if it is,
		// don't show the icon
		if (!hasResponseButton()) {
			arsIcon.setVisibility(View.GONE);
		}

		// The audio toggle is shown only when the user has slide access, account access, the audio
		// unlock code and a presentation with audio; only in that case are the toggle bitmaps
		// decoded.
		if (!ShareHelper.hasSlideAccess(presentation)
				|| !presentation.userHasCorrectUnlockCode()) {
			audioToggle.setVisibility(View.GONE);
		} else {
			// Check the user has access to the audio
			if (!ShareHelper.hasAccountAccessForPresentation(presentation)
					|| !presentation.userHasCorrectAudioUnlockCode()) {
				audioToggle.setVisibility(View.GONE);
            } else {
				if (presentation.hasAudio(updatedSlides,
						presentation.getPresentationData())) {
					// Set the toggle appearance
					pauseBitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.audiopause);
					playBitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.audioplay);
					audioToggle.setImageBitmap(playBitmap);
				} else {
					// Do not show the toggle
					audioToggle.setVisibility(View.GONE);
				}
			}
		}
		
		// setDrawColor updates selectedColorView, so it has to run after the views are looked up
		// above.
		setDrawColor(drawColor);
		setupSlideList();

		// With no slides, the share button is shown and the slide list, bookmark and arrow buttons
		// are hidden.
		if (presentation.getSlidesCount(updatedSlides, speakerId) == 0) {
			this.shareButton.setVisibility(View.VISIBLE);
			this.slideSelectButton.setVisibility(View.GONE);
			this.bookmarkButton.setColorFilter(getColor(R.color.white));
			this.bookmarkButton.setVisibility(View.GONE);
			this.nextButton.setVisibility(View.GONE);
			this.previousButton.setVisibility(View.GONE);
		}
		
		// Tapping the current color swaps it for the row of basic colors.
		this.selectedColorView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectedColorView.setVisibility(View.GONE);
				moreColorsLayout.setVisibility(View.VISIBLE);
			}
			
		});
		
		this.colorPickerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (colorPopup == null) {
					colorPopup = new PopupWindow(colorSelectView);
					colorPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
					colorPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				}
	            dismisser.setVisibility(View.VISIBLE);
	            dismisser.bringToFront();
	            // The popup is placed at the bottom of the screen, offset upward by the button's
	            // height, and the dismisser sits behind it.
	            colorPopup.showAtLocation(colorPickerButton, Gravity.BOTTOM, 0, colorPickerButton.getHeight());
			}
			
		});
		
		// Each basic color becomes a round swatch with a 2 px gray border and 8 px right and
		// bottom margins; tapping it sets the color and collapses the row.
		for (String color : basicColors) {
			CircleImageView image = new CircleImageView(SlideShowActivity.this);
			int dimension = (int)getResources().getDimension(R.dimen.footer_iv);
			ColorDrawable drawable = new ColorDrawable(Color.parseColor(color));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimension, dimension);
			params.setMargins(0, 0, 8, 8);
			image.setImageDrawable(drawable);
			image.setLayoutParams(params);
			image.setBorderWidth(2);
			image.setBorderColor(Color.GRAY);
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					setDrawColor(color);
					selectedColorView.setVisibility(View.VISIBLE);
					moreColorsLayout.setVisibility(View.GONE);
				}
				
			});
			moreColorsLayout.addView(image);
		}
	}

	@Override
	protected void onDestroy() {
		// If the slideshow is actually ending, kill the audio
		if(isFinishing()){
			// Audio is stopped only when the activity is really finishing, not when it is
			// recreated, for example after rotation.
			if (this.presentation.hasAudio(
					updatedSlides, this.presentation.getPresentationData())) {
				EventBus.getDefault().post(new AudioStopEvent()); 
			}
		}

		super.onDestroy();

		// Clear out references to views in the pager
		for(int i = 0; i < drawingPages.size(); i++) {
			DrawingPage page = drawingPages.get(i);
			if(page != null) {
				page.release();
			}
		}
		// Any late access to drawingPages after this would throw, so this runs last among the
		// pager cleanup steps.
		drawingPages = null;

		// Starts background sync for the conference once the slideshow is gone.
		Navigator.startAutoSyncFor(this, getConference());
	}

	/*
	 * Resumes the playing of audio
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onEvent(AudioResumeEvent event) {
		// Event delivery may happen off the UI thread, so the view change is posted to it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				audioPlaying = true;
				audioToggle.setImageBitmap(pauseBitmap);
				audioToggle.getDrawable().mutate().setTint(headerForegroundColor());
			}
		});
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Keep fewer pages around and clear the image cache
		slidePager.setOffscreenPageLimit(1);

		ImageCache.clear();
	}


	@Override
	protected void onPause() {
		super.onPause();

		// Saves the typed notes and the current slide's strokes before the activity can be killed.
		saveNotes();
		persistSlide(currentSlide);

		// Drops the adapter's link to this activity while paused; onResume restores it.
		this.slideListAdapter.setActivity(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.slideListAdapter.setActivity(this);
		// currentSlide is 1-based and the pager is 0-based: slide 3 is item 2.
		this.slidePager.setCurrentItem(currentSlide - 1);
		
	    // For portrait-image presentations, both arrows are rotated 90 degrees; next is moved to
	    // the left edge above the footer, and previous below the header.
	    if (presentation.isPortraitImage()) {  
			Matrix matrix = new Matrix(); 
			nextButton.setScaleType(ImageView.ScaleType.MATRIX);  
			previousButton.setScaleType(ImageView.ScaleType.MATRIX);  
			matrix.postRotate(90);  
	    	Bitmap forwardImage = BitmapFactory.decodeResource(getResources(), R.drawable.next_arrow);	
	    	Bitmap backImage = BitmapFactory.decodeResource(getResources(), R.drawable.prev_arrow);	
	    	Bitmap forwardMatrixImage = Bitmap.createBitmap(forwardImage, 0, 0, forwardImage.getWidth(), forwardImage.getHeight(), matrix, true);	
	    	Bitmap backMatrixImage = Bitmap.createBitmap(backImage, 0, 0, backImage.getWidth(), backImage.getHeight(), matrix, true);

	    	nextButton.setImageBitmap(forwardMatrixImage);	
	    	previousButton.setImageBitmap(backMatrixImage);	
			RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
			// A rule with subject 0 removes that rule, so the old right-edge and
			// vertical-centering placement is dropped.
			nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);  	
			nextParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);  	
			nextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  	
			nextParams.addRule(RelativeLayout.ABOVE, R.id.filter_footer);  	
			nextButton.setLayoutParams(nextParams);

			RelativeLayout.LayoutParams prevParams = (RelativeLayout.LayoutParams) previousButton.getLayoutParams();
			prevParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);  	
			prevParams.addRule(RelativeLayout.BELOW, R.id.slide_show_header);
			previousButton.setLayoutParams(prevParams);  	
	    }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("drawing", drawing);
		outState.putBoolean("highlighting", highlighting);
		outState.putBoolean("navigating", navigating);
		outState.putBoolean("noteTaking", noteTaking);
		outState.putBoolean("erasing", erasing);
		outState.putInt("curSlideIndex", currentSlide);
		outState.putBoolean("isAudioPlayingState", audioPlaying);
		outState.putString("drawColor", drawColor);
	}

	/**
	 * onIndexChanged ignores 0, so on slide 1 this does nothing.
	 */
	public void previousSlide(View v) {
		onIndexChanged(currentSlide - 1);
	}

	public void showSlideSelect(View v) {
		/* Get a reference to the slide selectorView */
		LinearLayout slideSelectorView = (LinearLayout) findViewById(R.id.slide_view_group);

		// A new popup wraps the same slideList on each call; dismiss() and onIndexChanged close it
		// through slideSelectPopup.
		this.slideSelectPopup = new PopupWindow(this.slideList);
		slideSelectPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		slideSelectPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.dismisser.setVisibility(View.VISIBLE);
		this.dismisser.bringToFront();
		this.slideSelectPopup.showAtLocation(slidePager, Gravity.LEFT, 0, 0);

	}

	public void toggleAudio(View v) {
		if (audioPlaying) {
			pauseAudio();
		} else {
			playAudio();
		}
	}

	public void toggleBookmark(View v) {
		// Taps that come within bookmarkIntervalMs of the last accepted toggle are dropped.
		if (SystemClock.elapsedRealtime() - lastBookmarkTime < bookmarkIntervalMs) {
			return;
		}
		NotesData notes = drawingPages.get(currentSlide).getNotes();

		// Bookmarks are stored as "1" or "0", and the icon is tinted yellow or white to match.
		if(AppUtils.isYesValue(notes.getNotesBookmark())) {
			notes.setNotesBookmark("0");
			bookmarkButton.setColorFilter(getColor(R.color.white));
		} else {
			notes.setNotesBookmark("1");		
			bookmarkButton.setColorFilter(getColor(R.color.yellow_es));
		}

		notes.setVersion(Integer.toString(slideVersion));
		persistNotes(notes);
		lastBookmarkTime = SystemClock.elapsedRealtime();
	}

	@Override
	protected NotesData getCurrentNotes() {
		// Goes to the database for the current slide and speaker instead of reading drawingPages,
		// so it works before the page exists.
		return findOrCreateNotes(currentSlide, speakerId);
	}

	/**
	 * Switches to drawing: drawBar is shown, touches go to defaultTouchListener through
	 * configurePhotoView, and the notes field is hidden.
	 */
	public void startDrawing() {
		drawBar.setVisibility(View.VISIBLE);
		highlighting = false;
		drawing = true;
		noteTaking = false;
		erasing = false;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawingPages.get(currentSlide).getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		navigating = false;
		configurePhotoView(drawingPages.get(currentSlide).getAttacher());
		hideKeyboard();
		notesEditText.setVisibility(View.GONE);
	}

	/*
	 * Specify what needs to be done to persist a finished slide 
	 */
	private synchronized void persistSlide(int which) {
		// A copy of the coordinate list is passed, so strokes added to the page later do not
		// change the list the task saves.
		DrawingPage page = drawingPages.get(which);
		if(page != null && page.getCoords() != null) {
			new BaseActivity.SaveNotesTask(new ArrayList<>(page.getCoords()), page.getNotes()).execute();
		}
	}


	@Override
	public void onIndexChanged(int i) {
		// Only 1 to count is accepted: with 10 slides, 0 and 11 are ignored, and with 0 slides
		// every call does nothing.
		if (!((i < 1) || i > presentation.getSlidesCount(
				updatedSlides, speakerId))) {
			// The pager moves only when it is not already on that item, which avoids re-entering
			// from onPageSelected; notes are saved first while currentSlide is still the old
			// slide.
			if (slidePager.getCurrentItem() != i - 1) {
				saveNotes();
				slidePager.setCurrentItem(i - 1);
			}

			if (slideSelectPopup != null) {
				slideSelectPopup.dismiss();
			}

			if (presentation.hasAudio(updatedSlides,
					presentation.getPresentationData())) {
				// Audio uses the 0-based index. If audio was playing, the new slide plays when
				// auto-play is on and pauses otherwise.
				EventBus.getDefault().post(new SlideAudioEvent(i-1));
				if (audioPlaying) {
					if (this.autoPlayAudio) {
						playAudio();	
					} else {
						pauseAudio();
					}
				}
			}

			this.currentSlide = i;
			if (ShareHelper.hasSlideAccess(presentation)
					&& presentation.userHasCorrectUnlockCode()) {
				slideCounter.setText(currentSlide
						+ "/"
						+ presentation.getSlidesCount(
								updatedSlides, speakerId));
			}
			else {
				slideCounter.setText("1/1");
			}

			if (presentation.hasPdfAccess() && ShareHelper.hasSlideAccess(presentation)) {
				if (currentSlide == 1) {
					previousButton.setVisibility(View.INVISIBLE);
				} else {
					previousButton.setVisibility(View.VISIBLE);
				}

				// Next is hidden on the last slide only when no speaker is selected; with a
				// speaker, nextSlide instead finishes the activity there.
				if (currentSlide == presentation
						.getSlidesCount(updatedSlides, speakerId) &&
								speakerId == -1) {
					nextButton.setVisibility(View.INVISIBLE);
				} else {
					nextButton.setVisibility(View.VISIBLE);
				}
			} else {
				// Disable navigation and notify the user of their situation
				previousButton.setVisibility(View.INVISIBLE);
				nextButton.setVisibility(View.INVISIBLE);
				slidePager.setPagingEnabled(false);

				EventBus.getDefault().post(
						new ToastSettings(getConference()
								.getConfig()
								.getInsuffienctAccessMessage(getResources()),
								2500L, getConference().getConfig().getNavBgColor(),
								getConference().getConfig().getNavFgColor()));
			}

			// A slide view is reported only when its page exists; the notes row id serves as the
			// data id.
			if (null != drawingPages.get(currentSlide)) {
				NotesData notesData = drawingPages.get(currentSlide)
						.getNotes();

				Context context = getApplicationContext();
				ReportingData reportingData = new ReportingData();
				reportingData.setAppEventID(notesData.getAppEventID());
				reportingData.setDataId(notesData.getId() + "");
				reportingData.setDataType("SlideViewsData");
				Navigator.startReportingSave(
						context, reportingData);
			}		
		}
	}

	/*
	 * Allow the playing of audio to create a time-based event for the slidepager
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onEvent(SlideIndexEvent event) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Acts only when the event's index equals the current slide's 0-based index (slide
				// 4 matches index 3), then shows the play icon and, if auto-play is on, the config
				// does not skip it and the user is navigating, moves to the next slide.
				if(event.getIndex() == (currentSlide-1)) {
					audioToggle.setImageBitmap(playBitmap);
					audioToggle.getDrawable().mutate().setTint(headerForegroundColor());

					// If autoPlayAudio is on, nextSlide
					if (autoPlayAudio && !AppUtils.isYesValue(getConfigInfo().getSkipAudioAutoPlay()) && navigating) {
						onIndexChanged(currentSlide + 1);
					}
				}
			}
		});
	}

	private void applyHeaderColors(ViewGroup header, int fgColor, int bgColor) {
		// Only direct children are recolored: text views get the foreground text color, and image
		// drawables are mutated and tinted.
		for (int i = 0; i < header.getChildCount(); i++) {
			View navItem = header.getChildAt(i);
			if (navItem instanceof TextView) {
				((TextView) navItem).setTextColor(fgColor);
			} else if (navItem instanceof ImageView) {
				((ImageView) navItem).getDrawable().mutate().setTint(fgColor);
			}
		}
		header.setBackground(new ColorDrawable(bgColor));
	}

	/*
	 * Marks the given drawing tool as active and shows the draw bar
	 */
	void selectDrawTool(ImageView tool, int activeIconRes) {
		// All four icons are reset first, so exactly the chosen tool shows as active.
		penButton.setImageResource(R.drawable.ic_pen_inactive);
		pencilButton.setImageResource(R.drawable.ic_pencil_inactive);
		eraserButton.setImageResource(R.drawable.ic_eraser_inactive);
		markerButton.setImageResource(R.drawable.ic_highlighter_inactive);
		drawBar.setVisibility(View.VISIBLE);
		tool.setImageResource(activeIconRes);
	}

	private void updateBookmarkIcon(int page) {
		// Uses the same tint rule as instantiateItem; the page's entry must exist.
		if (AppUtils.isYesValue(drawingPages.get(page).getNotes().getNotesBookmark())) {
			bookmarkButton.setColorFilter(getColor(R.color.yellow_es));
		} else {
			bookmarkButton.setColorFilter(getColor(R.color.white));
		}
	}
 
	private void configurePhotoView(PhotoViewAttacher attacher) {
		// The access check comes first and overrides every mode: touches go to the attacher, but
		// zoom and paging are off. If no mode flag is set, nothing is changed.
		if (!ShareHelper.hasSlideAccess(presentation)
				|| !presentation.userHasCorrectUnlockCode()) {
			slidePager.setPagingEnabled(false);
			attacher.getImageView().setOnTouchListener(attacher);
			attacher.setAllowParentInterceptOnEdge(false);
			attacher.setZoomable(false);
		} else if (drawing || erasing) {
			slidePager.setPagingEnabled(false);
			attacher.getImageView().setOnTouchListener(defaultTouchListener);
			attacher.setAllowParentInterceptOnEdge(false);
			attacher.setZoomable(false);
        } else if (highlighting) {
			slidePager.setPagingEnabled(false);
			attacher.getImageView().setOnTouchListener(pageTouchListener);
			attacher.setAllowParentInterceptOnEdge(false);
			attacher.setZoomable(false);
		} else if (navigating || noteTaking) {
			slidePager.setPagingEnabled(true);
			attacher.getImageView().setOnTouchListener(attacher);
			attacher.setAllowParentInterceptOnEdge(true);
			attacher.setZoomable(true);
		}
	}
	
	public void setDrawColor(String colorString) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
		// any field is changed.
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(colorString));
		drawColor = colorString;
		// The highlight paint depends only on coordinateQuality, while colorPaint takes the new
		// color and drawPaint is reset to a default Paint.
		highlightPaint = AppUtils.createHighlightPaint(coordinateQuality);
	    selectedColor = colorString;
		colorPaint = AppUtils.createColorPaint(coordinateQuality, colorString);
	    drawPaint = new Paint();
		selectedColorView.setImageDrawable(colorDrawable);
	}

	/*
	 * Opens the navigation menu fragment on top of the given activity
	 */
	void showNavigationMenu(BaseEventActivity host) {
		// Adds the navigation fragment with the event id to the nav container and puts it on the
		// back stack, so back removes it.
		FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction();
		String eventId = getConference().getEventId();
		Fragment fragment = new NavigationFragment();
		Bundle args = new Bundle();
		args.putString("eventIdExtra", eventId);
		fragment.setArguments(args);
		transaction.add(R.id.navContainerId, fragment, FragmentType.NAVIGATION_FRAG.getName());
		transaction.addToBackStack(FragmentType.NAVIGATION_FRAG.getName());
		transaction.commit();
	}

	private NotesData findOrCreateNotes(int page, int speakerIndex) {
		// Matches on presentation, slide number as a string, client, event and speaker, and on
		// notesU: "1" for updated slides and "0" otherwise.
		QueryBuilder<NotesData, Integer> qb = notesDao.queryBuilder();
		NotesData notes = null;
		try {
			Where<NotesData, Integer> where = qb.where();
			where.eq("notesPresentationID", presentation.getId()).and()
			.eq("notesSlideNumber", "" + page).and()
			.eq("appClientID", EventScribeApplication
					.getAccountDetails().getAppClientID()).and()
					.eq("appEventID",EventScribeApplication
							.getAccountDetails().getAppEventID()).and()
							.eq("notesSpeakerID", speakerIndex);

			// Updated slides use their own set of notes
			if(updatedSlides) {
				where.and().eq("notesU", "1");
			} else {
				where.and().eq("notesU", "0");
			}
			
			notes = notesDao.queryForFirst(qb.prepare());

			// When no row matches, a row with empty text and the same key fields is created and
			// inserted, so later lookups find it.
			if (notes == null) {
				notes = new NotesData();
				notes.setNotesPresentationID(presentation.getId());
				notes.setNotesSlideNumber("" + page);
				notes.setPresenterID(Integer.toString(speakerIndex));
				notes.setAppClientID(EventScribeApplication
						.getAccountDetails().getAppClientID());
				notes.setAppEventID(EventScribeApplication
						.getAccountDetails().getAppEventID());
				notes.setNotesText("");

				if(updatedSlides) {
					notes.setNotesU("1");
				} else {
					notes.setNotesU("0");
				}

				notesDao.create(notes);
			}
		} catch (SQLException e) {
			// On an SQLException the result is null if the query failed, or the new unsaved object
			// if the insert failed.
			e.printStackTrace();
		}

		return notes;
	}

	/**
	 * Left empty, so this activity keeps its slide state when the base class asks for a reset.
	 */
	@Override
	protected void resetSlideState() {

	}
}
