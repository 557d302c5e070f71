/*
 * Builds the home-screen tile that shows the account's photo, full name and, for some profile
 * formats, an earned-points badge, drawn over an optional background image. createView first adds
 * at most one background image: the account photo, the "Home" banner, or the widget's own phone or
 * default image. It then centers a group holding the circular photo, an optional gradient ring,
 * the name and the points badge, adds an optional bottom gradient overlay, and applies a rounded
 * border and fill drawable last. The widget's blur mode drives both the background choice and
 * whether the tile gets a fixed height. Points are re-summed from the stored task records each
 * time the view is built.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.banners.BannerManager;
import com.velnevio.mydefaultpname.banners.BannerProvider;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.HomeUpdateEvent;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDataManager;
import com.velnevio.mydefaultpname.tasks.TaskTextItem;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import android.support.v4.content.ContextCompat;

import util.text.builder.helper.TextBuilder;

import java.util.List;

public class AttendeeProfileTile extends HomeScreenTile
{
    /**
     * One loader instance per tile, used for the photo, the gradient ring and the overlay image.
     */
    private ImageLoader imageLoader = ImageLoaderFactory.create(0);
    /**
     * Built in the constructor with exact scaling and memory caching. It is passed only for the
     * account photo and the gradient overlay, not for the gradient ring.
     */
    private ImageOptions imageOptions;

    public AttendeeProfileTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int columns, TileClickListenerFactory clickListenerFactory)
    {
        super(grid, widget, conference, columns, clickListenerFactory);

        ImageOptions.ImageOptionsBuilder bld = new ImageOptions.ImageOptionsBuilder();
        bld.imageScaleType(ImageScaleType.EXACTLY);
        bld.cacheInMemory(true);
        imageOptions = bld.build();
    }

    /**
     * The share-photo path serves two purposes: it can be the tile background (blur mode 1) and it
     * is always the circle image when present.
     */
    private boolean hasAccountPhoto()
    {
        return AppUtils.hasText(conference.getAccount().getAccountSharePhoto());
    }

    /**
     * Mode 2 always uses the banner and mode 0 never does. Any other mode uses the banner only
     * when there is no account photo. For example, mode 1 with a photo returns false, so
     * createView shows the photo instead; mode 3 with a photo also returns false, so createView
     * falls through to the widget image with blur.
     */
    private boolean hasBackgroundImage()
    {
        int backgroundImageBlurMode = getWidget().getBackgroundImageBlurMode();
        return backgroundImageBlurMode == 2
                || (backgroundImageBlurMode != 0
                && !hasAccountPhoto());
    }

    @Override
    public View createView(Context context)
    {
        // The default EventBus is notified on each build that will show the banner background,
        // before any views exist.
        if(hasBackgroundImage()) EventBus.getDefault().post(new HomeUpdateEvent());

        RelativeLayout topLevelView = new RelativeLayout(context);
        if (AppUtils.hasText(getWidget().getAccessibilityLabel()))
        {
            topLevelView.setContentDescription(getWidget().getAccessibilityLabel());
        }

        TableRow.LayoutParams layoutParam;
        // Height is truncated to whole pixels. Width is a column span, not pixels, and is used as
        // the row weight.
        int mHeight = (int) calculateHeight(context);
        float mWidth = calculateWidth(context);

        // True only when the span equals the grid's column count, for example 3.0 of 3 columns.
        boolean isFullWidth = mWidth == getColumns();
        // Narrow tiles, and tiles drawing the account photo or the banner as background, get the
        // computed height. Only a full-width tile without those backgrounds stretches to its row
        // height.
        if (!isFullWidth || (hasAccountPhoto() && getWidget().getBackgroundImageBlurMode() == 1) || hasBackgroundImage())
        {
            layoutParam = new TableRow.LayoutParams(0, mHeight);
        }
        else
        {
            layoutParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        }
        // The width is 0 with a weight equal to the span, so the TableRow divides its width among
        // tiles in proportion to their spans.
        layoutParam.weight = mWidth;

        topLevelView.setLayoutParams(layoutParam);

        int columnWidth = getColumnPixelWidth(context);

        // Branch order sets the priority: photo first (blur mode 1), then banner, then the
        // widget's own image. Only one background image is ever added.
        if (hasAccountPhoto() && getWidget().getBackgroundImageBlurMode() == 1)
        {
            addImage(topLevelView, columnWidth, conference.getAccount().getAccountSharePhoto(), true);
        }
        else if (hasBackgroundImage())
        {
            // The "Home" banner supplies separate landscape and portrait URIs, chosen by the
            // current orientation.
            Banner banner = new BannerProvider(conference.getApp(), new BannerManager(context)).getBanner("Home");
            if (AppUtils.isLandscape(context))
            {
                addImage(topLevelView, columnWidth, banner.getLandscapeBannerUri(), true);
            }
            else
            {
                addImage(topLevelView, columnWidth, banner.getPortraitBannerUri(), true);
            }
        }
        else if (AppUtils.hasText(getWidget().getBgImage()))
        {
            // Blur applies for mode 3, or for mode 1 without an account photo.
            boolean shouldBlur = (getWidget().getBackgroundImageBlurMode() == 1 && !hasAccountPhoto())
                    || getWidget().getBackgroundImageBlurMode() == 3;

            // On small screens a phone-specific image is preferred when one is set. Both paths are
            // prefixed with the grid's path, joined with "/".
            if (!isLargeScreen(context) && AppUtils.hasText(getWidget().getBackgroundPhoneImage()))
            {
                StringBuilder path = new StringBuilder();
                TextBuilder.appendPath(getGrid(), path, "/");
                addImage(topLevelView, columnWidth, path.append(getWidget().getBackgroundPhoneImage()).toString(), shouldBlur);
            }
            else
            {
                StringBuilder path = new StringBuilder();
                TextBuilder.appendPath(getGrid(), path, "/");
                addImage(topLevelView, columnWidth, path.append(getWidget().getBgImage()).toString(), shouldBlur);
            }
        }

        // Holds the attendee profile image, their name, and their points.
        RelativeLayout profileGroup = new RelativeLayout(context);
        // A wrap-content group centered in the tile, so the photo, name and points move as one
        // block.
        RelativeLayout.LayoutParams groupContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        profileGroup.setGravity(Gravity.CENTER);
        groupContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        profileGroup.setLayoutParams(groupContainerParams);

        CircleImageView imageCircleImageView = new CircleImageView(profileGroup.getContext());
        // A generated id lets the ring, the name and the points position themselves relative to
        // the photo.
        int imageViewId = View.generateViewId();
        imageCircleImageView.setId(imageViewId);

        // A border is drawn only when a color is set and the width is positive. The transparent
        // resource color is the fallback passed for an unparseable color.
        if (AppUtils.hasText(getWidget().getImageBorderColorHex()) && getWidget().getImageBorderWidth() > 0)
        {
            imageCircleImageView.setBorderWidth(getWidget().getImageBorderWidth());
            int color = AppUtils.parseColorIfPresent(getWidget().getImageBorderColorHex(), profileGroup.getContext().getResources().getColor(R.color.transparent));
            imageCircleImageView.setBorderColor(color);
        }

        // The photo view is a square whose side is attendee_profile_icon_size.
        RelativeLayout.LayoutParams imageCircleImageViewParams = new RelativeLayout.LayoutParams(imageCircleImageView.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size), imageCircleImageView.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
        imageCircleImageView.setMaxWidth(imageCircleImageView.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
        imageCircleImageView.setLayoutParams(imageCircleImageViewParams);
        // This photo listener is separate from the whole-tile listener set at the end of
        // createView.
        imageCircleImageView.setOnClickListener(new TileClickListener(this));

        if (hasAccountPhoto())
        {
            imageLoader.displayImage(imageCircleImageView, conference.getAccount().getAccountSharePhoto(), imageOptions);
        }
        else
        {
            // Without an account photo, a bundled drawable URI is shown instead.
            imageLoader.displayImage(imageCircleImageView, "drawable://2131230830");
        }

        CircleImageView iv = null;
        // The ring is created only when a gradient image name is set. The same name is reused
        // later for the bottom overlay.
        if (AppUtils.hasText(getWidget().getGradientImageName()))
        {
            int innerCircleViewId = imageViewId;
            int innerCirclePadding = profileGroup.getResources().getDimensionPixelSize(R.dimen.triple_spacer);
            // Aligning the ring to all four edges of the photo makes it span the photo's bounds.
            // The photo is then inset below, so the ring shows around it.
            int outerCircleSize = profileGroup.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size) + innerCirclePadding;

            iv = new CircleImageView(profileGroup.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(outerCircleSize, outerCircleSize);
            lp.addRule(RelativeLayout.ALIGN_LEFT, innerCircleViewId);
            lp.addRule(RelativeLayout.ALIGN_RIGHT, innerCircleViewId);
            lp.addRule(RelativeLayout.ALIGN_TOP, innerCircleViewId);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, innerCircleViewId);
            iv.setLayoutParams(lp);

            StringBuilder path = new StringBuilder();
            TextBuilder.appendPath(getGrid(), path, "/");
            imageLoader.displayImage(iv,
                    path.append(getWidget().getGradientImageName()).toString());
        }

        // The photo is padded by half a triple_spacer on each side, which exposes a band of the
        // ring. The ring is added before the photo so the photo draws on top.
        if (iv != null)
        {
            int padding = context.getResources().getDimensionPixelSize(R.dimen.triple_spacer) / 2;
            imageCircleImageView.setPadding(padding, padding, padding, padding);
            profileGroup.addView(iv);
        }

        profileGroup.addView(imageCircleImageView);

        // Attendee Name

        TextView nameTextView = new TextView(context);
        int nameTextViewId = View.generateViewId();
        nameTextView.setId(nameTextViewId);
        // Falls back to black when no heading color is set.
        nameTextView.setTextColor(AppUtils.parseColorIfPresent(getWidget().getHeadingColor(), Color.BLACK));
        RelativeLayout.LayoutParams nameTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Format 2 places the name right of the photo, offset 2 spacers left and 5 spacers down.
        // Other formats center the name under the photo.
        if (getWidget().getProfileFormat() == 2)
        {
            nameTextViewParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
            int spacer = context.getResources().getDimensionPixelSize(R.dimen.spacer);
            nameTextViewParams.setMargins(spacer * 2, spacer * 5, 0, 0);
        }
        else
        {
            nameTextViewParams.addRule(RelativeLayout.BELOW, imageViewId);
            nameTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        nameTextView.setLayoutParams(nameTextViewParams);
        // First and last names are joined by a space and bolded through Html.fromHtml.
        nameTextView.setText(Html.fromHtml(String.format("<b>%s %s</b>", conference.getAccount().getAccountShareFirstName(), conference.getAccount().getAccountShareLastName())));
        nameTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The shadow radius comes from the widget's name-shadow value, with a fixed offset of 10
        // px right and down.
        nameTextView.setShadowLayer(getWidget().getNameShadowOpacity(), 10, 10, ContextCompat.getColor(context, R.color.translucent_grey));
        profileGroup.addView(nameTextView);

        // Attendee Points
        boolean isShowPoints = 1 == getWidget().getProfileFormat() || 2 == getWidget().getProfileFormat();

        if (isShowPoints)
        {
            TextView pointsTextView = new TextView(context);
            pointsTextView.setTextColor(AppUtils.parseColorIfPresent(getWidget().getPointsTextColorHex(), Color.BLACK));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = context.getResources().getDimensionPixelSize(R.dimen.spacer);
            int leftMargin = 0;
            // Format 2 stacks the badge right of the photo and below the name, with a 2-spacer
            // left margin. Otherwise it sits centered below the name.
            if (getWidget().getProfileFormat() == 2)
            {
                lp.addRule(RelativeLayout.RIGHT_OF, imageCircleImageView.getId());
                lp.addRule(RelativeLayout.BELOW, nameTextView.getId());
                leftMargin = margin * 2;
            }
            else
            {
                lp.addRule(RelativeLayout.BELOW, nameTextView.getId());
            }
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.setMargins(leftMargin, margin, 0, margin);
            pointsTextView.setPadding(margin * 3, margin, margin * 3, margin);
            pointsTextView.setLayoutParams(lp);
            pointsTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            // The label after the number comes from the configured tasks text.
            TaskTextItem item = new TaskTextItem(conference.getConfig().getTasksText());
            int totalPoints = 0;

            // Queries the task records for the current event ID, hitting the database every time
            // the view is built.
            BaseDao<TaskData, String> dao = new TaskDataManager(context);
            QueryParams qp = new QueryParams();
            qp.put("appEventID", conference.getEventId());
            List<TaskData> items = dao.query(qp);
            TaskData data;
            for(int i=0; i < items.size(); i++)
            {
                data = items.get(i);
                // Only records whose achievement status is "1" count, and a points value that
                // fails to parse adds nothing. Example: records with points 10 and 5 at status "1"
                // and 7 at status "0" give a total of 15.
                if (null != data.getAchievement()
                        && "1".equals(data.getAchievement().getStatus()))
                {
                    try { totalPoints += Integer.parseInt(data.getPoints()); } catch (Exception e) {}
                }
            }
            // Produces text such as "15 " followed by the tasks label.
            pointsTextView.setText(String.format("%s %s", totalPoints, item.getField(13)));

            if (AppUtils.hasText(getWidget().getPointsBackgroundColorRGB()))
            {
                GradientDrawable shape = new GradientDrawable();
                String pointsBackgroundColorRGB = getWidget().getPointsBackgroundColorRGB();
                // "R,G,B" gets an alpha of 1 appended, "R,G,B,A" is used as given, and any other
                // part count falls back to opaque white. For example, "0,128,255" becomes
                // "0,128,255, 1".
                String[] pointsSplit = pointsBackgroundColorRGB.split(",");
                int backgroundColor;
                if (pointsSplit.length == 3)
                {
                    backgroundColor = TextViewUtils.parseRgbaColor(String.format("%s, 1", pointsBackgroundColorRGB));
                }
                else if (pointsSplit.length == 4)
                {
                    backgroundColor = TextViewUtils.parseRgbaColor(pointsBackgroundColorRGB);
                }
                else
                {
                    backgroundColor = TextViewUtils.parseRgbaColor("255, 255, 255, 1");
                }
                shape.setColor(backgroundColor);
                // A corner radius of 5 spacers turns the badge into a pill.
                shape.setCornerRadius(margin * 5);
                pointsTextView.setBackground(shape);
            }

            profileGroup.addView(pointsTextView);
        }

        topLevelView.addView(profileGroup);

        // The overlay is pinned to the bottom and stretched with FIT_XY. It is padded by the
        // border width (truncated to int) so it sits inside the stroke.
        if (getWidget().isBgImageGradOn())
        {
            CustomRoundedImageView backgroundImageView = new CustomRoundedImageView(topLevelView.getContext());
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            backgroundImageView.setLayoutParams(bgLayoutParams);
            backgroundImageView.setMaxWidth(columnWidth);
            backgroundImageView.setAdjustViewBounds(true);
            backgroundImageView.setCropToPadding(true);
            backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int border = (int) getWidget().getBorderWidth();
            backgroundImageView.setPadding(border, border, border, border);
            StringBuilder path = new StringBuilder();
            TextBuilder.appendPath(getGrid(), path, "/");
            imageLoader.displayImage(backgroundImageView, path.append(getWidget().getGradientImageName()).toString(), imageOptions);
            topLevelView.addView(backgroundImageView);
        }

        // A stroke is added only when a border color is set and the width is positive; the width
        // is converted from dp to px.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(getWidget().getBorderRadius());

        if (AppUtils.hasText(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0)
        {
            int strokeWidth = AppUtils.dpToPx((float) getWidget().getBorderWidth());

            shape.setStroke(strokeWidth, TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
        }

        // The fill color, packed as ARGB, is also handed to the touch listener as "#AARRGGBB". For
        // example, opaque white becomes "#FFFFFFFF".
        if (AppUtils.hasText(getWidget().getBgRGBA()))
        {
            int backgroundColor = TextViewUtils.parseRgbaColor(getWidget().getBgRGBA());
            shape.setColor(backgroundColor);
            // Add a touch listener
            GradientColorTouchListener touchListener = new GradientColorTouchListener(String.format("#%08X", backgroundColor));
            topLevelView.setOnTouchListener(touchListener);
        }

        topLevelView.setBackground(shape);

        // This whole-tile listener comes from the factory and is driven by the widget's settings.
        topLevelView.setOnClickListener(clickListenerFactory.createClickListener(getWidget()));

        return topLevelView;
    }
}
