/*
 * Collects the settings for a RecyclerViewAdapter: item list, row layout, click listener, and one
 * ViewBinder per view slot. The constructor fills every binder slot with one shared no-op binder,
 * so the adapter can call each binder without null checks. Each setter replaces one setting and
 * returns this for chaining. build passes the builder to the adapter constructor, which copies the
 * fields.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

import java.util.List;

/**
 * Builds a {@link RecyclerViewAdapter}; every binder defaults to a no-op binder.
 *
 * @param <T> - List View Item
 */
public class RecyclerViewAdapterBuilder<T> {
    /**
     * Typed with ? super View so the one instance fits the TextView, ImageView and Switch slots.
     * NoOpViewBinder holds no state, so sharing it is harmless.
     */
    private final ViewBinder<T, ? super View> defaultBinder = new NoOpViewBinder<>();
    List<T> items;
    ViewBinder<T, ? super TextView> titleBinder;
    ViewBinder<T, ? super TextView> subheadBinder;
    ViewBinder<T, ? super TextView> secondSubheadBinder;
    ViewBinder<T, ? super ImageView> bookmarkBinder;
    ViewBinder<T, ? super ImageView> thumbnailBinder;
    ViewBinder<T, ? super Switch> switchBinder;
    ViewBinder<T, ? super ImageView> continuableBinder;
    ViewBinder<T, ? super ImageView> audioBinder;

    /**
     * The default listener ignores clicks, so ViewHolder.onClick always has a listener to call.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Default row layout; any replacement must contain row_title_tv, which the view binding
     * requires.
     */
    int layoutRes = R.layout.recycler_row;

    public RecyclerViewAdapterBuilder() {
        this.titleBinder = defaultBinder;
        this.bookmarkBinder = defaultBinder;
        this.thumbnailBinder = defaultBinder;
        this.switchBinder = defaultBinder;
        this.subheadBinder = defaultBinder;
        this.audioBinder = defaultBinder;
        this.continuableBinder = defaultBinder;
        this.secondSubheadBinder = defaultBinder;
    }

    //TODO support a way to add onto the onItemClickListener other then overwriting at that point

    public RecyclerViewAdapter<T> build(Context context) {
        // Builder changes made after build do not reach that adapter. The exception is the items
        // list, which is shared by reference.
        return new RecyclerViewAdapter<>(context, this);
    }

    public RecyclerViewAdapterBuilder<T> setBookmarkBinder(ViewBinder<T, ? super ImageView> bookmarkBinder) {
        this.bookmarkBinder = bookmarkBinder;
        return this;
    }

    /**
     * Unlike most setters, this one accepts only a binder typed exactly on ImageView.
     */
    public RecyclerViewAdapterBuilder<T> setContinuableBinder(ViewBinder<T, ImageView> continuableBinder) {
        this.continuableBinder = continuableBinder;
        return this;
    }

    public RecyclerViewAdapterBuilder<T> setSubheadBinder(ViewBinder<T, ? super TextView> subheadBinder) {
        this.subheadBinder = subheadBinder;
        return this;
    }

    public RecyclerViewAdapterBuilder<T> setSwitchBinder(ViewBinder<T, ? super Switch> switchBinder) {
        this.switchBinder = switchBinder;
        return this;
    }

    public RecyclerViewAdapterBuilder<T> setThumbnailBinder(ViewBinder<T, ? super ImageView> thumbnailBinder) {
        this.thumbnailBinder = thumbnailBinder;
        return this;
    }

    public RecyclerViewAdapterBuilder<T> setTitleBinder(ViewBinder<T, ? super TextView> titleBinder) {
        this.titleBinder = titleBinder;
        return this;
    }

    /**
     * The list is kept by reference; the adapter reads it on every count and bind.
     */
    public RecyclerViewAdapterBuilder<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public RecyclerViewAdapterBuilder<T> setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public RecyclerViewAdapterBuilder<T> setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * Like setContinuableBinder, this accepts only a binder typed exactly on ImageView.
     */
    public RecyclerViewAdapterBuilder<T> setAudioBinder(ViewBinder<T, ImageView> audioBinder) {
        this.audioBinder = audioBinder;
        return this;
    }
}
