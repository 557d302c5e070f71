/*
 * Builds and runs the navigation drawer for one event. onCreate picks the event's ConfigInfo,
 * reusing the application's cached copy when its event id matches, and wraps that config's labels
 * for lookup by number. performFiltering fills menuItems from config flags, hamburger settings and
 * label fields. publishResults hands that same list to an expandable adapter whose click listeners
 * call perform on the tapped item. Options-menu actions, group taps and touches on the holder view
 * all close the drawer by popping the activity's back stack.
 */
package com.velnevio.mydefaultpname.navigation;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragmentList;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuJson;
import com.velnevio.mydefaultpname.navigation.menu.DefaultActivityItem;
import com.velnevio.mydefaultpname.navigation.menu.DownloadItem;
import com.velnevio.mydefaultpname.navigation.menu.ExhibitorHubItem;
import com.velnevio.mydefaultpname.navigation.menu.FeedbackNavItem;
import com.velnevio.mydefaultpname.navigation.menu.HelpNavItem;
import com.velnevio.mydefaultpname.navigation.menu.InfoNavItem;
import com.velnevio.mydefaultpname.navigation.menu.LogoutItem;
import com.velnevio.mydefaultpname.navigation.menu.MainMenuItem;
import com.velnevio.mydefaultpname.navigation.menu.MeetingNavItem;
import com.velnevio.mydefaultpname.navigation.menu.NavExpandableAdapter;
import com.velnevio.mydefaultpname.navigation.menu.NavigationItem;
import com.velnevio.mydefaultpname.navigation.menu.PosterMenu;
import com.velnevio.mydefaultpname.navigation.menu.PresentationMenu;
import com.velnevio.mydefaultpname.navigation.menu.ShowFlagItem;
import com.velnevio.mydefaultpname.navigation.menu.SignInNavItem;
import com.velnevio.mydefaultpname.navigation.menu.SummaryNotesItem;
import com.velnevio.mydefaultpname.navigation.menu.SupportNavItem;
import com.velnevio.mydefaultpname.navigation.menu.TutorialNavItem;
import com.velnevio.mydefaultpname.navigation.menu.UpdateEventNavItem;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation drawer list. performFiltering builds a flat list of menu items, and publishResults shows it in an
 * expandable list whose group positions index into menuItems.
 */
public class NavigationFragment extends ESFragmentList {

	private AppInfoDao appManager = null;
	private ConfigInfoLoader configLoader = null;
	private ConfigInfo config = null;
	private SimpleRecord labelProvider = null;
	/**
	 * Shared by performFiltering and both click listeners. Index i of this list is group i in the
	 * expandable list, so the list must not change between publishing and clicks.
	 */
	private List<NavigationItem> menuItems = new ArrayList<NavigationItem>();
	private NavExpandableAdapter adapter = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		configLoader = new ConfigInfoLoader(getActivity().getApplicationContext());
		appManager = new AppInfoDao(getActivity().getApplicationContext());

		// Reuse the application's cached config when it belongs to this event
		if (EventScribeApplication.getConfigInfo() != null && EventScribeApplication.getConfigInfo().getAppEventID().equals(getEventIdArg())) {
			config = EventScribeApplication.getConfigInfo();
		} else {
			QueryParams params = new QueryParams();
			params.put("appEventID", getEventIdArg());
			// findFirst returns the stored config for this event, and the labels are read from it
			// next, so a config must exist for the event id.
			config = configLoader.findFirst(params);
		}
		
		// Built only after config is chosen. getLabel and the numbered label ids in performFiltering read
		// from it.
		labelProvider = new SimpleRecord(config.getLabels());
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		if (getActivity() != null) {
			if (menu != null) {
				// Clearing first keeps repeated calls from adding the navigation items twice.
				menu.clear();
			}
			inflater.inflate(R.menu.navigation, menu);

			//If they do not want to show the QR scanner in the poster section
			//hide it.
			if (AppUtils.isEmptyOrZero(getConference().getConfig().getPosterQRscanner())) {
				// With the QR action hidden, the qr_spacer item is made visible in its place.
				menu.findItem(R.id.qr).setVisible(false);
				menu.findItem(R.id.qr_spacer).setVisible(true);
			}

			// This is the default icon tint. A non-empty navFgColor from the config, such as
			// "#336699", replaces it through Color.parseColor, which throws on text it cannot
			// parse.
			int color = getResources().getColor(R.color.ios_actionbar_button);
			if (config != null && AppUtils.hasText(config.getNavFgColor())) {
				color = Color.parseColor(config.getNavFgColor());
			}

			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				Drawable drawable = item.getIcon();
				if (drawable != null) {
					// mutate gives this icon its own drawable state, so the tint does not spread
					// to other drawables loaded from the same resource. SRC_ATOP colors only the
					// icon's opaque pixels.
					drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					item.setIcon(drawable);
				}
			}
		}
	}
	@Override
	protected void setUpListView() {
		// Nothing to do; the list is an expandable list view set up in publishResults
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.navigation_frag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View navFragHolder = view.findViewById(R.id.nav_frag_holder);
		// Touches on the holder area close the drawer, and returning true consumes every touch
		// event on it.
		navFragHolder.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeDrawer();
				return true;
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		if (getActivity() != null) {
			// Asks the host to rebuild its options menu once the drawer, which cleared and
			// replaced that menu, is gone.
			getActivity().invalidateOptionsMenu();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> gridView, View v, int position, 
			long id) {
		//Do nothing since we are using an expandable list view
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and settings are consumed after navigating. Every other item still closes the
		// drawer but returns false, so other handlers may act on it.
		switch (item.getItemId()) {
			//Handle the home button.
			case R.id.home:
			
				Navigator.openHome(getActivity());
				closeDrawer();

				return true;
			case R.id.settings:
				Navigator.openSettings(getActivity(), SettingsActivity.EVENT_SETTINGS);
				closeDrawer();
				
				return true;
			default:
				break;
		}

		closeDrawer();
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	public void closeDrawer() {
		if (getActivity() != null) {
			// Closing means popping the top back-stack entry, so this removes the drawer only when
			// the drawer's transaction is the most recent one.
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public String getFragmentTag() {
		return FragmentType.NAVIGATION_FRAG.getName();
	}
	
	@Override
	public List<NavigationItem> performFiltering(CharSequence keyword) {
		// The returned list is this same field, and the click listeners in publishResults index it by
		// group position. The order added here is the order on screen.
		menuItems.clear();
	
		QueryParams params = new QueryParams();
		appManager.query(params);

		// Hamburger labels are read by field index: 0 meetings, 1 attendee flag, 2 update event, 4
		// user guide, 5 summary notes.
		DelimitedRecord appMenuLabelProvider = new NavigationLabels(getConference().getConfig().getHamburgerLabels());
		EventJson json = config.getEventJson();

		// Section headers are disabled, so the group click listener skips them.
		NavigationItem eventLabel = new NavigationItem(getLabel(42));
		eventLabel.setDisabled(true);
		menuItems.add(eventLabel);
		
		// Logout Button
		menuItems.add(new LogoutItem(labelProvider.getField(37)));

		// When showYourEvent is false, this section shrinks to the Update Event item. For example,
		// with showEventGuide also false and no tutorial, the list is event header, logout, update
		// event, resources header and support: five groups.
		boolean showFullMenu = json.getHamburgerSettings().showYourEvent();
		if (!showFullMenu) {
			menuItems.add(new UpdateEventNavItem(appMenuLabelProvider.getField(2), getConference()));
		} 
		else {

			NavigationItem appLabel = new NavigationItem(getLabel(43));
			appLabel.setDisabled(true);
			menuItems.add(appLabel);
			
			// User Guide link
			if (AppUtils.hasText(getConference().getConfig().getFaq())) {
				menuItems.add(new DownloadItem(appMenuLabelProvider.getField(4), getConference().getConfig().getFaq()));
			}
	
			// Help Link
			if (getConference().getConfig().hasPresentations()) {
				menuItems.add(new HelpNavItem(labelProvider.getField(38)));
			}
			
			RoleChecker rc = new RoleChecker(getAccount2().getRole(), getConference().getConfig().getEventJson().getBoostSettings());
			
			// The show attendees button
			if (getConference().getConfig().hasAppUsers()) {
				menuItems.add(new InfoNavItem(labelProvider.getField(39)));
			}
	
			// Summary Notes button
			menuItems.add(new SummaryNotesItem(appMenuLabelProvider.getField(5), getConference().getAccount()));
	
			// Add Show Attendee Flag menu item if it can be seen
			if (getConference().getConfig().hasAppUsers() && getConference().getAccount().hasAppUserAccess(getConference().getConfig().getAppUserAccessLevels())) {
				menuItems.add(new ShowFlagItem(appMenuLabelProvider.getField(1)));
			}
	
			// Meeting Notes & Calendar
			menuItems.add(new MeetingNavItem(appMenuLabelProvider.getField(0)));
			
			// Update Event button
			menuItems.add(new UpdateEventNavItem(appMenuLabelProvider.getField(2), getConference()));
		}
		

		// The event guide section holds a header, an optional feedback item and sign-in, then the
		// catalog, posters, main menu and exhibitors as the config allows.
		if (json.getHamburgerSettings().showEventGuide()) {
			NavigationItem materialsLabel = new NavigationItem(getLabel(44));
			materialsLabel.setDisabled(true);
			menuItems.add(materialsLabel);
	
			// Look for the feedback action in the secondary menu, then in the home screen grid
			boolean hasFeedback = false;
			SecondaryMenuJson hsMenu = AppUtils.parseSecondaryMenu(getConference().getConfig().getMenusJson());
			if (hsMenu != null && hsMenu.getHsMenuBtns() != null) {
				
				for (SecondaryMenuButton button : hsMenu.getHsMenuBtns()) {
					// The action is compared as text, so any action whose string form is "61"
					// matches. In the home screen grid the same check uses action 19.
					if (("61").equals(""+button.getAction())) {
						hasFeedback = true;
						break;
					}
				}
			}
			// The database lookup of the home screen grid runs only when the secondary menu had no
			// feedback button.
			if (!hasFeedback) {
				BaseDao manager = new HomeScreenGridDao(getActivity().getApplicationContext());
				QueryParams params1 = new QueryParams();
				params1.put("appEventID", getConference().getEventId());
	
				HomeScreenGrid grid = (HomeScreenGrid) manager.findFirst(params1);
	
				if (grid != null) {
					for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
						if (widget.getAction() == 19) {
							hasFeedback = true;
							break;
						}
					}
				}
			}
	
			if (hasFeedback) {
				menuItems.add(new FeedbackNavItem(getLabel(40)));
			}
	
			// Sign-in is always listed when the event guide section is shown.
			menuItems.add(new SignInNavItem(labelProvider.getField(41)));
	
			// Education Catalog
			if (getConference().getConfig().hasPresentations()) {
				menuItems.add(new PresentationMenu(getContext(), getConference().getConfig().getLabelEducationSection(), config));
			}
			
			// Poster List
			if (getConference().getConfig().hasPosters()) {
				menuItems.add(new PosterMenu(getContext(), getLabel(12), getConference().getConfig()));
			}
			
			// Main Menu
			if (getConference().getConfig().showSpeakerBios() || getConference().getConfig().hasPosters() || getConference().getConfig().hasAttendees() || getConference().getConfig().hasAppUsers()) {
				menuItems.add(new MainMenuItem(getLabel(0), config, getAccount2()));
			}
	
			// Exhibitor List
			if ( getConference().getConfig().hasExhibitors() ) {
				// noExHub picks a plain activity item over the exhibitor hub item; both use label
				// 10.
				if (getConference().getConfig().noExHub()) {
					menuItems.add(new DefaultActivityItem(getLabel(10)));
				} else {
					menuItems.add(new ExhibitorHubItem(getLabel(10), config));
				}
			}
		}
	
		// The resources header and the support item below are added on every build, whatever the
		// hamburger settings.
		NavigationItem helpLabel = new NavigationItem(getActivity().getString(R.string.resources).toUpperCase());
		helpLabel.setDisabled(true);
		menuItems.add(helpLabel);


		if (json.hasTutorial()) {
			menuItems.add(new TutorialNavItem(json.getTutorialSettings().getMenuLabel()));
		}
	
		// TECHNICAL SUPPORT
		menuItems.add(new SupportNavItem(getActivity().getString(R.string.technical_support), getAppInfo().getEventID()));

		return menuItems;
	}

	/**
	 * Numbered label lookup in the event config's labels; for example, getLabel(42) gives the
	 * event header text.
	 */
	private String getLabel(int labelID) {
		return labelProvider.getField(labelID);
	}

	@Override
	public void publishResults(List results) {
		// The cast holds because performFiltering returns menuItems, an ArrayList, so the adapter
		// gets that same list.
		adapter = new NavExpandableAdapter(getActivity(), (ArrayList<NavigationItem>) results);
		final ExpandableListView expandableList = (ExpandableListView)findView(android.R.id.list);
		expandableList.setAdapter(adapter);
		
		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Groups without children ignore child clicks, but the click is still reported as
				// handled.
				List<NavigationItem> children = menuItems.get(groupPosition).getChildren();
				if (children != null) {
					NavigationItem item = children.get(childPosition);
					item.perform(NavigationFragment.this);
				}
				
				return true;
			}
		});
		
		expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				NavigationItem navItem = menuItems.get(groupPosition);
				// Headers and disabled groups do nothing; other groups run their action and then
				// close the drawer.
				if (!(navItem.isHeader() || navItem.isDisabled())) {
					navItem.perform(NavigationFragment.this);
					closeDrawer();
				}
				
				// Returning false lets ExpandableListView apply its default group handling,
				// expanding or collapsing groups that have children.
				return false;
			}
		});
	}

	@Override
	public boolean isSearchable() {
		// The drawer has no search box or refresh action.
		return false;
	}

	@Override
	public boolean isRefreshable() {
		return false;
	}
	
}
