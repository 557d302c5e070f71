/*
 * Builds a home-screen tile that shows one picture, chosen by device orientation from a landscape
 * image name and a portrait image name. The picture sits inside a RelativeLayout that is either a
 * full-row TableRow cell or a weighted cell. The picture's width is capped at the column pixel
 * width, and its height is capped at the screen's current vertical extent minus several bar
 * heights and the status bar. A flat RGBA colour, when set, becomes the cell background, and every
 * tile gets the factory's click listener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageTile extends HomeScreenTile {
    
    private ImageLoader imageLoader = ImageLoaderFactory.create(0);
    private ImageOptions imageOptions;
    
    public ImageTile(HomeScreenGrid grid, HomeScreenWidget widget,
            Conference conference, int pixelColumns, TileClickListenerFactory clickListenerFactory) {
        super(grid, widget, conference, pixelColumns, clickListenerFactory);
        
        // Images are scaled to exactly the target size; no caching options are set.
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
        
        TableRow.LayoutParams params;
        // A full-screen tile fills its row in both directions and spans all columns, with no
        // weight. Any other tile is weighted, and it matches the row's height only when its weight
        // equals the column count.
        if (getWidget().isFullScreen()) {
            params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.FILL_PARENT);
            params.span = getColumns();
        } else {
            int rowHeight = (int) calculateHeight(context);
            float calculatedWeight = calculateWidth(context);
            
            if (calculatedWeight == getColumns()) {
                params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
            } else {
                params = new TableRow.LayoutParams(0, rowHeight);
            }
            
            params.weight = calculatedWeight;
        }
        
        relLayout.setLayoutParams(params);
        
        // The image view is added only when at least one of the two orientation images is named.
        // The corner radius applies to all four corners, and the border is applied only when there
        // is both a colour and a positive width.
        if (AppUtils.hasText(getWidget().getLandImage()) || AppUtils.hasText(getWidget().getPortImage())) {
            CustomRoundedImageView image = new CustomRoundedImageView(relLayout.getContext());
            image.setCornerRadius(getWidget().getBorderRadius(), getWidget().getBorderRadius(),
                    getWidget().getBorderRadius(), getWidget().getBorderRadius());
            if (AppUtils.hasText(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
                image.setBorderWidth((float) getWidget().getBorderWidth());
                image.setBorderColor(TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
            }
            
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(imageParams);
            int pixelWidth = getColumnPixelWidth(relLayout.getContext());
            image.setMaxWidth(pixelWidth);
            
            // screenWidth holds the smaller screen dimension in landscape and the larger one in
            // portrait, which is the current vertical extent.
            int screenWidth = AppUtils.isLandscape(context) ? AppUtils.getSmallerScreenDimension() : AppUtils.getLargerScreenDimension();
            float ratio;
            // ratio scales the 180 used below by the screen dimension: the larger one over 2048 in
            // landscape, or the smaller one over 1536 otherwise.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ratio = AppUtils.getLargerScreenDimension() / (float) 2048;
            } else {
                ratio = AppUtils.getSmallerScreenDimension() / (float) 1536;
            }
            float navBarHeight = ratio * (float) 180;
            float navHeight = context.getResources().getDimension(R.dimen.json_secondary_menu_height);
            float headerBar = context.getResources().getDimension(R.dimen.header_bar_height);
            // Take a portrait 1080 x 1920 screen with a 48 px nav dimension and a 56 px header.
            // Then ratio is 1080/1536 = 0.703 and navBarHeight is 126.56, which is truncated to
            // 126 and reduced by 1 to 125. So 1920 - 125 - 48 = 1747, and subtracting 56 gives
            // 1691, before the status bar is taken off.
            int maxFillHeight = (int) ((int) (screenWidth - ((int) navBarHeight - 1) - navHeight) - headerBar);
            
            int statusBarHeight = 0;
            // The platform's status_bar_height dimension is looked up by name. If it is not found
            // the id is 0 and nothing is subtracted.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            maxFillHeight = maxFillHeight - statusBarHeight;
            
            image.setMaxHeight(maxFillHeight);
            image.setCropToPadding(true);
            image.setAdjustViewBounds(true);
            if (getWidget().getFitMode() == 3
                    || getWidget().getFitMode() == 2) {
                image.applyFitMode(getWidget().getFitMode());
            } else {
                image.setScaleType(AppUtils.scaleTypeFor(getWidget().getFitMode()));
            }
            
            String imagePath;
            // The image for the current orientation is preferred and the other one is the
            // fallback, so a tile with only a portrait image shows it in landscape too.
            if (AppUtils.isLandscape(image.getContext())) {
                imagePath = AppUtils.hasText(getWidget().getLandImage()) ? getWidget().getLandImage() : getWidget().getPortImage();
            } else {
                imagePath = AppUtils.hasText(getWidget().getPortImage()) ? getWidget().getPortImage() : getWidget().getLandImage();
            }
            
            imageLoader.displayImage(image, getGrid().getImageBaseUrl() + "/" + imagePath, imageOptions); 
            
            relLayout.addView(image);
        }
        
        // Use the configured RGBA colour as the background when one is set
        if (AppUtils.hasText(getWidget().getBgRGBA())) {
            // A plain ColorDrawable is used here, so this background has no rounded corners and no
            // border.
            int bgColor = TextViewUtils.parseRgbaColor(getWidget().getBgRGBA());
            relLayout.setBackground(new ColorDrawable(bgColor));
        }
        
        // Set the click listener
        relLayout.setOnClickListener(clickListenerFactory.createClickListener(getWidget()));
                
        return relLayout;
    }

}
