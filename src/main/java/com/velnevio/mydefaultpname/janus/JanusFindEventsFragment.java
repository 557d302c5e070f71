/*
 * Shows the event finder start screen. It colors the screen from the stored Janus configuration
 * and the label for the device language, lists upcoming events and opens the event search when the
 * button is tapped. onCreateView returns the root view, onActivityCreated then styles the bound
 * views, and publishResults later receives the event list and builds the adapter. Tapping an event
 * starts the container service for that event id, and the hosting activity is cast to
 * JanusLoadActivity to show progress.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.apps.AlbumImageBinder;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.IconTextBinder;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppSearchFragment;
import com.velnevio.mydefaultpname.janus.apps.ShortDatesBinder;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import util.text.builder.helper.TextBuilder;

public class JanusFindEventsFragment extends DagBaseRecyclerFragment {

    protected static ImageOptions imageOptions = TextBuilder.imageOptions(true, true, true);

    private JanusJson json;
    /**
     * Injected provider used only by filterItems to turn search text into a query;
     * onActivityCreated builds its own provider for the configuration.
     */
    @Inject JanusConfigProvider searchParser;
    @BindView(R.id.find_event) TextView findEvent;
    @BindView(R.id.upcoming_events_title) TextView upcomingEventsTitle;
    @BindView(R.id.upcoming_events_holder) View upcomingEventsHolder;
    @BindViews(R.id.search) List<ImageView> icons;
    @BindView(R.id.find_event_holder) View findEventHolder;
    /**
     * Items currently shown, kept so onItemClick can map an adapter position back to an event;
     * empty while the list is hidden.
     */
    private List<JanusAppData> appList;
    private AppRepository appSearcher;
    private JanusLabel label;

    /**
     * Expects data to be a List of JanusAppData, since the cast is unchecked. The list is shown on
     * large screens in either orientation, and on other screens only in portrait; a small screen
     * in landscape hides the whole upcoming events section.
     */
    @Override
    public void publishResults(Object data) {
        @SuppressWarnings("unchecked")
        List<JanusAppData> list = (List<JanusAppData>)data;
        boolean isLandscape = AppUtils.isLandscape(getActivity());
        boolean isLarge = getActivity().getResources().getBoolean(R.bool.islarge);
        if (isLarge || !isLandscape) {
            appList = list;

            IconTextBinder titleBinder = new IconTextBinder();
            AlbumImageBinder imageBinder = new AlbumImageBinder(imageLoader, imageOptions);
            ShortDatesBinder subheadBinder = new ShortDatesBinder(true);
            RecyclerViewAdapterBuilder builder = new RecyclerViewAdapterBuilder();
            builder.setItems(list);
            builder.setTitleBinder(titleBinder);
            // Item taps come back to onItemClick with the adapter position.
            builder.setOnItemClickListener(this);
            builder.setThumbnailBinder(imageBinder);
            builder.setSubheadBinder(subheadBinder);
            builder.setLayoutRes(R.layout.janus_upcoming_events_recycler_cell);

            getRecyclerView().setAdapter(builder.build(getActivity()));
        } else {
            // Emptied so that no stale item can be reached once the section is hidden.
            appList = Collections.emptyList();
            upcomingEventsHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context appContext;
        // The search fragment replaces this one in fragment_holder and is added to the back stack,
        // so Back returns here.
        findEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JanusLoadActivity activity = (JanusLoadActivity) getActivity();
                JanusAppSearchFragment fragment = JanusAppSearchFragment.newInstance(false);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_holder, fragment);
                transaction.addToBackStack("Backstack");
                transaction.commit();
            }
        });

        appContext = getActivity().getApplicationContext();
        JanusJsonRepository janusJsonRepository = new JanusJsonRepository(appContext);
        Context context = getActivity().getApplicationContext();
        JanusApiClient janusApiClient = new JanusApiClient(context);
        JanusConfigProvider janusJsonProvider = new JanusConfigProvider(janusJsonRepository, janusApiClient);
        // A configuration must already be available at this point, because json is dereferenced
        // straight after.
        json = janusJsonProvider.getJanusJson();
        // Picks the label that matches the device language, or the first label when none matches;
        // it is null only when there are no labels.
        label = json.getLabelForLanguage(Locale.getDefault().getLanguage());
        appContext = getActivity().getApplicationContext();
        appSearcher = new AppRepository(appContext);

        rootView.setBackgroundColor(json.getBackgroundColor());
        
        ViewSizeUtils.setRoundedBackground(findEventHolder, json.getButtonHexColor());

        findEvent.setTextColor(json.getButtonForegroundColor());

        int iconColor = json.getIconColor();
        // Tints every bound search icon with the configured icon color.
        ButterKnife.apply(icons, new ImageTintAction(this, iconColor));

        // horizontal list of upcoming events
        setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));

        if (label != null) {
            upcomingEventsTitle.setText(label.getUpcomingEventsLabel());
        }
        // The title is made visible even when no label exists, in which case it keeps the text
        // from the layout.
        upcomingEventsTitle.setVisibility(View.VISIBLE);

        if (label != null) {
            findEvent.setText(label.getFindEvent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        final View finalRoot = root;
        // Posted so that the check runs after layout, when the holder has a measured height. A
        // holder shorter than 150 pixels hides the image, so on a short screen only the search
        // part stays.
        root.post(new Runnable() {
            @Override
            public void run() {
                if(finalRoot.findViewById(R.id.ESImageAndSearchHolder).getHeight() < 150) {
                    finalRoot.findViewById(R.id.eventScribeImage).setVisibility(View.GONE);
                } else {
                    finalRoot.findViewById(R.id.eventScribeImage).setVisibility(View.VISIBLE);
                }
            }
        });
        return root;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes appList, which matches the adapter's items because both come from
        // the same list in publishResults.
        JanusAppData appData = appList.get(position);
        Intent intent = ContainerService.newIntent(getActivity(), appData.getEventId(), true);
        getActivity().startService(intent);
        ((JanusLoadActivity)getActivity()).showProgress();
    }

    /**
     * Marks the first entry of the secondary menu as selected each time this screen comes back to
     * the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((JanusLoadActivity)getActivity()).setSecondaryMenuSelection(0);
    }

    @Override
    public Object filterItems(CharSequence query) {
        // The injected provider turns the raw text into a query, and appSearcher.findApps runs it;
        // its result becomes the filter result.
        return appSearcher.findApps(searchParser.buildSearchQuery(query));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.janus_load_fragment;
    }

    @Override
    public boolean isBookmarkEnabled() {
        return false;
    }

    @Override
    public boolean hasSearchBar() {
        return false;
    }

}
