/*
 * Hosts the expo screens (hub, list, map, category list and booth display) in separate frames of
 * one layout. Its own stack of tags, fragmentStack, tracks what is showing. onCreate and
 * onNewIntent pick the start screen from intent extras and config: with no hub, only the list is
 * added; otherwise the hub, list and map are all added and one frame is made visible.
 * Secondary-menu choices, EventBus events and back presses then go through switchFragment,
 * showBooth or showCategoryList. These hide the fragment at the top of the stack, show or replace
 * the new one and push its tag. selectedBoothId decides whether the share action is shown and
 * which booth is shared.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu2.MenuCallback;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holder Activity for the Exhibitor Map Interface.
 */
public class ExhibitorMapActivity extends BaseEventActivity implements MenuCallback {
	
	/**
	 * onCreate and onNewIntent read the intent extra with this same literal key.
	 */
	public static String OPEN_FRAGMENT_EXTRA = "OPENFRAGMENTEXTRA";
	
	/**
	 * These names are the entries of fragmentStack and the tags passed to findFragmentByTag.
	 */
	private static String MAP_TAG = FragmentType.EXHIBITOR_MAP.getName();
	private static String LIST_TAG = FragmentType.EXHIBITOR_LIST.getName();
	private static String DISPLAY_TAG = FragmentType.EXHIBITOR_DISPLAY.getName();
	private static String HUB_TAG = FragmentType.EXHIBITOR_HUB.getName();
	private static String CATEGORY_TAG = FragmentType.CATEGORY_LIST.getName();

	/**
	 * Relative Layout which holds the ExpoHub secondary menu
	 */
	private RelativeLayout secondaryMenu = null;
	
	/**
	 * optionsMenu and shareIcon are captured in onCreateOptionsMenu so that updateShareButton can
	 * hide the share item and later restore its icon. A null selectedBoothId means the share item
	 * is hidden.
	 */
	private Menu optionsMenu = null;
	private Drawable shareIcon = null;
	private String selectedBoothId = null;
	
	/**
	 * Passed to the category list fragment as its "categoryArg".
	 */
	private String categoryFilter = "";
	
	/**
	 * Stack of the fragment tags
	 */
	private Stack<String> fragmentStack = new Stack<String>();
	
	@Override
	protected void setUpViews() {
		
        // Builds the main menu handler and clears its active item.
        menuHandler = MenuFactory.createMenu(15, getConference());
        menuHandler.setActiveItem("");
        
	}

	/**
	 * {@inheritDoc}
	 */
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);

        //Download pending message
        if (!EventScribeApplication.getAccountDetails().isExhibitorsDownloaded()) {
        	    	
        	// Only a notice: the screen still opens with whatever data is present.
        	Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        	
        }
        
        // A missing extra becomes an empty string, so the equalsIgnoreCase check below never sees
        // null.
        String fragmentToOpen = getIntent().getStringExtra("OPENFRAGMENTEXTRA");
        
        if (fragmentToOpen == null) {
        	
        	fragmentToOpen = "";
        	
        }
        
        boolean showMap = false;
        
        // The layout must be set before setupSecondaryMenu and the frame lookups that follow.
        setContentView(R.layout.exhibitor_map_holder);
        
        setupSecondaryMenu();
        
        String boothId = getIntent().getStringExtra("boothId");
        
        // No-hub path: only the list fragment is added. A booth id opens the display over it;
        // otherwise the list frame is made visible and LIST_TAG is pushed.
        if (getConfigInfo().noExHub()) {
        	
        	Bundle extras = new Bundle();
        	extras.putString("eventIdExtra", getConference().getEventId());
			
        	showExhibitorList(extras);

        	if (boothId != null) {
	        	
	        	showBooth(boothId);

        	} else {
        		
        		pushFragment(LIST_TAG, true);
        		
        	}
        	
        } else {

	        boolean showEx = getIntent().getBooleanExtra("showEXExtra", false);
	        
	        // When restoring without showEXExtra, the saved top tag is passed as both the new and
	        // the current tag. switchFragment then hides and shows that same fragment and pushes
	        // its tag onto the fresh stack.
	        if (savedInstanceState != null && !showEx) {
	    		
	    		switchFragment(savedInstanceState.getString("savedActiveFragTag"), savedInstanceState.getString("savedActiveFragTag"), false);
	
	    	} else {
	    		
	    		// Adds the hub, list and map fragments. Only one of their frames is made visible
	    		// below.
	    		addNavContainer();
	    		
	    		// The map is chosen by the showMapExtra flag or by an open-fragment extra naming
	    		// the map, compared case-insensitively.
	    		if (getIntent().getBooleanExtra("showMapExtra", false) 
	    				|| fragmentToOpen.equalsIgnoreCase(MAP_TAG)) {
	    			
	    			showMap = true;
	    			
	    		}
	    		
	    		if (boothId != null) {
	    			
	    			showBooth(boothId);
	    			
	    		} else {
	    		
			    	if (showMap) {
			    		
			    		findViewById(R.id.exhibitor_map_frame).setVisibility(View.VISIBLE);
			    		
			    		// The tag is pushed directly because the frame was made visible on the
			    		// line above.
			    		fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
			    		
			    	} else {
						
			    		findViewById(R.id.exhibitor_hub_frame).setVisibility(View.VISIBLE);
			    		
			    		fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
			    		
					}
	    		}
	    		
	    	}
        
        }
       
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategorySelectedEvent event) {
    	// The stored category is read by showCategoryList when it builds the fragment's arguments.
    	categoryFilter = event.getCategory();
    	showCategoryList();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowBoothEvent event) {

    	showBooth(event.getBoothId());
		
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
        
    	// Repeats onCreate's start-up logic for the new intent, except the saved-state branch.
    	// Calling setContentView again replaces the views, so the secondary menu is rebuilt.
    	super.onNewIntent(intent);

        //Download pending message
        if (!EventScribeApplication.getAccountDetails().isExhibitorsDownloaded()) {
        	    	
        	Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        	
        }
        
        String fragmentToOpen = intent.getStringExtra("OPENFRAGMENTEXTRA");
        
        if (fragmentToOpen == null) {
        	
        	fragmentToOpen = "";
        	
        }
        
        boolean showMap = false;
        
        setContentView(R.layout.exhibitor_map_holder);
        
        setupSecondaryMenu();
        
        String boothId = intent.getStringExtra("boothId");
        
        if (getConfigInfo().noExHub()) {
        	
        	Bundle extras = new Bundle();
        	extras.putString("eventIdExtra", getConference().getEventId());
			
        	showExhibitorList(extras);

        	if (boothId != null) {
	        	 
	        	showBooth(boothId);

        	} else {
        		
        		pushFragment(LIST_TAG, true);
        		
        	}
        	
        } else {

	        boolean showEx = intent.getBooleanExtra("showEXExtra", false);
	        
	    	// Adds fresh hub, list and map fragments into the newly set layout.
	    	addNavContainer();
    		
    		if (intent.getBooleanExtra("showMapExtra", false) 
    				|| fragmentToOpen.equalsIgnoreCase(MAP_TAG)) {
    			
    			showMap = true;
    			
    		}
    		
    		if (boothId != null) {
    			
    			showBooth(boothId);
    			
    		} else {
    		
		    	if (showMap) {
		    		
		    		findViewById(R.id.exhibitor_map_frame).setVisibility(View.VISIBLE);
		    		
		    		fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
		    		
		    	} else {
					
		    		findViewById(R.id.exhibitor_hub_frame).setVisibility(View.VISIBLE);
		    		
		    		fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
		    		
				}
    		}
    	}
    }
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.menu2.MenuCallback#onMenuItemSelected(java.lang.String)
	 */
	@Override
	public void onMenuItemSelected(String speakerID) {
		
		// Menu ids are compared as strings, and each branch switches away from the current top of
		// the stack. Because the events are posted from the main thread to MAIN-mode subscribers,
		// the list fragment changes its mode before it is shown. ClearFilterEvent puts it in
		// category mode, ShowExpoListEvent in alpha mode and ShowBookmarkedEvent in booth-number
		// mode.
		if (speakerID.equals("58")) {
			
			categoryFilter = ""; 
			EventBus.getDefault().post(new ClearFilterEvent());
			
			switchFragment(LIST_TAG, fragmentStack.peek(), false);
			
		} else if (speakerID.equals("60")) {

			switchFragment(HUB_TAG, fragmentStack.peek(), false);
			
		} else if (speakerID.equals("56")) {
			
			EventBus.getDefault().post(new ShowExpoListEvent());
			switchFragment(LIST_TAG, fragmentStack.peek(), false);
			
		} else if (speakerID.equals("62")) {
			
			EventBus.getDefault().post(new ShowBookmarkedEvent());
			switchFragment(LIST_TAG, fragmentStack.peek(), false);
			
			
		} 
		
		// Any menu choice clears the booth selection, which hides the share item.
		selectedBoothId = null;
		updateShareButton();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean displayMenu = super.onCreateOptionsMenu(menu);
		optionsMenu = menu;
		// The share item's icon is kept so it can be restored after updateShareButton has cleared
		// it.
		MenuItem shareItem = menu.findItem(R.id.share);
		shareIcon = shareItem.getIcon();
		updateShareButton();
		return displayMenu;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
		    // Looks up the selected booth by event id and boothID. The share item is visible only
		    // while selectedBoothId is non-null.
		    BaseDao boothStore = 
		    		new BoothDao(EventScribeApplication.getInstance());
		    
		    QueryParams params = new QueryParams();
	    	params.put("appEventID", getConference().getEventId());
	    	params.put("boothID", selectedBoothId);
		    
		    BoothData booth = (BoothData) boothStore.findFirst(params);
			Navigator.openShareable(this, new BoothShareable(booth));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    /**
	 * Adds the hub, list and map fragments.
	 */
	private void addNavContainer() {
		
    	// All three fragments receive the same event id argument.
    	Bundle extras = new Bundle();
    	extras.putString("eventIdExtra", getConference().getEventId());
		
    	ESFragment hubFrag = FragmentFactory.create(FragmentType.EXHIBITOR_HUB, extras);
    	
    	showFragmentIn(hubFrag, R.id.exhibitor_hub_frame);
    	
    	showExhibitorList(extras);

    	ESFragment mapFrag = FragmentFactory.create(FragmentType.EXHIBITOR_MAP, extras);
    	
    	showFragmentIn(mapFrag, R.id.exhibitor_map_frame);

	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothOpenEvent be) {
    	// Clears the title and the active menu item, shows the map, then posts ResetEvent.
    	setTitleText("");
        menuHandler.setActiveItem("");
    	switchFragment(MAP_TAG, fragmentStack.peek(), false);
    	EventBus.getDefault().post(new ResetEvent());
	}
   

    /**
     * Set up the ExpoHub secondary menu
     */
    private void setupSecondaryMenu() {
        
    	secondaryMenu = (RelativeLayout) findViewById(R.id.secondary_menu);
    	
    	// Without a hub, the secondary menu is hidden and no buttons are built.
    	if (getConfigInfo().noExHub()) {
    		
    		secondaryMenu.setVisibility(View.GONE);
    		
    	} else {

    	LinearLayout menuButtonHolder = (LinearLayout)findViewById(R.id.secondary_menu_icons);
		// Clears any existing buttons before the bar is repopulated from the expo hub JSON.
		menuButtonHolder.removeAllViews();
    	ImageView barImageView = (ImageView) findViewById(R.id.secondary_menu_background_iv);
    	BaseMenuButton.MenuButtonBuilder builder = new BaseMenuButton.MenuButtonBuilder(this);
    	builder.setConference(getConference());
    	builder.setMenuListener(this);
    	builder.setAccount(EventScribeApplication.getAccountDetails());
    	builder.setSubtitle("ExpoHub");
    	
    	SecondaryMenuBar.Builder menuBuilder = new SecondaryMenuBar.Builder();
		menuBuilder.setActivity(this);
		menuBuilder.setImageLoader(imageLoader);
		menuBuilder.setConference(getConference());
		menuBuilder.setMenuJson(getConference().getConfig().getExpoHubJson());
		menuBuilder.setBarImageView(barImageView);
		menuBuilder.setBackgroundLayout(secondaryMenu);
		menuBuilder.setButtonContainer(menuButtonHolder);
		menuBuilder.setMenuItemState(builder);
		SecondaryMenuBar menuBar = menuBuilder.build();
		
		menuBar.populate();
    	}

    }
    
    
    
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ShowMapEvent event) {

		// Passes true, so switchFragment also pops the fragment manager's back stack once, for
		// example undoing a booth display that showBooth added with addToBackStack.
		// ShowMapRefreshEvent below does not pop.
		switchFragment(MAP_TAG, fragmentStack.peek(), true);

	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ShowMapRefreshEvent event) {

		switchFragment(MAP_TAG, fragmentStack.peek(), false);

	}

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {

        /**
         * Always call thru to the super and let android do what it needs to.
         */
        super.onResume();
        
    }
    
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Save the tag of the active fragment
		outState.putString("savedActiveFragTag", fragmentStack.peek());

		super.onSaveInstanceState(outState);
		
	}
	
	private void pushFragment(String frag, boolean addToStack) {
    	
    	// DISPLAY_TAG and any unrecognised tag fall back to the display frame.
    	int allFrame = R.id.exhibitor_display_frame;
    	
    	if (frag.equals(LIST_TAG)) {
    		allFrame = R.id.exhibitor_list_frame;
    	} else if (frag.equals(HUB_TAG)) {
    		allFrame = R.id.exhibitor_hub_frame;
    	} else if (frag.equals(MAP_TAG)) {
    		allFrame = R.id.exhibitor_map_frame;
    	} else if (frag.equals(CATEGORY_TAG)) {
    		allFrame = R.id.exhibitor_category_list_frame;
    	}
    	
    	if (addToStack) {
    		fragmentStack.push(frag);
    	}
    	
    	// Only makes the frame visible and never hides other frames. Which fragment shows is
    	// handled by the hide and show calls in the callers.
    	findViewById(allFrame).setVisibility(View.VISIBLE);
    }
	
	private void showFragmentIn(ESFragment fragment, int containerId) {
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The fragment is tagged with its getTitle() value.
		transaction.replace(containerId, fragment, fragment.getTitle());
		transaction.commit();
		
	}
	
	private void showExhibitorList(Bundle extras) {
    	
    	ESFragment listFrag = FragmentFactory.create(FragmentType.EXHIBITOR_LIST, extras);
    	
    	showFragmentIn(listFrag, R.id.exhibitor_list_frame);
    	
	}
	
	private void showCategoryList() {
		
		Bundle extras = new Bundle();
		extras.putString("categoryArg", categoryFilter);
    	extras.putString("eventIdExtra", getConference().getEventId());

		ESFragment categoryListFrag = FragmentFactory.create(FragmentType.CATEGORY_LIST, extras);
    	
    	// With an empty stack there is no current fragment to hide.
    	if (!fragmentStack.isEmpty()) {
    		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        	transaction.hide(getSupportFragmentManager().findFragmentByTag(fragmentStack.peek()));
        	// Each call replaces the display frame's content with a new category list built from
        	// categoryFilter.
        	transaction.replace(R.id.exhibitor_display_frame, categoryListFrag, CATEGORY_TAG);
    		transaction.commit();
    	} else {
    		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        	transaction.replace(R.id.exhibitor_display_frame, categoryListFrag, CATEGORY_TAG);
    		transaction.commit();
    	}

    	
    	fragmentStack.push(CATEGORY_TAG);
    	
	}
	
	private void switchFragment(String newTag, String currentTag, boolean addToStack) {
		
		// A booth display hides the secondary menu. Every other target clears the booth selection
		// and shows the menu when a hub exists.
		if (newTag.equals(DISPLAY_TAG)) {
			//Showing a booth, hide the ExpoHub Menu
			secondaryMenu.setVisibility(View.GONE);
		} else {
			selectedBoothId = null;
			updateShareButton();
			// Only show the menu if an exhibitor hub exists
	    	if (!getConfigInfo().noExHub()) {
	    		secondaryMenu.setVisibility(View.VISIBLE);
	    	}
		}

		// The new tag is always pushed here. The addToStack parameter has no effect on
		// fragmentStack.
		pushFragment(newTag, true);
    	
    	if (fragmentStack.isEmpty()) {
        	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        	transaction.show(getSupportFragmentManager().findFragmentByTag(newTag));
    		transaction.commit();
    	} else {
    		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        	transaction.hide(getSupportFragmentManager().findFragmentByTag(currentTag));
        	transaction.show(getSupportFragmentManager().findFragmentByTag(newTag));
    		transaction.commit();
    	}
    	
    	// For the category list, the tag just pushed is popped again, and showCategoryList builds
    	// a new fragment and pushes the tag itself, so the tag ends up on the stack once.
    	if (newTag.equalsIgnoreCase(CATEGORY_TAG)) {
    		fragmentStack.pop();
    		showCategoryList();
    	}
    	
    	// When true, one fragment manager back-stack entry is popped.
    	if (addToStack) {
    		getSupportFragmentManager().popBackStack();
    	}
		
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothSelectedEvent event) {
		
		showBooth(event.getBoothId());
	}
	
	private void showBooth(String boothId) {
		
		// The selection enables the share item before the display fragment is created.
		selectedBoothId = boothId;
		updateShareButton();
		secondaryMenu.setVisibility(View.GONE);
    	final Bundle extras = new Bundle();
    	extras.putString("eventIdExtra", getConference().getEventId());
    	extras.putString(ExhibitorDisplayFrag.BOOTH_ID_EXTRA, boothId);

    	ESFragment boothFrag = FragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, extras);
    	
	    if (!fragmentStack.isEmpty()) {	
	    	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	    	transaction.hide(getSupportFragmentManager().findFragmentByTag(fragmentStack.peek()));
	    	transaction.replace(R.id.exhibitor_display_frame, boothFrag, DISPLAY_TAG);
	    	// The back-stack entry lets a later popBackStack in switchFragment undo this replace.
	    	transaction.addToBackStack(DISPLAY_TAG);
	    	transaction.commit();
	    } else {
	    	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	    	transaction.replace(R.id.exhibitor_display_frame, boothFrag, DISPLAY_TAG);
	    	transaction.addToBackStack(DISPLAY_TAG);
	    	transaction.commit();
	    }
	    
    	
    	fragmentStack.push(DISPLAY_TAG);
	}

	
	/**
	 * Pops the fragment stack and shows the previous fragment,
	 * finishing when there is none left.
	 */
	@Override
	public void onBackPressed() {
		String fragHidden;
        setTitleText("");
        menuHandler.setActiveItem("");
        selectedBoothId = null;
        updateShareButton();
        // Trace: with stack [HUB, DISPLAY], DISPLAY is popped as fragHidden and HUB is popped too.
        // switchFragment(HUB, DISPLAY, true) then pushes HUB back, hides the display, shows the
        // hub and pops the fragment manager's back stack, leaving [HUB]. With [HUB] alone, the pop
        // empties the stack and the activity finishes.
        if (!fragmentStack.isEmpty()) {
        	if (!getConfigInfo().noExHub()) {
        		secondaryMenu.setVisibility(View.VISIBLE);
        	}
        	fragHidden = fragmentStack.pop();
        	if (fragmentStack.isEmpty()) {
        		finish();
	        } else {
        		switchFragment(fragmentStack.pop(), fragHidden, true);
        	}
        } else {
    		finish();
        }
	}
	
	
    private void updateShareButton() {
		if (optionsMenu != null) {
			MenuItem shareItem = optionsMenu.findItem(R.id.share);
			if (shareItem != null) {
				// The share item is shown and enabled only while a booth is selected. When hidden,
				// its icon is cleared and it is later restored from the captured shareIcon.
				if (selectedBoothId != null) {
					shareItem.setIcon(shareIcon);
					shareItem.setEnabled(true);
					shareItem.setVisible(true);
				} else {
					shareItem.setIcon(null);
					shareItem.setEnabled(false);
					shareItem.setVisible(false);
				}
			}
		}
	}

}
