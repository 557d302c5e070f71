/*
 * Builds the expo information page that comes before the exhibitor list. The config's expo text is
 * split on "@@@": the first part is shown as styled HTML in a WebView, and the second is shown as
 * plain hours text. Schedule rows for the conference's client and event are each inflated into the
 * schedule container, with optional per-row colours. initViews attaches the "Expo" banner, and
 * onCreateView binds the views before populating them.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleDao;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

import java.util.List;

/**
 * Fragment for the display of Expo Information, meant as a primer page to the
 * list of exhibitors.
 */
public class ExhibitorHubFrag extends ESFragment {

	WebView webInfo = null;
	LinearLayout scheduleLayout = null;
	TextView hoursView = null;

	public ExhibitorHubFrag() {
		super();

    	// A retained instance keeps this fragment object and its fields across activity
    	// configuration changes.
    	this.setRetainInstance(true);
	}
	
    private void bindViews() {

		//*************************************************
		// Find the Views.
		//*************************************************
    	webInfo = (WebView)findViewInRoot(R.id.hub_info);
    	scheduleLayout = (LinearLayout)findViewInRoot(R.id.hub_schedule);
    	hoursView = (TextView)findViewInRoot(R.id.hub_hours);
    }
    
    /**
     * Populate the Expo Hours and Schedule.
     */
    private void populateSchedule(){

		//*************************************************
		// Set the Expo Information
		//*************************************************
    	String[] info = getConference().getConfig().getExpoText().split("@@@");
    	
    	// String.split always returns at least one element for a non-null string, and trailing
    	// empty parts are dropped. "Intro@@@9am-5pm" gives the HTML "Intro" and the hours
    	// "9am-5pm". "Intro@@@" gives one part, so the hours view keeps its layout text, and any
    	// parts after the second are ignored.
    	if(info.length > 0)
    	TextViewUtils.loadStyledHtml(webInfo, info[0], TextViewUtils.getTitleTextSize());
    	
    	if(info.length > 1)
    	hoursView.setText(info[1]);

		BaseDao<ExpoScheduleData, Integer> expoScheduleDataDao = new ExpoScheduleDao(getActivity());
		
		QueryParams qp = new QueryParams();
		qp.put("appClientID",getConference().getClientId());
		qp.put("appEventID", getConference().getEventId());
		

		List<ExpoScheduleData> expoSchedule = expoScheduleDataDao.query(qp);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View scheduleRow;
		TextView day;
		TextView date;
		TextView start;
		TextView end;
		for(ExpoScheduleData row : expoSchedule) {
			// Inflating with attachToRoot false lets the row take layout params from
			// scheduleLayout. The explicit addView below then attaches it exactly once.
			scheduleRow = inflater.inflate(R.layout.exhibitor_hub_schedule, scheduleLayout, false);

			//*************************************************
			// Find the Views.
			//*************************************************
			date = (TextView) scheduleRow.findViewById(R.id.date);
			date.setText(row.getDate());
			day = (TextView) scheduleRow.findViewById(R.id.day);
			day.setText(row.getDay());
			// Colours are applied only when given; a blank value leaves the layout's colour.
			// parseColorIfPresent falls back to black when it is passed a colour it does not use.
			if (AppUtils.hasText(row.getDateColor())) {
				int color = AppUtils.parseColorIfPresent(row.getDateColor(), getResources().getColor(R.color.black));
				day.setTextColor(color);
				date.setTextColor(color);
			}
			start = (TextView) scheduleRow.findViewById(R.id.start);
			start.setText(row.getStart());
			// The start and end times each take their own optional colour.
			if (AppUtils.hasText(row.getTimeline1Color())) {
				start.setTextColor(AppUtils.parseColorIfPresent(row.getTimeline1Color(), getResources().getColor(R.color.black)));
			}
			end = (TextView) scheduleRow.findViewById(R.id.end);
			end.setText(row.getEnd());
			if (AppUtils.hasText(row.getTimeline2Color())) {
				end.setTextColor(AppUtils.parseColorIfPresent(row.getTimeline2Color(), getResources().getColor(R.color.black)));
			}

			scheduleLayout.addView(scheduleRow);
		}

    }

	/**
	 * @return The title.
	 */
	@Override
	public String getTitle() {
		return FragmentType.EXHIBITOR_HUB.getName();
	}
	
    /**
     * Sets up the banner for the expo.
     */
    @Override
    protected void initViews() {
		// The host activity must be a BaseEventActivity, or the cast throws ClassCastException.
		// The banner is built under the "Expo" key.
		setBannerListener(new BannerBuilder(getAppInfo(), getBannerController(),
				imageLoader, ((BaseEventActivity) getActivity()).getReporter())
				.build("Expo"));

    }
    
	/**
	 * Inflate the view.
	 * @param inflater LayoutInflater
	 * @param container ViewGroup
	 * @param savedInstanceState Bundle
	 * @return The root view.
	 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
            View root = super.onCreateView(inflater, container, savedInstanceState);
            
            // The views must be bound before populateSchedule, which writes into all three of
            // them.
            bindViews();


        	populateSchedule();
            
            return root;
    }

    @Override
    public void onResume() {
		super.onResume();
    	
    }
    
    /** The layout resource for this fragment. */
    @Override
    protected int getLayoutResId() {
    	return R.layout.exhibitor_hub;
    }
}
