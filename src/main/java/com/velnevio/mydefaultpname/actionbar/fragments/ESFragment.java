/*
 * Base for fragments that show one conference's screen. Subclasses supply a layout and fill it in
 * initViews, while the base inflates the view, creates a banner manager, and loads the banner on
 * each resume. It also keeps the cached conference's config in step with AppInfoEvent posts. The
 * conference is loaded lazily from the eventIdExtra argument and cached. The fragment stays
 * registered with the default EventBus from onCreate until onDestroy.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerListener;
import com.velnevio.mydefaultpname.banners.BannerManager;
import com.velnevio.mydefaultpname.banners.DefaultBannerLoader;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.events.AppInfoEvent;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ESFragment extends Fragment {

    protected ImageLoader imageLoader = ImageLoaderFactory.create(0);
    protected View rootView = null;
    protected ImageView bannerView = null;
    /**
     * Fills the banner image on each resume; subclasses may replace it, and a replacement set
     * before onResume takes effect at that resume.
     */
    private BannerListener bannerListener = new DefaultBannerLoader();
    private Conference conference = null;
    private BannerManager bannerController = null;

    protected void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    protected AppInfo getAppInfo() {
        return getConference().getApp();
    }

    protected BannerManager getBannerController() {
        return bannerController;
    }

    /**
     * The first call reads the event ID argument, so the fragment needs its arguments bundle set
     * by then; later calls return the cached object.
     */
    public Conference getConference() {
        if (conference == null) {
            conference = Conference.getConference(getEventIdArg());
        }
        return conference;
    }

    protected String getEventIdArg() {
        return getArguments().getString("eventIdExtra");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before initViews runs, so subclasses can look up views through
        // findViewInRoot there.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        bannerController = new BannerManager(getContext());
        initViews();
        return rootView;
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AppInfoEvent event) {
        // Only a conference that is already loaded is updated, since this handler never triggers
        // the lazy load; events carrying another event ID are ignored.
        if (conference != null && conference.getEventId().equals(event.getConfig().getAppEventID())) {
            conference.setConfig(event.getConfig());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is looked up by R.id.banner on every resume; in a layout without that view
        // the listener receives null.
        bannerView = (ImageView) findViewInRoot(R.id.banner);
        bannerListener.loadBanner(bannerView);
    }

    protected View findViewInRoot(int id) {
        // Before the view is inflated, lookups fall back to the host activity's views, and return
        // null when the fragment has no activity.
        if (rootView == null) {
            if (getActivity() != null) {
                return getActivity().findViewById(id);
            }
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * Goes through getConference, so this also loads the conference if it is not cached yet.
     */
    protected AccountDetails getAccount2() {
        return getConference().getAccount();
    }

    abstract public String getTitle();
}
