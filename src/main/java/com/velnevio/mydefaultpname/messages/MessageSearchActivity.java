/*
 * Lists stored messages newest first, with free-text search, a bookmark filter and an
 * All/Unread/Read radio filter. filterItems turns the current filters into a QueryParams query on
 * MessageDataManager and keeps the result in the messages field. displayResults wraps that field
 * in a MessageListAdapter, and onItemClick indexes it by position to open MessageDetailsActivity.
 * Pull-to-refresh starts a data retrieval through Navigator, and the matching
 * ContainerDownloadEvent reruns the filter and stops the refresh spinner.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.filters.FilterMenuController.FilterBarBuilder;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.records.SimpleRecord;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageSearchActivity extends BaseSearchListActivity implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

	ArrayAdapter listAdapter = null;
	List<MessageData> messages = null;
	MessageDataManager messageManager = null;
	int filterIndex = 0;
	SwipeRefreshLayout swipeContainer = null;

	@Override
	public List filterItems(CharSequence constraint) {
		
		QueryParams qp = new QueryParams();
		// Newest first by the sent timestamp column.
		qp.orderBy("sentUnixTimeStamp DESC");
		
		// With the bookmark filter on, only rows with bookmarked exactly "1" match.
		if ( bookmarkFilterOn ) {
			qp.put("bookmarked", "1");
		}

		// The search text matches either title or msg through two orLike terms; when
		// AppUtils.hasText is false, no text condition is added.
		if ( AppUtils.hasText(constraint) ) {
			qp.orLike("title", constraint.toString());
			qp.orLike("msg", constraint.toString());
		}
		
		// filterIndex 0 adds no condition, 1 keeps viewed "0" and 2 keeps viewed "1".
		if(filterIndex == 1){//unread
			qp.put("viewed", "0");
		}else if(filterIndex == 2){//read
			qp.put("viewed", "1");
		}

		// Always limited to the current account's app client and event ids, so messages of other
		// events are left out.
		qp.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		qp.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

        // Stored in the field as well as returned, because displayResults and onItemClick read the
        // field, which keeps list positions aligned with the adapter.
        messages = messageManager.query(qp);
		
		return messages;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    public void onRefresh() {
    	// Requests a retrieval for the current event with type 14; onEvent clears the spinner when
    	// an event of that type arrives.
    	Navigator.startRetrieveData(getConference().getEventId(), 14);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked radio button's tag is compared with the localized All, Unread and Read
        // strings; a tag that matches none leaves filterIndex unchanged.
        String filter = (String) group.findViewById( checkedId ).getTag();

    	if(filter.equals(getString(R.string.all))){
    		filterIndex = 0;
		} else if(filter.equals(getString(R.string.unread))){
			filterIndex = 1;
		} else if(filter.equals(getString(R.string.read))){
			filterIndex = 2;
		}

    	// Reruns the search with the current text so the new read-state filter applies at once.
    	startFilter( filterText );
    }

    /**
     *  BUS LISTENERS
     *  ==============================================================
     */

    @Override
    @Subscribe(priority=1)
    public void onEvent(ContainerDownloadEvent cde) {
    	// Handled here only for type 14, the value onRefresh requests; other types go to the base
    	// class handler.
    	if (cde.getType() == 14){
    		// With priority 1 this subscriber gets the event before lower-priority ones, and
    		// cancelling stops delivery to them.
    		EventBus.getDefault().cancelEventDelivery(cde);
    		// The filter and spinner updates touch views, so they are posted to the UI thread.
    		runOnUiThread(new Runnable() { public void run() {
				startFilter( filterText );
				swipeContainer.setRefreshing( false );
    		}});
        } else {
			super.onEvent(cde);
        }
	}

	/**
     * Opens the message that was clicked in the collection
     * 
     * @param position the position in the collection selected
     */
	@Override
	public void onItemClick(AdapterView<?> av, View view, int position, long id) {
		// position indexes the messages field, the same list the adapter was built from.
		MessageData message = messages.get(position);
		Intent i = new Intent(this, MessageDetailsActivity.class);
		i.putExtra(MessageDetailsActivity.MESSAGE_ID, message.getGuid());
		startActivity(i);
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		messageManager = new MessageDataManager(this);
		
		swipeContainer = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
		swipeContainer.setOnRefreshListener(this);

		// LinkedHashMap keeps insertion order, so iteration yields All, Unread, Read. Each key
		// equals its value, and onCheckedChanged compares tags against these same strings.
		HashMap<String,String> filterMap = new LinkedHashMap<String,String>(3);
		filterMap.put(getString(R.string.all), getString(R.string.all));
		filterMap.put(getString(R.string.unread), getString(R.string.unread));
		filterMap.put(getString(R.string.read), getString(R.string.read));

		// The filter bar takes its colors and home-screen version from the config, reports
		// selection changes to this activity and is shown at once.
		FilterBarBuilder builder = new FilterBarBuilder(this);
		builder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
		builder.setForegroundColor(getConfigInfo().getNavFgColor());
		builder.setBackgroundColor(getConfigInfo().getNavBgColor());
		builder.setOnCheckedChangeListener(this);
		builder.setHolder(findViewById(R.id.holder));
		builder.setSearchLayout((ViewGroup) findViewById(R.id.footer_filter_holder));
		builder.setFilters(filterMap);
		FilterMenuController controller = builder.build();
		controller.show();

    }

	@Override
	protected int getSearchLayoutResId() {
		return R.layout.message_search;
	}

    @Override
    protected void setUpViews() {

        new SimpleRecord(getConfigInfo().getLabels());
        
        // Uses the same MenuFactory value 16 as MessageDetailsActivity, titled "Messages".
        menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle("Messages");
		
		setBannerLoader( new BannerBuilder(
                getAppInfo(),
                getBannerManager(), 
                imageLoader, 
                getReporter() 
        ).build("Default") );

    }


    
    
	@Override
	protected CharSequence getTitleText() {
		return "Messages";
	}
	@Override
	public boolean isSearchEnabled() {
		return true;
	}
	@Override
	public boolean isBookmarkFilterEnabled() {
		return true;
	}

	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	public void displayResults(List list) {
		// Ignores the list argument and uses the messages field, which holds the last filterItems
		// result.
		listAdapter = new MessageListAdapter(this, R.layout.message_list_row, messages, messageManager, imageLoader);
		setListAdapter(listAdapter);
	}
}
