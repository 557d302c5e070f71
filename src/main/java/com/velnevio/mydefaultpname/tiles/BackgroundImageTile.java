/*
 * Builds a home-screen tile view: a RelativeLayout sized as a weighted TableRow cell, holding an
 * optional rounded image over a rounded GradientDrawable background that may also have a border
 * and a colour. createView reads every setting from the widget returned by getWidget(). It sizes
 * the cell through the inherited calculateHeight, calculateWidth and getColumnPixelWidth, then
 * calls addImage for the picture. The image URL is the grid's image base URL joined to the file
 * name with a slash. Clicks go to the listener built by the shared clickListenerFactory, and a
 * coloured background also gets a GradientColorTouchListener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class BackgroundImageTile extends HomeScreenTile {

    /**
     * Each tile builds its own loader. imageOptions is set once in the constructor and reused by
     * addImage.
     */
    private ImageLoader imageLoader = ImageLoaderFactory.create(0);
    private ImageOptions imageOptions;
    
    public BackgroundImageTile(HomeScreenGrid grid, HomeScreenWidget widget,
            Conference conference, int pixelColumns, TileClickListenerFactory clickListenerFactory) {
        super(grid, widget, conference, pixelColumns, clickListenerFactory);
        
        // Images are scaled to exactly the target size and cached both in memory and on disk.
        ImageOptions.ImageOptionsBuilder options = new ImageOptions.ImageOptionsBuilder();
        options.imageScaleType(ImageScaleType.EXACTLY);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        imageOptions = options.build();
        
    }
    
    /**
     * Adds one image view that fills the whole cell and uses the widget's corner radius on all
     * four corners. It gets a border of the widget's width only when both a border colour and a
     * positive border width are set. The image's width is capped at pixelWidth. Fit modes 2 and 3
     * go through applyFitMode, and any other mode is mapped to a ScaleType by
     * AppUtils.scaleTypeFor. The load is started before the view is attached to the layout.
     */
    private void addImage(RelativeLayout relLayout, int pixelWidth, String imageFileName) {
               
        CustomRoundedImageView image = new CustomRoundedImageView(relLayout.getContext());
        image.setCornerRadius(getWidget().getBorderRadius(), getWidget().getBorderRadius(),
                getWidget().getBorderRadius(), getWidget().getBorderRadius());
        if (AppUtils.hasText(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
            image.setBorderWidth((float) getWidget().getBorderWidth());
            image.setBorderColor(TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
        }
        
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        image.setLayoutParams(imageParams);
        image.setMaxWidth(pixelWidth);
        image.setCropToPadding(true);
        image.setAdjustViewBounds(true);
        if (getWidget().getFitMode() == 3
                || getWidget().getFitMode() == 2) {
            image.applyFitMode(getWidget().getFitMode());
        } else {
            image.setScaleType(AppUtils.scaleTypeFor(getWidget().getFitMode()));
        }
        
        imageLoader.displayImage(image, imageFileName, imageOptions); 
        
        relLayout.addView(image);
       
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public View createView(final Context context) {
        final RelativeLayout relLayout = new RelativeLayout(context);
        
        if (AppUtils.hasText(getWidget().getAccessibilityLabel())) {
            relLayout.setContentDescription(getWidget().getAccessibilityLabel());
        }
        
        int rowHeight = (int) calculateHeight(context);
        TableRow.LayoutParams params;
        float calculatedWeight = calculateWidth(context);
        
        // A weight equal to the full column count means the tile spans the whole row, so it
        // matches the row's height. Any narrower tile gets the fixed rowHeight. Width is 0 in both
        // cases, so the TableRow divides width by weight alone.
        if (calculatedWeight == getColumns()) {
            params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        } else {
            params = new TableRow.LayoutParams(0, rowHeight);
        }
        
        params.weight = calculatedWeight;
        relLayout.setLayoutParams(params);
        
        int pixelWidth = getColumnPixelWidth(relLayout.getContext());
        
        // Add the image, if appropriate
        if (AppUtils.hasText(getWidget().getImageName())) {
            // The phone image is used only on screens that are not large, and only when it is set.
            // Otherwise the main image name is used, giving the base URL plus "/" plus the image
            // name.
            if (!isLargeScreen(context) && AppUtils.hasText(getWidget().getPhoneImage())) {
                addImage(relLayout, pixelWidth, getGrid().getImageBaseUrl() + "/" + getWidget().getPhoneImage());
            } else {
                addImage(relLayout, pixelWidth, getGrid().getImageBaseUrl() + "/" + getWidget().getImageName());
            }
        }
        
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(getWidget().getBorderRadius());
        
        // Add a border if appropriate
        if (AppUtils.hasText(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
            // The stroke is twice the widget's border width, truncated to int; for example, a
            // width of 1.5 gives a 3 px stroke.
            gd.setStroke((int) (getWidget().getBorderWidth() * 2),
                    TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
        }
        
        // Add a RGB / alpha background, if appropriate
        if (AppUtils.hasText(getWidget().getBgRGBA())) {
            int backgroundColor = TextViewUtils.parseRgbaColor(getWidget().getBgRGBA());
            gd.setColor(backgroundColor);

            // Add a special touch listener
            String touchColor = String.format("#%08X", backgroundColor);
            // touchColor is the parsed ARGB colour as eight upper-case hex digits, alpha first, so
            // 0x80FF0000 becomes "#80FF0000". %X prints a negative int as its unsigned 32-bit
            // value.
            relLayout.setOnTouchListener(new GradientColorTouchListener(touchColor));
        }
        
        // The cell always gets a GradientDrawable background, which stays unfilled unless a colour
        // was set above.
        relLayout.setBackground(gd);
        
        relLayout.setOnClickListener(clickListenerFactory.createClickListener(getWidget()));
        
        return relLayout;
    }
}
