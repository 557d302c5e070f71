/*
 * Builds a home-screen tile that stacks, in drawing order, an optional background image, an
 * optional bottom gradient strip, an optional icon and an optional multi-line heading. These sit
 * inside a RelativeLayout sized as a weighted TableRow cell with a fixed row height. The icon and
 * the heading are placed relative to each other through the ids homeScreenIconId and
 * homeScreenCaptionId, and the icon's own layout params are edited after the icon has been added.
 * A rounded background colour, an optional border and a touch-colour listener are applied only
 * when the widget has an RGBA background. Every tile gets the factory's click listener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ColorPlaceholder;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class HeadingIconTile extends HomeScreenTile {

    private ImageLoader imageLoader = ImageLoaderFactory.create(0);
    private ImageOptions imageOptions;
    
    public HeadingIconTile(HomeScreenGrid grid, HomeScreenWidget widget,
            Conference conference, int pixelColumns, TileClickListenerFactory clickListenerFactory) {
        super(grid, widget, conference, pixelColumns, clickListenerFactory);
        
        // Only the scale type is set here. No caching options are chosen, so the builder's
        // defaults apply.
        ImageOptions.ImageOptionsBuilder options = new ImageOptions.ImageOptionsBuilder();
        options.imageScaleType(ImageScaleType.EXACTLY);
        imageOptions = options.build();
        
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public View createView(final Context context) {
        
        final RelativeLayout relLayout = new RelativeLayout(context);
        
        if (AppUtils.hasText(getWidget().getAccessibilityLabel())) {
            relLayout.setContentDescription(getWidget().getAccessibilityLabel());
        }
        
        int rowHeight = (int) calculateHeight(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                0, rowHeight);
        // The cell always uses the fixed rowHeight, whatever its weight. The zero width leaves the
        // width to the weight.
        params.weight = calculateWidth(context);
        relLayout.setLayoutParams(params);
        
        int pixelWidth = getColumnPixelWidth(relLayout.getContext());
        
        // Add the background images
        if (AppUtils.hasText(getWidget().getBgImage())) {
            
            // A phone-specific background replaces bgImage only on screens that are not large, and
            // only when it is set. The inherited addImage is called with false in both cases.
            if (!isLargeScreen(context) && AppUtils.hasText(getWidget().getBackgroundPhoneImage())) {
                addImage(relLayout, pixelWidth, getGrid().getImageBaseUrl() + "/" + getWidget().getBackgroundPhoneImage(), false);
            } else {
                addImage(relLayout, pixelWidth, getGrid().getImageBaseUrl() + "/" + getWidget().getBgImage(), false);
            }
        }
            
        // Add a bottom gradient, if appropriate
        if (getWidget().isBgImageGradOn()) {
            // The gradient is a full-width strip aligned to the bottom and stretched with FIT_XY.
            // It is rounded like the tile and inset on each side by the border width, truncated to
            // int. Because it is added before the icon and the heading, it is drawn beneath them.
            CustomRoundedImageView gradientView = new CustomRoundedImageView(relLayout.getContext());
            gradientView.setCornerRadius(getWidget().getBorderRadius(),
                    getWidget().getBorderRadius(),
                    getWidget().getBorderRadius(),
                    getWidget().getBorderRadius());
            
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gradientView.setLayoutParams(imageParams);
            
            // getDrawable(int) is the deprecated form covered by the method's SuppressWarnings.
            gradientView.setImageDrawable(relLayout.getContext().getResources()
                    .getDrawable(R.drawable.bottom_gradient));
            
            gradientView.setScaleType(ImageView.ScaleType.FIT_XY);
            
            int padding = (int) getWidget().getBorderWidth();
            gradientView.setPadding(padding, padding, padding, padding);
            
            relLayout.addView(gradientView);

        }
        
        // The icon view, if one is added
        CustomRoundedImageView icon = null;
        
        // Add the icon, if appropriate
        if (AppUtils.hasText(getWidget().getIconName())) {
            icon = new CustomRoundedImageView(relLayout.getContext());
            
            RelativeLayout.LayoutParams params2;
            // "left" and "right" make the icon only as wide as its content and pin it to that
            // edge. Any other value, including null, makes the icon fill the cell.
            // CENTER_IN_PARENT is added in every case.
            if ("left".equals(getWidget().getIconJustification())) {
                params2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if ("right".equals(getWidget().getIconJustification())) {
                params2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            
            // The top and bottom margin is the minispacer dimension, made four times larger when
            // the widget is exactly 6.0 wide.
            int ms = relLayout.getContext().getResources().getDimensionPixelSize(R.dimen.minispacer);
            if (getWidget().getWidth() == 6.0) {
                ms = ms * 4;
            }
            params2.setMargins(0,  ms, 0, ms);
            icon.setLayoutParams(params2);
            
            // Widths are written into the params object already set on the icon. Without a heading
            // the icon gets the full column pixel width. With a heading it gets half that width,
            // except that a rounded tile narrower than 3.0 gets a fixed 140 px. For example,
            // pixelWidth 400 with a heading and a radius of 0 gives 200.
            if (getWidget().getHeading().isEmpty()) {
                ViewGroup.LayoutParams lp = icon.getLayoutParams();
                lp.width = pixelWidth;
            } else {
                if (getWidget().getBorderRadius() != 0) {
                    if (getWidget().getWidth() >= 3.0) {
                        ViewGroup.LayoutParams lp = icon.getLayoutParams();
                        lp.width = pixelWidth / 2;
                    } else {
                        ViewGroup.LayoutParams lp = icon.getLayoutParams();
                        lp.width = 140;
                    }
                } else {
                    ViewGroup.LayoutParams lp = icon.getLayoutParams();
                    lp.width = pixelWidth / 2;
                }
            }

            icon.setAdjustViewBounds(true);
            icon.setCropToPadding(true);
            
            // When a tint is configured, a ColorPlaceholder built from that tint is passed along
            // with the image options.
            if (getWidget().hasIconTint()) {
                imageLoader.displayImage(icon, getGrid().getImageBaseUrl() + "/" + getWidget().getIconName(),
                        imageOptions, new ColorPlaceholder(getWidget().getIconTint()));
            } else {
                imageLoader.displayImage(icon, getGrid().getImageBaseUrl() + "/" + getWidget().getIconName(),
                        imageOptions);
            }
            
            // This id lets the heading's RIGHT_OF and LEFT_OF rules below refer to the icon.
            icon.setId(R.id.homeScreenIconId);
            
            relLayout.addView(icon);
        }
        
        // Add the heading, if appropriate
        if (AppUtils.hasText(getWidget().getHeading())) {
            TextView titleCaption = new TextView(relLayout.getContext());
            // Default to black
            titleCaption.setTextColor(AppUtils.parseColorIfPresent(getWidget().getHeadingColor(), Color.BLACK));
            
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The default gravity is bottom and horizontally centred. "left" or "right" replaces
            // it entirely, which drops the bottom setting.
            int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            if ("left".equals(getWidget().getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(getWidget().getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            } 
            
            // "top" adds no rule, which leaves the heading at RelativeLayout's default top
            // position. An unknown location also adds no rule.
            if ("top".equals(getWidget().getHeadingLocation())) {
            } else if ("bottom".equals(getWidget().getHeadingLocation())) {
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if ("center".equals(getWidget().getHeadingLocation())) {
                params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
            
            // These raw pixel margins and the location rule above are lost whenever the icon
            // branch below replaces params2.
            params2.setMargins(8, 5, 8, 3);
            
            if (icon != null) {
                // With a left icon, the heading is placed to its right and fully centred. With a
                // right icon, it is placed to its left, and CENTER_VERTICAL is OR-ed into the
                // gravity chosen above. In both cases params2 is a new object whose width wraps
                // the text and whose height matches the cell. Any other icon justification keeps
                // the earlier params2.
                if ("left".equals(getWidget().getIconJustification())) {
                    params2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    params2.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                    gravity = Gravity.CENTER;
                } else if ("right".equals(getWidget().getIconJustification())) {
                    params2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    params2.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                    gravity |= Gravity.CENTER_VERTICAL;
                }
                
                // This is the same params object the icon was given above, so rules added here
                // still apply even though the icon is already in the layout. A top heading puts
                // the icon below the caption. A bottom heading puts the icon above it and gives
                // the heading a minispacer bottom margin.
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                if ("top".equals(getWidget().getHeadingLocation())) {
                    params3.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                } else if ("bottom".equals(getWidget().getHeadingLocation())) {
                    params3.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                    params2.bottomMargin = titleCaption.getContext().getResources().getDimensionPixelSize(R.dimen.minispacer);
                } else if ("center".equals(getWidget().getHeadingLocation())) {

                }
            }
            
            // The font size, in scaled pixels, comes from the inherited calculateFontSize, which
            // is told whether an icon is present.
            titleCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, calculateFontSize(relLayout.getContext(),
                    getWidget(), icon != null));
            titleCaption.setGravity(gravity);
            titleCaption.setLayoutParams(params2);
            // The icon's BELOW and ABOVE rules refer to this caption id.
            titleCaption.setId(R.id.homeScreenCaptionId);
            titleCaption.setSingleLine(false);
            // Each literal "<br/>" becomes a newline, and single-line mode is off so those breaks
            // show.
            titleCaption.setText(getWidget().getHeading().replace("<br/>", "\n"));

            if (getWidget().isBold()) {
                // Bold is added to the TextView's current typeface rather than replacing the font
                // family.
                titleCaption.setTypeface(titleCaption.getTypeface(), Typeface.BOLD);
            }
            
            relLayout.addView(titleCaption);
        }
        
        // Add a RGB / alpha background, if appropriate
        if (AppUtils.hasText(getWidget().getBgRGBA())) {

            // The colour, corner radius, border and touch listener all sit inside this branch.
            // Without an RGBA value, this method draws no border and sets no background.
            int backgroundColor = TextViewUtils.parseRgbaColor(getWidget().getBgRGBA());
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(getWidget().getBorderRadius());
            gd.setColor(backgroundColor);

            // Add a border if appropriate
            if (AppUtils.hasText(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
                gd.setStroke((int) (getWidget().getBorderWidth() * 2),
                        TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
                // A bordered tile also gets fixed pixel padding of 10 left, 20 top, 10 right and
                // 24 bottom, which insets every child. The stroke is twice the border width, so
                // 2.0 gives 4 px.
                relLayout.setPadding(10,20,10,24);
            }
    
            relLayout.setBackground(gd);
            
            // Add a special touch listener
            String touchColor = String.format("#%08X", backgroundColor);
            // The touch listener gets the background colour as "#AARRGGBB" hex; for example,
            // 0xFF336699 gives "#FF336699".
            relLayout.setOnTouchListener(new GradientColorTouchListener(touchColor));

        }
        
        // Set the click listener
        relLayout.setOnClickListener(clickListenerFactory.createClickListener(getWidget()));
         
        return relLayout;
        
    }

}
