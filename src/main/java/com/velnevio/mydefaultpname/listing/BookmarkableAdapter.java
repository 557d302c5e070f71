/*
 * Shared click handler for bookmark icons. Each click reads the item from the view tag and wraps
 * it with the factory. It then either refuses with a toast posted on the EventBus, or toggles the
 * bookmark and redraws the icon through the image loader. No list data is held, so one instance
 * serves every row.
 */
package com.velnevio.mydefaultpname.listing;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.popups.ToastSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listener of the bookmark icons in a list. The clicked view carries its item as tag; the
 * item's bookmark is toggled unless the event locks it, and the icon shows the new state.
 */
public class BookmarkableAdapter<T> implements View.OnClickListener {

    private final BookmarkActionFactory factory;
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final Activity activity;

    public BookmarkableAdapter(BookmarkActionFactory factory, ImageLoader imageLoader, ImageOptions imageOptions,
                               Activity activity) {
        this.factory = factory;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object item = view.getTag();
        // A view without a tag, or a screen that is closing, is ignored.
        if (item == null || activity.isFinishing()) {
            return;
        }
        BookmarkAction action = factory.create(item);
        ConfigInfo config = EventScribeApplication.getConfigInfo();

        if (action.isFavoriteLocked() || action.isViewOnly()) {
            // Locked or externally set bookmarks cannot be changed here.
            if (config != null) {
                // Locked and not bookmarked gets the cannot-favorite message; locked and
                // bookmarked, or view-only, gets the cannot-unfavorite one. Without a config
                // nothing is shown, and the bookmark is still left unchanged.
                String message = action.isFavoriteLocked() && !action.isBookmarked()
                        ? config.getCannotFavMessage() : config.getCannotUnfavMessage();
                EventBus.getDefault().post(new ToastSettings(message, 2500,
                        config.getNavBgColor(), config.getNavFgColor()));
            }
            return;
        }

        action.toggleBookmark();
        if (view instanceof ImageView) {
            // Reads the state after the toggle, so the icon shows the new state; a clicked view
            // that is not an ImageView is toggled but not redrawn.
            imageLoader.displayImage((ImageView) view,
                    action.isBookmarked() ? "drawable://2131230914" : "drawable://2131230913", imageOptions);
        }
    }
}
