/*
 * Holds per-row settings for a recycler row: a binder slot for each kind of subview, the row
 * layout id, the items, a FeedData, an item click listener and a loading flag. Most binder slots
 * start out pointing to one shared NoOpViewBinder. userBinder starts as null, and the click
 * listener starts as one that ignores clicks. The package-private fields can be set only from this
 * package, while the binder slots are public and can be replaced from anywhere.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.NoOpViewBinder;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import java.util.List;

public class FeedRowConfig<T> {

    /**
     * A ViewBinder for any View; assigning it to a slot typed for TextView, ImageView or Switch
     * compiles because a binder accepting any View also accepts those subclasses.
     */
    private final ViewBinder<T, ? super View> defaultBinder = new NoOpViewBinder<>();
    List<T> items;
    FeedData data;
    /**
     * Default row layout, used unless code in this package replaces it.
     */
    int layoutId = R.layout.recycler_row;

    public ViewBinder<T, ? super TextView> titleBinder = defaultBinder;

    public ViewBinder<T, ? super TextView> subtitleBinder = defaultBinder;
    public ViewBinder<T, ? super TextView> detailBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> imageBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> avatarBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> thumbnailBinder = defaultBinder;
    public ViewBinder<T, ? super TextView> dateBinder = defaultBinder;
    public ViewBinder<T, ? super Switch> switchBinder = defaultBinder;
    public ViewBinder<T, ? super TextView> countBinder = defaultBinder;
    public ViewBinder<T, ? super View> headerBinder = defaultBinder;
    public ViewBinder<T, ? super View> footerBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> thumbBinder = defaultBinder;
    public ViewBinder<T, ? super TextView> captionBinder = defaultBinder;
    public ViewBinder<T, ? super TextView> summaryBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> photoBinder = defaultBinder;
    public ViewBinder<T, ? super TextView> nameBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> iconBinder = defaultBinder;
    public ViewBinder<T, ? super TextView> labelBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> badgeBinder = defaultBinder;
    public ViewBinder<T, ? super View> panelBinder = defaultBinder;
    public ViewBinder<T, ? super View> overlayBinder = defaultBinder;
    /**
     * Unlike the other slots this one starts as null, not the no-op binder, and is typed for
     * AppUser items rather than T.
     */
    public ViewBinder<AppUser, ? super View> userBinder = null;

    /**
     * Default listener that ignores item clicks.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {}
    };
    boolean loading = false;
}
