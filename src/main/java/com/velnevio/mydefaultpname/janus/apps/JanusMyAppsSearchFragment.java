/*
 * Search screen with two lists built from the apps the user has sync requests for. filterItems
 * gathers event IDs from AppEventStore and loads those apps, newest start first, with an optional
 * text match. It then collects the other event IDs named in each app's containers and loads those
 * linked apps too. publishResults passes the pair to showResults, which builds a horizontal
 * collections strip from the linked apps and the main list from the user's apps. Either section is
 * hidden when its list is empty. Tapping an item starts ContainerService for that event and shows
 * progress.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.AppEventStore;
import com.velnevio.mydefaultpname.janus.JanusConfigProvider;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusSyncRequest;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment which shows the list of app events
 */
public class JanusMyAppsSearchFragment extends DagBaseRecyclerFragment {

    /**
     * Holds only the collections strip adapter; the main list's adapter is set straight on the
     * recycler view.
     */
    private RecyclerViewAdapter<JanusAppData> adapter = null;

    @Inject
    AppRepository appRepository;
    @Inject
    JanusConfigProvider configProvider;
    @Inject
    AppEventStore eventStore;
    private JanusJson janusJson;
    /**
     * Package-private so the view binding class can set and clear it.
     */
    @BindView(R.id.collections_recycler_list)
    RecyclerView collectionsRecyclerView;
    @BindView(R.id.my_events_tv)
    TextView myEvents;
    @BindView(R.id.collections_holder)
    View collectionsHolder;
    @BindView(R.id.my_events_holder)
    View myEventsHolder;

    /**
     * Specify the layout to inflate.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.janus_my_list_search;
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
        FragmentActivity act = getActivity();


        // Main list scrolls vertically, while the collections strip gets its own horizontal
        // manager.
        setLayoutManager(new LinearLayoutManager(act));
        collectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // configProvider must already be injected here; its background color tints the search
        // layout.
        janusJson = configProvider.getJanusJson();
        defaultSearchLayout.setBackgroundColor(janusJson.getBackgroundColor());
        setFilterTextColor(Color.BLACK);

    }

    @Override
    public void onResume() {
        // After the base resume, the host is cast to JanusLoadActivity, so this fragment must live
        // in one or resuming throws ClassCastException.
        super.onResume();
        ((JanusLoadActivity)getActivity()).setSecondaryMenuSelection(1);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
            long l) {


    }

    @Override
    public Object filterItems(CharSequence query) {

        // One QueryParams object is reused for all three queries and cleared between them, so no
        // condition leaks from one query into the next.
        QueryParams queryParams = new QueryParams();

        // Empty params fetch every stored sync request; their event IDs decide which apps count as
        // the user's.
        List<JanusSyncRequest> requests = eventStore.query(queryParams);
        List<String> eventIds = new ArrayList<String>(requests.size());
        for (JanusSyncRequest request : requests) {
            eventIds.add(request.getEventId());
        }
        queryParams.clear();
        queryParams.addIn("appEventID", eventIds);
        queryParams.orderBy("start desc");
        // LIKE conditions on five columns are added only when the query has text; with none, the
        // result is the apps whose IDs came from the store, newest start first.
        if (AppUtils.hasText(query)) {
            queryParams.orLike("event", query.toString());
            queryParams.orLike("client", query.toString());
            queryParams.orLike("city", query.toString());
            queryParams.orLike("state", query.toString());
            queryParams.orLike("country", query.toString());
        }
        // Uses query rather than findApps, so hidden apps stay in this list.
        List<JanusAppData> queriedApps = appRepository.query(queryParams);

        List<String> linkedEvents = new ArrayList<String>();
        List<JanusAppData> myEvents = new ArrayList<JanusAppData>();
        for (JanusAppData app : queriedApps) {
            // Containers is a comma-separated ID list where empty or "0" means none; empty pieces
            // and the app's own ID are skipped. E.g. eventID "12" with containers "12,34,,56" adds
            // "34" and "56".
            if (AppUtils.hasText(app.getContainers()) && !"0".equals(app.getContainers())) {
                String[] containerIds = app.getContainers().split(",");
                for (int i = 0; i < containerIds.length; i++) {
                    if (AppUtils.hasText(containerIds[i]) && !containerIds[i].equals(app.getEventId())) {
                        linkedEvents.add(containerIds[i]);
                    }
                }
            }
            // Every queried app goes into myEvents, whether or not it names containers.
            myEvents.add(app);
        }
        queryParams.clear();
        queryParams.addIn("appEventID", linkedEvents);
        List<JanusAppData> linkedApps = appRepository.query(queryParams);

        // first holds the linked apps for the strip, second the user's own apps for the main list.
        return new android.support.v4.util.Pair<List<JanusAppData>, List<JanusAppData>>(linkedApps, myEvents);
    }

    @Override
    public void publishResults(Object result) {
        // The result is the Pair built by filterItems; the raw cast matches showResults' unchecked
        // parameter.
        showResults((android.support.v4.util.Pair) result);
    }

    @SuppressWarnings("unchecked")
    public void showResults(final android.support.v4.util.Pair<List<JanusAppData>,List<JanusAppData>> results) {
        // Each section is shown only when its list has items and hidden otherwise, so rows from an
        // earlier search don't stay visible.
        if (results.first.size() > 0) {
            collectionsHolder.setVisibility(View.VISIBLE);
            IconTextBinder titleBinder = new IconTextBinder();
            AlbumImageBinder thumbnailBinder = new AlbumImageBinder(imageLoader, imageCache);
            RecyclerViewAdapterBuilder builder = new RecyclerViewAdapterBuilder();
            builder.setItems(results.first);
            builder.setTitleBinder(titleBinder);
            // results is final and captured, so position indexes the same list the adapter was
            // built from.
            builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = ContainerService.newIntent(getActivity(),
                            results.first.get(position).getEventId(), true);
                    getActivity().startService(intent);
                    ((JanusLoadActivity)getActivity()).showProgress();
                }
            });
            builder.setThumbnailBinder(thumbnailBinder);
            builder.setLayoutRes(R.layout.janus_upcoming_events_recycler_cell);
            adapter = builder.build(getActivity());
            collectionsRecyclerView.setAdapter(adapter);
        } else {
            collectionsHolder.setVisibility(View.GONE);
        }
        if (results.second.size() > 0) {
            myEventsHolder.setVisibility(View.VISIBLE);
            myEvents.setVisibility(View.VISIBLE);
            EventNameBinder eventNameBinder = new EventNameBinder();
            AlbumImageBinder thumbnailBinder = new AlbumImageBinder(imageLoader, imageCache);
            DatesBinder subheadBinder = new DatesBinder();
            RecyclerViewAdapterBuilder<JanusAppData> appRecyclerViewAdapterBuilder = new RecyclerViewAdapterBuilder<JanusAppData>();
            appRecyclerViewAdapterBuilder.setItems(results.second);
            appRecyclerViewAdapterBuilder.setTitleBinder(eventNameBinder);
            appRecyclerViewAdapterBuilder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i,
                        long l) {
                    JanusAppData app = results.second.get(i);
                    Intent intent = ContainerService.newIntent(getActivity(),
                            app.getEventId(), true);
                    getActivity().startService(intent);
                    ((JanusLoadActivity)getActivity()).showProgress();
                }
            });
            appRecyclerViewAdapterBuilder.setThumbnailBinder(thumbnailBinder);
            appRecyclerViewAdapterBuilder.setSubheadBinder(subheadBinder);
            appRecyclerViewAdapterBuilder.setLayoutRes(R.layout.janus_app_recycler_row);
            // The main list adapter goes on the base class's recycler view, not on
            // collectionsRecyclerView.
            getRecyclerView().setAdapter(appRecyclerViewAdapterBuilder.build(getActivity()));
        } else {
            myEventsHolder.setVisibility(View.GONE);
            myEvents.setVisibility(View.GONE);
        }

    }
}
