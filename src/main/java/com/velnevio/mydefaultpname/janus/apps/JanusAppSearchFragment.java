/*
 * Event finder list. filterItems receives the search text, builds a query through
 * JanusConfigProvider and loads the matching JanusAppData rows with AppRepository. publishResults
 * then shows them in a recycler list with event name, album thumbnail and dates. One class serves
 * both the find and the latest screens, chosen by the argument newInstance sets. Tapping a row
 * starts ContainerService for that event and shows the activity's progress.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.JanusConfigProvider;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Searchable list of every event in the Janus event list. In "latest" mode the newest events come
 * first; otherwise events are listed by start date. Picking one loads it through ContainerService.
 */
public class JanusAppSearchFragment extends DagBaseRecyclerFragment {

    /**
     * Argument key for the latest flag; newInstance writes it and onCreate reads it.
     */
    private static final String LATEST_EXTRA = "latestEventsExtra";

    @Inject
    JanusConfigProvider configProvider;

    private AppRepository appRepository;
    /**
     * Holds the list last published. onItemClick indexes into it, so its order must match the
     * adapter's rows.
     */
    private List<JanusAppData> apps = new ArrayList<JanusAppData>();
    private boolean latest;

    public static JanusAppSearchFragment newInstance(boolean latest) {
        JanusAppSearchFragment fragment = new JanusAppSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(LATEST_EXTRA, latest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fragment created without arguments falls back to the find mode.
        latest = getArguments() != null && getArguments().getBoolean(LATEST_EXTRA, false);
        appRepository = new AppRepository(getActivity().getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.janus_app_search;
    }

    @Override
    public boolean isBookmarkEnabled() {
        return false;
    }

    @Override
    public boolean hasSearchBar() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayoutManager(new LinearLayoutManager(getActivity()));
        JanusJson janusJson = configProvider.getJanusJson();
        // Without a stored config the layout's own background colors stay.
        if (janusJson != null) {
            rootView.setBackgroundColor(janusJson.getBackgroundColor());
            if (defaultSearchLayout != null) {
                defaultSearchLayout.setBackgroundColor(janusJson.getBackgroundColor());
            }
        }
        setFilterTextColor(Color.BLACK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menu positions: 0 find, 1 my events, 2 latest events, 3 settings.
        ((JanusLoadActivity) getActivity()).setSecondaryMenuSelection(latest ? 2 : 0);
    }

    @Override
    public Object filterItems(CharSequence query) {
        // The search conditions and the start order come from the provider. In latest mode,
        // QueryParams is also asked for a descending start order.
        QueryParams params = configProvider.buildSearchQuery(query);
        if (latest) {
            params.orderBy("start desc");
        }
        return appRepository.findApps(params);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void publishResults(Object result) {
        // Expects the List<JanusAppData> that filterItems returns. Each publish builds a new
        // adapter from it.
        apps = (List<JanusAppData>) result;
        RecyclerViewAdapterBuilder<JanusAppData> builder = new RecyclerViewAdapterBuilder<JanusAppData>();
        builder.setItems(apps);
        builder.setTitleBinder(new EventNameBinder());
        builder.setThumbnailBinder(new AlbumImageBinder(imageLoader, imageCache));
        builder.setSubheadBinder(new DatesBinder());
        builder.setOnItemClickListener(this);
        builder.setLayoutRes(R.layout.janus_app_recycler_row);
        getRecyclerView().setAdapter(builder.build(getActivity()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the row in the adapter built from apps, so it maps straight to an entry
        // there.
        JanusAppData app = apps.get(position);
        Intent intent = ContainerService.newIntent(getActivity(), app.getEventId(), true);
        // Loading runs in ContainerService; here the activity only shows its progress indicator.
        getActivity().startService(intent);
        ((JanusLoadActivity) getActivity()).showProgress();
    }
}
