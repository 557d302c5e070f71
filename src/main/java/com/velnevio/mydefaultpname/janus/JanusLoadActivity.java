/*
 * Hosts the Janus search screen. It loads the stored JanusJson configuration to brand the toolbar,
 * status bar, background and secondary menu, and it swaps the body fragment by a menu code. It can
 * start container loads, from an intent extra or from the last loaded event id, and shows a
 * progress dialog that EventBus events later dismiss, either alone or while launching the loaded
 * container. A connectivity receiver is registered in onResume and removed in onPause, and the
 * current fragment code and dialog state survive recreation through the saved-state bundle.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseInjectedActivity;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent;
import com.velnevio.mydefaultpname.events.InternetAvailableEvent;
import com.velnevio.mydefaultpname.events.NoInternetEvent;
import com.velnevio.mydefaultpname.container.ContainerLauncher;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.container.ContainerSyncEvent;
import com.velnevio.mydefaultpname.janus.apps.JanusAppSearchFragment;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsEvent;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.menu2.MenuCallback;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.network.NetworkBroadcastReceiver;
import com.velnevio.mydefaultpname.permissions.JanusScannerRequest;
import com.velnevio.mydefaultpname.service.CheckInternetService;

import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import javax.inject.Inject;

/**
 * This component will display the search function and menu for interacting with Janus search features.
 */
public class JanusLoadActivity extends BaseInjectedActivity implements MenuCallback
{
    /*
        Statuses used to keep track of whether this activity is currently loading an event or not.
     */
    private boolean progressShowing;
    /**
     * Holds only the dialog most recently created by showProgress, and that is the only one
     * dismissProgress can close.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver connectivityReceiver;

    /**
     * Set in onCreate and read by the menu, the title and the event handlers, so none of these may
     * run before onCreate.
     */
    private JanusJson janusJson;
    private JanusLabel label;
    private SecondaryMenuBar secondaryMenu;

    /**
     * A menu code mapped to a fragment by createFragment; "100" is the default find-events screen.
     */
    private String currentFragment = "100";

    /**
     * Assigned through JanusInjector.injectJanusLoadActivity and required to be non-null when
     * onCreate reads the configuration.
     */
    @Inject
    JanusConfigProvider dataStore;

    /**
     * These view fields are filled by JanusLoadActivity_ViewBinding and are only touched after
     * super.onCreate.
     */
    @BindView(R.id.root_layout)
    View rootView;

    @BindView(R.id.secondary_menu_icons)
    LinearLayout secondaryMenuIconLayout;

    @BindView(R.id.secondary_menu_background_iv)
    ImageView secondaryMenuBackground;

    @BindView(R.id.secondary_menu)
    RelativeLayout secondaryMenuLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Returns an Intent which can be used to launch this activity.
     */
    public static Intent createIntent(Context context)
    {
        return new Intent(context, JanusLoadActivity.class);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.janus;
    }

    /**
     * Performs all UI setup for this component.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        getIntent().getDataString();

        super.onCreate(savedInstanceState);

        /*
            Load all of the configuration data for this Janus app, and use it to populate the fields
            used by the UI.
         */
        janusJson = dataStore.getJanusJson();
        // The label is chosen by the two-letter device language code, for example "en", and is
        // reused later for the secondary menu's latest-events text.
        label = janusJson.getLabelForLanguage(Locale.getDefault().getLanguage());
        // The receiver is only created here; it starts listening in onResume.
        connectivityReceiver = new NetworkBroadcastReceiver();
        AppUtils.applyStatusBarColor(this, janusJson.getNavigationForegroundColor(), janusJson.getNavigationBackgroundColor());

        /*
            Applies the custom Janus branded toolbar into the current view.
         */
        setSupportActionBar(toolbar);
        rootView.setBackground(new ColorDrawable(janusJson.getBackgroundColor()));

        /*
            If this Activity has been restored from a saved state, reinstate the previous fragment.
         */
        currentFragment = "100";
        // A restored state takes priority over the intent, so a recreated activity does not
        // restart the load requested by the launching extra.
        if(savedInstanceState != null)
        {
            progressShowing = savedInstanceState.getBoolean("isProgressShowingExtra");
            // A missing key falls back to "100", the find-events screen.
            currentFragment = savedInstanceState.getString("currentFragmentExtra", "100");
        }
        /*
            An event was requested by the launching Intent.  Start loading the requested container
            immediately.
         */
        else if(getIntent().getStringExtra("eventIdToLoadExtra") != null)
        {
            // The dialog shown for this load is closed when a ContainerLauncher or
            // ContainerSyncEvent arrives.
            startService(ContainerService.newIntent(this, getIntent().getStringExtra("eventIdToLoadExtra")));
            progressShowing = true;
        }

        // Covers both a new load started just above and a dialog that was showing when the state
        // was saved.
        if(progressShowing)
        {
            showProgress();
        }

        /*
            Start checking the internet connection.
         */
        startService(CheckInternetService.getIntent(getApplicationContext()));

        /*
            Connect the main fragment for the body of this Activity, to direct the user to the last
            modified fragment.
         */
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is committed without a back stack entry, so it stays the root that
        // Back returns to.
        transaction.replace(R.id.fragment_holder, createFragment(currentFragment));
        transaction.commit();


        /*
            Last launched event.
         */
        String eventId = AppUtils.getPreference("loadedEventID");
        // An empty id and the value "-1" both mean that no event was loaded, so nothing starts.
        // Any other id, for example "42", shows the dialog and reloads that container.
        if(AppUtils.hasText(eventId) && !eventId.equals("-1"))
        {
            Intent loadIntent = ContainerService.newIntent(this, eventId);

            /*
                By starting the progress dialog we are displaying a loading message to the user.
             */
            showProgress();
            startService(loadIntent);
        }
    }

    /**
     * Modifies the items in the toolbar to display custom items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The toolbar items are tinted with the configuration's navigation foreground and
        // background colors.
        new JanusToolbarMenu("", R.menu.janus,
                janusJson.getNavigationForegroundColor(),
                janusJson.getNavigationBackgroundColor()).inflate(toolbar, menu, getMenuInflater());
        setToolbarTitle(getActivityTitle());
        return true;
    }

    public void setToolbarTitle(final String title)
    {
        // Requires the toolbar layout to contain a TextView with id toolbar_title.
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(title);
    }

    /**
     * secondaryMenu is set only once onResume has run, so calling this earlier throws a
     * NullPointerException.
     */
    public void setSecondaryMenuSelection(int position)
    {
        secondaryMenu.clearHighlights();
        secondaryMenu.highlightButton(position);
    }

    /**
     * Launches the QR scanner, and displays an error message if the user's
     * device does not have a camera.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the QR item has an action, but true is returned for every item, which marks them
        // all as handled.
        switch(item.getItemId())
        {
            case R.id.qr:
            if(AppUtils.hasCamera())
            {
                new JanusScannerRequest(this).execute();
            }
            else
            {
                AppUtils.showToast(this, getString(R.string.camera_required));
            }
            break;
        default:
            break;

        }
        return true;
    }

    /**
     * Performs any shutdown actions needed by this Activity.
     */
    @Override
    protected void onPause()
    {
        // The dialog is closed before the window pauses so that it does not outlive the activity.
        dismissProgress();
        super.onPause();
        try
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that exception and any other are ignored here.
            unregisterReceiver(connectivityReceiver);
        }
        catch(Exception e)
        {
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        progressShowing = savedInstanceState.getBoolean("isProgressShowingExtra", false);
        currentFragment = savedInstanceState.getString("currentFragmentExtra", "100");
    }

    /**
     * Builds the secondary menu and starts listening for connectivity changes.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // The menu is rebuilt on every resume and highlights the first button again, so an earlier
        // highlight is not kept.
        setupSecondaryMenu();

        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Saves the current Activity state.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("currentFragmentExtra", currentFragment);
        // The flag is written only while the dialog is showing; otherwise the key is absent, and a
        // restore reads false.
        if(progressDialog != null && progressDialog.isShowing())
        {
            savedInstanceState.putBoolean("isProgressShowingExtra", true);
        }
    }

    /**
     * Dismisses the "Loading Event..." popup window.
     */
    void dismissProgress()
    {
        // Does nothing when no dialog was ever created or when it is already closed, so repeated
        // calls are harmless.
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the localized secondary menu for this Janus event.
     */
    private void setupSecondaryMenu()
    {
        BaseMenuButton.MenuButtonBuilder buttonBuilder =
                new BaseMenuButton.MenuButtonBuilder(this);
        // Button taps reach onMenuItemSelected through this listener.
        buttonBuilder.setMenuListener(this);

        SecondaryMenuBar.Builder barBuilder = new SecondaryMenuBar.Builder()
                .setActivity(this)
                .setImageLoader(imageCache)
                .setMenuJson(janusJson.getSecondaryMenuJson())
                .setBarImageView(secondaryMenuBackground)
                .setBackgroundLayout(secondaryMenuLayout)
                .setButtonContainer(secondaryMenuIconLayout)
                .setHighlightColor(janusJson.getMenuButtonBackgroundColor())
                .setForegroundColor(janusJson.getMenuButtonForegroundColor())
                .setMenuItemState(buttonBuilder);
        // The menu buttons come from the configuration's secondary menu JSON.
        secondaryMenu = barBuilder.build();
        secondaryMenu.populate();
        secondaryMenu.highlightButton(0);


        // Requires the menu JSON to produce at least three items, with the third a LinearLayout
        // whose second child is a TextView; otherwise the casts or getChildAt fail.
        LinearLayout latestEventItem = (LinearLayout) secondaryMenuIconLayout.getChildAt(2);
        TextView latestEventText = (TextView) latestEventItem.getChildAt(1);
        latestEventText.setText(label.getLatestEventsMenuLabel());
    }

    /**
     * Returns the title to display for this Activity, falling back to the app name.
     */
    private String getActivityTitle()
    {
        JanusLabel label = janusJson.getLabelForLanguage(Locale.getDefault().getLanguage());
        // Falls back to the app name string when the localized container name is empty or missing.
        return AppUtils.hasText(label.getContainerName()) ? label.getContainerName() : getString(R.string.eventscribe);
    }

    /**
     * "101" and "105" both build JanusAppSearchFragment, with true and false respectively. Any
     * other code, such as "103", falls back to the find-events fragment.
     */
    private Fragment createFragment(String code)
    {
        switch(code)
        {
            case "100":
                return new JanusFindEventsFragment();
            case "101":
                return JanusAppSearchFragment.newInstance(true);
            case "102":
                return new JanusMyAppsSearchFragment();
            case "104":
                return new JanusSettingsFragment();
            case "105":
                return JanusAppSearchFragment.newInstance(false);
            default:
                return new JanusFindEventsFragment();
        }
    }

    @Override
    public void onMenuItemSelected(String code)
    {
        secondaryMenu.clearHighlights();
        // The code is recorded before the commit, so onSaveInstanceState keeps the newly chosen
        // screen.
        currentFragment = code;
        Fragment f = createFragment(code);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_holder, f);
        // Menu switches go on the back stack, so Back returns to the previous fragment.
        transaction.addToBackStack("Backstack");
        transaction.commit();
    }

    /**
     * Dismisses the loading screen and launches the loaded container.
     */
    @Subscribe(priority = 1)
    public void onEvent(ContainerLauncher containerLauncher)
    {
        // With priority 1 this subscriber runs before lower-priority ones. Cancelling stops them
        // from receiving the event, and EventBus allows a cancel only in the posting thread.
        eventBus.cancelEventDelivery(containerLauncher);
        // The event may be posted off the main thread, so the dialog and the launch are moved to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                dismissProgress();
                containerLauncher.launch(JanusLoadActivity.this, false);
            }
        });
    }

    @Subscribe(priority = 1)
    public void onEvent(JanusSettingsEvent event)
    {
        // Only the dialog is shown here; a later container event closes it.
        eventBus.cancelEventDelivery(event);
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                showProgress();
            }
        });
    }

    /**
     * Restarts this Activity with the new Intent.
     *
     * @param intent The new Intent delivered to this Activity.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        // The activity is recreated with the new intent, so onCreate reads the new extras, such as
        // the event id to load.
        finish();
        startActivity(intent);
    }

    /**
     * Dismisses the "Loading Event..." screen.
     * @param event The container sync event.
     */
    @Subscribe(priority = 1)
    public void onEvent(final ContainerSyncEvent event)
    {
        eventBus.cancelEventDelivery(event);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dismissProgress();
            }
        });
    }

    /**
     * Displays the loading screen.
     */
    public void showProgress()
    {
        // Every call creates a new dialog and replaces the stored reference.
        progressDialog = ProgressDialog.show(JanusLoadActivity.this, "", getString(R.string.loading_event_information));
    }

    @Subscribe(priority = 1)
    public void onEvent(final InternetAvailableEvent event)
    {
        eventBus.cancelEventDelivery(event);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Restores the branded toolbar color and title that NoInternetEvent replaced.
                toolbar.setBackgroundColor(janusJson.getNavigationBackgroundColor());
                setToolbarTitle(getActivityTitle());
            }
        });
    }

    @Subscribe(priority = 1)
    public void onEvent(final ConnectionErrorEvent event)
    {
        // This event is not cancelled, so lower-priority subscribers still receive it.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dismissProgress();
            }
        });
    }

    @Subscribe(priority = 1)
    public void onEvent(final NoInternetEvent event)
    {
        eventBus.cancelEventDelivery(event);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The toolbar stays red with the no-internet title until an InternetAvailableEvent
                // restores it.
                toolbar.setBackgroundResource(R.color.red);
                setToolbarTitle(getString(R.string.no_internet_connection));
            }
        });
    }
}
