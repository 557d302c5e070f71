/*
 * Shows one day's presentations at a time, grouped under time-range headers, with a row of day
 * buttons, a keyword search bar and bookmark filtering. filterItems loads the event's
 * presentations once per resume and applies access rules and any schedule-code filters from the
 * launching bundle. It then narrows the list by bookmark state, selected day and query. The first
 * publishResults builds the day buttons, chooses the starting day and cuts the list to it; each
 * later button change stores its day in selectedDate and reruns the filter.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.filters.FilterMenuController.FilterBarBuilder;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listing.BookmarkableAdapter;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.slides.SlideUrlBuilder;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.SectionBuilder;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.DateUtils2;
import com.velnevio.mydefaultpname.utils.TimeZoneOffset;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity for handling searching and displaying of Presentations.
 * 
 */
public class PresentationBrowseByDateWithFilterActivity extends BaseRecyclerActivity<PresentationData> {

	private List<PresentationData> displayedPresentations = null;
	
	/**
	 * Cache of the event's presentations after access rules and schedule-code filtering; null
	 * forces filterItems to query the store again.
	 */
	private volatile List<PresentationData> allPresentations = null;

	private RecyclerViewAdapter adapter = null;

	private PresentationKeywordFilter searchFilter;
	private PresentationDao presentationStore = null;

	private SearchParams filterParams;

	/**
	 * True until the first publishResults, which is the only call that builds the day filter bar
	 * and picks the starting day.
	 */
	private boolean firstLoad = true;

	/**
	 * Draws the time-range section headers; its sections are replaced on every publish.
	 */
	private SectionDecoration headerDecoration = null;

	public static Intent createIntent(Context context, Bundle bundle) {
		Intent intent = new Intent(context,
				PresentationBrowseByDateWithFilterActivity.class);
		intent.putExtra("bundle", bundle);
		return intent;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.top_filter_recycler_search;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        presentationStore = new PresentationDao(getApplicationContext(), getConference());

		// Control the recycler view
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		setLayoutManager(layoutManager);

        int height = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
		headerDecoration = new SectionDecoration(height, true);
		getRecyclerView().addItemDecoration(headerDecoration);

		// The binders and the adapter builder are set up once here and reused; publishResults only
		// swaps in the new item list.
		titleViewBinder = new PresentationTitleBinder(
				new PresentationTitleFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers()));

		bookmarkViewBinder = new BookmarkIconBinder(imageLoader,
				new BookmarkableAdapter<Presentation>(
						new PresentationItemFactory(getConference(),
								new BookmarkPresenterFactory(presentationStore,
										new PresentationSyncer(getApplicationContext(),
												new SyncDataDao(getApplicationContext(), getConference())))), imageLoader, imageOptions,
						this));

		new SlideUrlBuilder(EventScribeApplication
				.getAccountDetails().getAccountEventID(), EventScribeApplication.getAccountDetails().getAccountClientID())
				.setSlideFormat(getConfigInfo().getSlideFmt());

		noteViewBinder = new PresentationThumbnailBinder(imageLoader, imageOptions);

        new SubstringMatcher(EventScribeApplication.getAccountDetails().getAccountAccessLevel());
        scheduleViewBinder = new SlideAccessBinder();

		labelViewBinder = new PresentationInfoBinder(new SimpleRecord(getConfigInfo().getLabels()));

		RecyclerViewAdapterBuilder<PresentationData> builder =
				new RecyclerViewAdapterBuilder<PresentationData>();
		builder.setTitleBinder(titleViewBinder);
		builder.setOnItemClickListener(this);
		builder.setThumbnailBinder(noteViewBinder);
		builder.setBookmarkBinder(bookmarkViewBinder);
		builder.setAudioBinder(scheduleViewBinder);
		builder.setSubheadBinder(labelViewBinder);
		builder.setLayoutRes(R.layout.presentation_recycler_row);
		adapterBuilder = builder;

		searchFilter = new PresentationKeywordFilter();
		// The launching bundle supplies the schedule-code filters used by the first filterItems
		// run after each resume.
		filterParams = new SearchParams(getIntent().getBundleExtra("bundle"));
		filterParams.loadFromBundle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes displayedPresentations, which matches the adapter's items because both
		// come from the same list in publishResults.
		Navigator.openPresentationDisplay(this, displayedPresentations
				.get(position).getId());
	}

	/**
	 * Each time this activity is reopened, the presentation filters must be
	 * reloaded.
	 */
	@Override
	protected void onResume() {
		// Cleared before calling the base resume, so the next filterItems run queries the store
		// again instead of reusing the cached list.
		this.allPresentations = null;
		super.onResume();
	}

	@Override
	protected void setUpViews() {
		// Build the header menu
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle(getConfigInfo().getLabelSearchByDay());

		// Build the banner loader
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter())
			.build("Presentations"));
	}

	@Override
	public List<PresentationData> filterItems(CharSequence query) {
        QueryParams qp = new QueryParams();
        qp.put("appEventID", getConference().getEventId());
        // Keeps rows in schedule order: earliest start first, with titles at the same time sorted
        // case-insensitively.
        qp.orderBy("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");

		if (this.allPresentations == null) {
            this.allPresentations = presentationStore.query(qp);
            this.allPresentations = PresentationFilter.applyAccessRules(allPresentations,
                            getConfigInfo(), EventScribeApplication.getAccountDetails());

			// If schedule codes were passed in, keep only the presentations
			// that match them and drop private ones.
            if (filterParams.hasScheduleCode2() || filterParams.hasScheduleCodeApp()
					|| filterParams.hasScheduleCode3()) {

				ArrayList<PresentationData> filteredResults = new ArrayList<PresentationData>();

				// Parse up string of ids on @@@ delims for scheduleCodeApp
				List<String> codeAppfilter = Collections.emptyList();
                String scheduleCodeApp = filterParams.getScheduleCodeApp();
				if (AppUtils.hasText(scheduleCodeApp)) {
					codeAppfilter = Arrays.asList(scheduleCodeApp.split("@@@"));
				}

				// Parse up string of ids on @@@ delims for scheduleCode2
                String scheduleCode2 = filterParams.getScheduleCode2();
				List<String> codes2filter = Collections.emptyList();
				if (AppUtils.hasText(scheduleCode2)) {
					codes2filter = Arrays.asList(scheduleCode2.split("@@@"));
				}
				
				// Parse up string of ids on @@@ delims for scheduleCode3
                String scheduleCode3 = filterParams.getScheduleCode3();
				List<String> codes3filter = Collections.emptyList();
				if (AppUtils.hasText(scheduleCode3)) {
					codes3filter = Arrays.asList(scheduleCode3.split("@@@"));
				}

				// A presentation is kept only if it passes every non-empty code list. For example,
				// with scheduleCode2 "X@@@Y" and no other codes, only presentations whose
				// scheduleCode2 is X or Y remain.
				int allCount = allPresentations.size();
				for (int i = 0; i < allCount; i++) {
					PresentationData currentPres = allPresentations.get(i);
					
					//If current presentation is a private meeting, catch and kick out of loop. Don't want in list.
					boolean isPrivate = Arrays.asList(getConfigInfo().getPrivateBuildCode()).contains(currentPres.getScheduleCodeApp());
					// Private presentations are removed only on this path, when at least one
					// schedule code was passed. They are checked first, so they are dropped even
					// when the app-code filter lists them.
					if (isPrivate) {
						Log.d("PresBBDate", "Caught " + currentPres.getTitle());
						continue;
					}
					
					if (codes2filter.size() > 0) {
						if (!codes2filter.contains(currentPres.getScheduleCode2())) {
							continue;
						}
					}
					if (codes3filter.size() > 0) {
						if (!codes3filter.contains(currentPres.getScheduleCode3())) {
							continue;
						}
					}
					if (codeAppfilter.size() > 0) {
						if (!codeAppfilter.contains(currentPres.getScheduleCodeApp())) {
							continue;
						} 
					}

					filteredResults.add(currentPres);
				}

				// Replaces the cache, so later runs reuse the narrowed list without reading the
				// bundle codes again.
				this.allPresentations = filteredResults;
			}
		}

        // Create an intermediary list that is filtered based on filter criteria (if any)
        ArrayList<PresentationData> presCopy = new ArrayList<PresentationData>(allPresentations.size());
		// With neither bookmark filtering nor a selected day, every cached presentation goes on to
		// the keyword filter; otherwise one of the three cases below applies.
		if (!bookmarked && !AppUtils.hasText(selectedDate)) {
			presCopy.addAll(allPresentations);
		} else {
            int allSize = allPresentations.size();
			for (int i = 0; i < allSize; i++) {
				PresentationData pres = allPresentations.get(i);

				// When both are set, a presentation must be bookmarked and on the selected day.
				// When only one is set, that condition alone decides.
				if (bookmarked && AppUtils.hasText(selectedDate)) {
					if (pres.isBookmarked() && selectedDate.equals(pres.getDate())) {
						presCopy.add(pres);
					}
				} else if (bookmarked && pres.isBookmarked()) {
					presCopy.add(pres);
				} else if (AppUtils.hasText(selectedDate) && selectedDate.equals(pres.getDate())) {
					presCopy.add(pres);
				}
			}
		}

		// The keyword filter runs on a fresh copy, so a query never shrinks the cached list.
		List<PresentationData> filteredItems = searchFilter.filter(presCopy, query);
        PresentationFilter.applyAccessRules(filteredItems, getConfigInfo(),
                EventScribeApplication.getAccountDetails());

		return filteredItems;
	}

	@Override
	public void publishResults(List<PresentationData> displayedPresentations) {

		// Only the first publish builds the day buttons and trims the list to one day. Later
		// publishes arrive already narrowed by filterItems through selectedDate.
		if (firstLoad) {
			firstLoad = false;
			List<PresentationData> presentations = this.allPresentations;

			// If there are any presentations, calculate the
			// 'days of the week' filters.
			ArrayList<Date> presentationDates = new ArrayList<Date>();
			PresentationSettings settings = getConfigInfo()
					.getEventJson().getPresentationSettings();
			// The configured offset is parsed as an integer; a non-numeric value makes parseInt
			// throw.
			TimeZoneOffset tzo = new TimeZoneOffset(Integer.parseInt(getConfigInfo()
					.getUto()));
			// Tablets (islarge) and phones use different configured label formats.
			SimpleDateFormat displayDateFormat = getResources().getBoolean(R.bool.islarge) ?
					new SimpleDateFormat(
					settings.getPresentationDayButtonFormat(),
					Locale.getDefault()) : new SimpleDateFormat(settings
					.getPresentationDayButtonPhoneFormat(), Locale
					.getDefault());

			// For each presentation with a date, store its display label
			// in the labelMap
			int size = presentations.size();
			Calendar cal = Calendar.getInstance();
			for (int i = 0; i < size; i++) {
				PresentationData currentPres = presentations.get(i);

				// Start times are UNIX seconds, shifted by the configured offset into local
				// milliseconds before a label is formatted.
				cal.setTimeInMillis(tzo.secondsToLocalMillis(Long
						.parseLong(currentPres.getStartUNIX())));

				if (AppUtils.hasText(currentPres.getDate())) {
					// Parse the date into a date object
					SimpleDateFormat fullDateFormat = new SimpleDateFormat(
							"EEEE, MMMM d, yyyy", Locale.US);
					// Date strings that do not parse in the US-English weekday, month name, day
					// and year form are left out of the date range but still get a label.
					try {
						Date date = fullDateFormat.parse(currentPres.getDate());
						presentationDates.add(date);
					} catch (Exception e) {
					}

					this.labelMap.put(currentPres.getDate(),
							displayDateFormat.format(cal.getTime()));
				}
			}

			if (presentationDates.size() > 0) {
				// The label map is rebuilt to span the first through the last parsed dates,
				// replacing the entries written in the loop.
				this.labelMap = PresentationFilter.buildDayLabels(
						presentationDates.get(0), presentationDates
								.get(presentationDates.size() - 1),
						getConfigInfo(), this, false);

				FilterBarBuilder builder = new FilterBarBuilder(this);
				builder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
				builder.setForegroundColor(getConfigInfo().getNavFgColor());
				builder.setBackgroundColor(getConfigInfo().getNavBgColor());
				builder.setOnCheckedChangeListener(checkedChangeListener);
				builder.setFilters(labelMap);

				// If a sort key is set and the labelMap contains it,
				// select that date
				if (AppUtils.hasText(sortKey) && containsString(sortKey, labelMap.keySet())) {
					builder.setSelected(sortKey);
					sortKey = null; // Reset the presentation date to be empty

				} else {

					// Otherwise select the first date
					builder.setSelected((String) labelMap.keySet().toArray()[0]);
					selectedDate = (String) labelMap.keySet().toArray()[0];
				}
				
				// If we have the current date in the label map
				// then we need to set that as the one.
				String currentDate = DateUtils2.FULL_DATE_FORMAT.format(Calendar.getInstance().getTime());
				
				// The selection is decided again here. Today's date, formatted like the map keys,
				// wins when the bar has a button for it; otherwise the first key does. This choice
				// is what the builder and selectedDate keep.
				if (AppUtils.hasText(currentDate) && labelMap.keySet().contains(currentDate)) {
					selectedDate = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date());
					builder.setSelected(currentDate);
				} else {
				
					// Otherwise select the first date
					builder.setSelected((String) labelMap.keySet().toArray()[0]);
					selectedDate = (String) labelMap.keySet().toArray()[0];
				}

				// filterFooter and filterRadioGroup must already be bound when the bar is
				// attached.
				builder.build().attach(filterFooter, filterRadioGroup);

			}

			// Now filter the full set of items by date
			// Get list of the presentations on this date and filter down.
			if (displayedPresentations.size() > 0 && selectedDate != null) {
				String currentPresentationDate = selectedDate;

				ArrayList<PresentationData> currentList = new ArrayList<PresentationData>(
						displayedPresentations.size() / 5);

				int displayedSize = displayedPresentations.size();
				for (int i = 0; i < displayedSize; i++) {
					PresentationData currentPres = displayedPresentations
							.get(i);
					if (currentPresentationDate.equals(currentPres.getDate())) {
						currentList.add(currentPres);
					}
				}

				this.displayedPresentations = currentList;
			} else {
				// Keep the original list as it is empty or no day was selected
				this.displayedPresentations = displayedPresentations;
			}
		} else {
			this.displayedPresentations = displayedPresentations;
		}

		// The shared builder keeps its binders and only receives the new item list, so each
		// publish yields a fresh adapter.
		RecyclerViewAdapterBuilder<PresentationData> builder = adapterBuilder;
		builder.setItems(this.displayedPresentations);
		adapter = builder.build(this);
		getRecyclerView().setAdapter(adapter);

		String sorting = getConference().getConfig().getByDaySorting();

		SectionBuilder<PresentationData> sectionBuilder =
				new SectionBuilder<PresentationData>(this.displayedPresentations,
								new SectionBuilder.KeyExtractor<PresentationData>() {
						@Override
						public CharSequence call(PresentationData item) {
                            // Rows with equal keys share one header. An empty start falls back to
                            // the session header start. For example, start "9:00 AM" and end
                            // "10:00 AM" give "9:00 AM - 10:00 AM", but with by-day sorting "1"
                            // and a start equal to the session start the key is just "9:00 AM".
                            String start = item.getStart();

                            // if the start time is empty then use the session header start instead
                            if (item.getStart().equals(""))
                            {
                                start = item.getSessionHeaderStart();
                            }

							if (sorting.equals("1") && item.getStart().equals(item.getSessionStart())) {
								return start;
							}
                            return String.format("%s - %s", start, item.getEnd());

						}
				});

		headerDecoration.setSections(sectionBuilder.buildSections());

		if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(
					this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}

		// Scrolls to the position the newly set adapter reports as current.
		getRecyclerView().scrollToPosition(adapter.getCurrentPosition());
	}

	@Override
	public boolean isBookmarkEnabled() {
		return true;
	}

	@Override
	public boolean hasSearchBar() {
		return true;
	}

	/**
	 * Thumbnail and bookmark icon images are cached both in memory and on disk.
	 */
	private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).build();
	private ViewBinder<PresentationData,TextView> titleViewBinder;
	private ViewBinder<PresentationData,ImageView> bookmarkViewBinder;
	private ViewBinder<PresentationData,ImageView> noteViewBinder, scheduleViewBinder;
	private ViewBinder<PresentationData,TextView> labelViewBinder;
	private RecyclerViewAdapterBuilder<PresentationData> adapterBuilder;

	@BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
	@BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;

	/**
	 * Date key of the chosen day button, in the full weekday, month, day and year form. It is set
	 * by the first publish and by the radio listener, and read by filterItems.
	 */
	private volatile String selectedDate;

	private RadioGroup.OnCheckedChangeListener checkedChangeListener =
			new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			// Each day button carries its date key as its tag. Storing that tag and rerunning the
			// filter narrows filterItems to that day.
			View button = radioGroup.findViewById(id);
			selectedDate = (String) button.getTag();
			addNavContainer();
			runFilter(filter);
		}
	};
}
