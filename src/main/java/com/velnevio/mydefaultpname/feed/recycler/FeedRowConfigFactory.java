/*
 * Builds the FeedRowConfig for feed rows: one binder per row slot, colored from FeedSettings and
 * the passed theme, plus the click listeners behind them. The like, comment and share listeners
 * each serve a text binder and an icon binder, and they read the row's FeedData from the clicked
 * view's tag, so they rely on the binders tagging views with the item. A like click ends by
 * posting FeedChangedEvent, which FeedSearchActivity answers by refreshing its adapter.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDataDao;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedLikeSender;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.feed.FeedShareable;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.recycler.NoOpViewBinder;
import com.velnevio.mydefaultpname.recycler.TintedImageBinder;
import com.velnevio.mydefaultpname.recycler.TintedTextBinder;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.ColorTheme;

import org.greenrobot.eventbus.EventBus;

public class FeedRowConfigFactory {

    private final Activity activity;
    private final FeedSettings settings;
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final ColorTheme colorScheme;
    private final Conference conference;
    private final AccountDetails accountDetails;
    private final FeedDataDao feedRepository;

    public FeedRowConfigFactory(Activity activity, FeedSettings settings,
                                ImageLoader imageLoader, ImageOptions imageOptions, ColorTheme colorScheme,
                                Conference conference, AccountDetails accountDetails, FeedDataDao feedRepository) {
        this.activity = activity;
        this.settings = settings;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.colorScheme = colorScheme;
        this.conference = conference;
        this.accountDetails = accountDetails;
        this.feedRepository = feedRepository;
    }

    /**
     * Creates new binders, listeners, a SyncDataDao and a FeedLikeSender on each call;
     * FeedSearchActivity calls it on every publishResults.
     */
    public FeedRowConfig<FeedData> buildRowConfig() {

        // Header colors
        CardCellBinder headerBinder = new CardCellBinder(settings.getSafeCellBackgroundColor());
        FeedDividerBinder footerBinder = new FeedDividerBinder(settings.getSafeCellToolbarBackgroundColor());
        // countBinder and captionBinder wrap FeedDateBinder and FeedLikesCountBinder with a fixed
        // black tint that ignores the configured theme.
        TintedTextBinder countBinder = new TintedTextBinder(new FeedDateBinder(), Color.parseColor("#000000"));
        FeedPhotoBinder thumbBinder = new FeedPhotoBinder(imageLoader, imageOptions, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedData item = (FeedData) v.getTag();
                activity.startActivity(FeedImageActivity.createIntent(activity, item));
            }
        });
        TintedTextBinder captionBinder = new TintedTextBinder(new FeedLikesCountBinder(), Color.parseColor("#000000"));

        // Image Colors
        ColorTheme imageTheme = new ColorTheme(colorScheme.getTextColor(), settings.getShareBarFgColor(colorScheme.getBackgroundColor()));

        SyncDataDao syncDataDao = new SyncDataDao(activity, conference);
        final FeedLikeSender likeSender = new FeedLikeSender(activity, accountDetails, syncDataDao);
        // One listener serves both the like text and the like icon; the heart is retinted only
        // when the clicked view is an ImageView, and a text click leaves redrawing to the refresh
        // that FeedChangedEvent triggers.
        View.OnClickListener likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedData item = (FeedData) v.getTag();

                // A liked item becomes unliked, its count drops by one and the heart is tinted in
                // the theme background; an unliked item becomes liked, its count rises by one and
                // the heart takes R.color.feed_like_heart. Example: not liked with 4 becomes liked
                // with 5.
                if (item.isLiked()) {
                    item.setLiked(false);
                    item.setLikeCount(item.getLikeCount() - 1);
                    if (v instanceof ImageView) {
                        ImageView image = (ImageView) v;
                        int tint = colorScheme.getBackgroundColor();
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other hearts loaded from the same resource.
                        image.getDrawable().mutate().setTint(tint);
                    }
                } else {
                    item.setLiked(true);
                    item.setLikeCount(item.getLikeCount() + 1);
                    if (v instanceof ImageView) {
                        ImageView image = (ImageView) v;
                        int tint = ContextCompat.getColor(v.getContext(), R.color.feed_like_heart);
                        image.getDrawable().mutate().setTint(tint);
                    }
                }

                // The item is changed in memory first, so the stored copy and the one sent both
                // carry the new flag and count; the event goes last so the refreshed list reads
                // them.
                feedRepository.update(item);
                likeSender.sendLike(item);

                EventBus.getDefault().post(new FeedChangedEvent());
            }
        };
        FeedTextClickBinder summaryBinder = new FeedTextClickBinder(likeClickListener, imageTheme);
        FeedLikeIconBinder photoBinder = new FeedLikeIconBinder(likeClickListener, imageTheme);

        View.OnClickListener viewCommentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items whose isFromToday is true open the new comment screen; any other item
                // gets a long toast.
                if (((FeedData) v.getTag()).isFromToday()) {
                    activity.startActivity(FeedNewCommentActivity.createIntent(
                            v.getContext(), (FeedData) v.getTag()));
                } else {
                    Toast.makeText(activity, activity.getString(R.string.cannot_comment_before_today), Toast.LENGTH_LONG).show();
                }
            }
        };

        FeedTextClickBinder nameBinder = new FeedTextClickBinder(viewCommentClickListener, imageTheme);
        // The icon binders wrap a no-op binder in TagClickBinder, so they only tag the icon with
        // the item, attach the listener and tint it with imageTheme's background color.
        TagClickBinder iconBinder = new TagClickBinder(viewCommentClickListener, new TintedImageBinder(new NoOpViewBinder(), imageTheme.getBackgroundColor()));

        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedData item = (FeedData) v.getTag();
                FeedShareable shareable = new FeedShareable(item,
                        conference.getConfig().getEventName(), conference.getConfig().getEventUrl());

                Navigator.openShareable(activity, shareable);
            }
        };
        FeedTextClickBinder labelBinder = new FeedTextClickBinder(shareClickListener, imageTheme);
        TagClickBinder badgeBinder = new TagClickBinder(shareClickListener, new TintedImageBinder(new NoOpViewBinder(), imageTheme.getBackgroundColor()));

        // Both comment binders share the image loader, border color and text colors, and each gets
        // its own AppUserClickListener; they differ in the integer arguments.
        FeedCommentRowBinder overlayBinder = new FeedCommentRowBinder(imageLoader, imageOptions,
                settings.getSafeThumbnailBorderColor(), new AppUserClickListener(), 0,
                settings.getSafeCellMainTextColor(), settings.getSafeCellSubTextColor());

        FeedCommentsBinder panelBinder = new FeedCommentsBinder(imageLoader, imageOptions,
                settings.getSafeThumbnailBorderColor(), new AppUserClickListener(), 1,
                settings.getSafeCellMainTextColor(), settings.getSafeCellSubTextColor(), -1);

        // onItemClickListener and items stay unset here; FeedSearchActivity fills them in
        // publishResults before creating the adapter.
        FeedRowConfig<FeedData> config = new FeedRowConfig<FeedData>();
        config.headerBinder = headerBinder;
        config.footerBinder = footerBinder;
        config.countBinder = countBinder;
        config.thumbBinder = thumbBinder;
        config.captionBinder = captionBinder;
        config.summaryBinder = summaryBinder;
        config.photoBinder = photoBinder;
        config.nameBinder = nameBinder;
        config.iconBinder = iconBinder;
        config.labelBinder = labelBinder;
        config.badgeBinder = badgeBinder;
        config.overlayBinder = overlayBinder;
        config.panelBinder = panelBinder;
        config.layoutId = R.layout.feed_row;

        return config;
    }
}
