/*
 * Builds the home-screen tile that shows a QR code for the account, with an optional background
 * image, heading and title placed beside it. createView sets the widget's action before creating
 * its click listener. It then encodes a link built from the account's QR blob into a bitmap sized
 * to the tile height, giving that view R.id.qrImageId. The background, heading and title are then
 * positioned through getJustificationRule on the side of the code facing the rest of the tile. A
 * rounded border and fill drawable with a touch listener is applied last.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.GradientColorTouchListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import util.text.builder.helper.TextBuilder;

public class QrCodeTile extends HomeScreenTile
{
    private ImageLoader imageLoader = ImageLoaderFactory.create(0);
    /**
     * Built in the constructor with exact scaling and no memory caching; used only for background
     * images.
     */
    private ImageOptions imageOptions;

    public QrCodeTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int columns, TileClickListenerFactory clickListenerFactory)
    {
        super(grid, widget, conference, columns, clickListenerFactory);

        ImageOptions.ImageOptionsBuilder bld = new ImageOptions.ImageOptionsBuilder();
        bld.imageScaleType(ImageScaleType.EXACTLY);
        imageOptions = bld.build();
    }

    /**
     * Adds a view filling the tile height that is center-cropped, capped at one column's pixel
     * width, and placed beside the QR view.
     */
    private void addImageView(RelativeLayout topLevelView, String path)
    {
        ImageView backgroundImageView = new ImageView(topLevelView.getContext());
        backgroundImageView.setMaxWidth(getColumnPixelWidth(topLevelView.getContext()));
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgLayoutParams.addRule(getJustificationRule(), R.id.qrImageId);
        backgroundImageView.setLayoutParams(bgLayoutParams);
        backgroundImageView.setAdjustViewBounds(true);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(backgroundImageView,path, imageOptions);
        topLevelView.addView(backgroundImageView);
    }

    /**
     * "left" puts content right of the code, which is pinned left in createView. Any other value,
     * including null or empty, puts content left of a right-pinned code.
     */
    private int getJustificationRule() {
        return
                AppUtils.hasText(getWidget().getImageJustification())
                        && getWidget().getImageJustification().equals("left") ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF;
    }

    @Override
    public View createView(Context context)
    {
        RelativeLayout topLevelView = new RelativeLayout(context);
        if (AppUtils.hasText(getWidget().getAccessibilityLabel()))
        {
            topLevelView.setContentDescription(getWidget().getAccessibilityLabel());
        }

        TableRow.LayoutParams layoutParam;
        int mHeight = (int) calculateHeight(context);
        // The height is always fixed, unlike the profile tile; the weight is the column span.
        layoutParam = new TableRow.LayoutParams(0, mHeight);
        layoutParam.weight = calculateWidth(context);
        topLevelView.setLayoutParams(layoutParam);

        // This writes into the shared widget object before the factory reads it, so the listener
        // is created for action 13.
        getWidget().setAction(13);
        topLevelView.setOnClickListener(clickListenerFactory.createClickListener(getWidget()));


        QRCodeWriter writer = new QRCodeWriter();
        // If encoding fails, no QR view is added and the build continues with the remaining views.
        try
        {
            // Width and height are both the tile height, giving a square code of at least that
            // size. For example, a 300 px tile requests a 300x300 matrix.
            BitMatrix bitMatrix = writer.encode(String.format("http://www.event-app.example/app/appusers/appusersDisplay.asp?appuser=%s", conference.getAccount().getAccountQrCodeBlob()), BarcodeFormat.QR_CODE, mHeight, mHeight);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Pixels are set one by one: black for set modules and white elsewhere, with no alpha
            // channel.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++)
            {
                for (int y = 0; y < height; y++)
                {
                    bmp.setPixel(x, y, bitMatrix.get(x,y)?Color.BLACK:Color.WHITE);
                }
            }

            ImageView imageView = new ImageView(topLevelView.getContext());
            // The QR view's height is set to the matrix height; its width wraps the bitmap.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);

            imageView.setId(R.id.qrImageId);
            imageView.setImageBitmap(bmp);

            // The padding is twice the border width, matching the stroke width set at the end of
            // createView, so the code stays clear of the border.
            if(AppUtils.hasText(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0)
            {
                int padding = (int) (getWidget().getBorderWidth() * 2);
                imageView.setPadding(padding, padding, padding, padding);
            }

            lp.addRule(AppUtils.hasText(getWidget().getImageJustification()) && getWidget().getImageJustification().equals("left") ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            imageView.setLayoutParams(lp);
            topLevelView.addView(imageView);
        } catch (WriterException e)
        {
        }

        // On small screens a phone-specific image is preferred when one is set. Paths are prefixed
        // with the grid's path, joined with "/".
        if (AppUtils.hasText(getWidget().getBgImage()))
        {
            if(!isLargeScreen(context) && AppUtils.hasText(getWidget().getBackgroundPhoneImage()))
            {
                StringBuilder path = new StringBuilder();
                TextBuilder.appendPath(getGrid(), path, "/");
                addImageView(topLevelView, path.append(getWidget().getBackgroundPhoneImage()).toString());
            }
            else
            {
                StringBuilder path = new StringBuilder();
                TextBuilder.appendPath(getGrid(), path, "/");
                addImageView(topLevelView, path.append(getWidget().getBgImage()).toString());
            }
        }

        if (AppUtils.hasText(getWidget().getHeading()))
        {
            TextView headingTextView = new TextView(topLevelView.getContext());
            RelativeLayout.LayoutParams headingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            headingParams.addRule(getJustificationRule(), R.id.qrImageId);

            // Horizontal gravity defaults to center unless the heading justification is "left" or
            // "right".
            int gravity = Gravity.CENTER_HORIZONTAL;
            if ("left".equals(getWidget().getHeadingJustification()))
            {
                gravity = Gravity.LEFT;
            }
            else if ("right".equals(getWidget().getHeadingJustification()))
            {
                gravity = Gravity.RIGHT;
            }

            // "top" adds no rule and keeps RelativeLayout's default top placement, as does any
            // unrecognized value. "bottom" and "center" add both a layout rule and a matching
            // gravity.
            if ("top".equals(getWidget().getHeadingLocation()))
            {
                // Nothing
            }
            else if ("bottom".equals(getWidget().getHeadingLocation()))
            {
                headingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                gravity = gravity | Gravity.BOTTOM;
            }
            else if ("center".equals(getWidget().getHeadingLocation()))
            {
                gravity = gravity | Gravity.CENTER_VERTICAL;
                headingParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }

            headingTextView.setGravity(gravity);
            // Margins and the 32 px text size are raw pixels and are not scaled for density.
            headingParams.setMargins(15, 15, 15, 15);
            headingTextView.setLayoutParams(headingParams);
            if (getWidget().isBold())
                headingTextView.setText(Html.fromHtml(TextBuilder.startWith("<b>").append(getWidget().getHeading()).append("</b>").toString()));
            else
                headingTextView.setText(getWidget().getHeading());
            headingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32.0f);
            // Color.parseColor has no fallback here, so a heading color it cannot parse throws.
            headingTextView.setTextColor(Color.parseColor(getWidget().getHeadingColor()));
            topLevelView.addView(headingTextView);
        }

        if (AppUtils.hasText(getWidget().getTitle()))
        {
            TextView titleTextView = new TextView(topLevelView.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 15, 15, 15);
            lp.addRule(getJustificationRule(), R.id.qrImageId);
            titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleTextView.setLayoutParams(lp);
            if (getWidget().isTitleBold())
                titleTextView.setText(Html.fromHtml(TextBuilder.startWith("<b>").append(getWidget().getTitle()).append("</b>").toString()));
            else
                titleTextView.setText(getWidget().getTitle());
            // The title is always centered horizontally; its size comes from the widget's
            // font-size setting.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculateTitleFontSize(topLevelView.getContext(), getWidget().getTitleFontSize()));
            titleTextView.setTextColor(Color.parseColor(getWidget().getHeadingColor()));
            topLevelView.addView(titleTextView);
        }

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(getWidget().getBorderRadius());

        if (AppUtils.hasText(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0)
        {
            // The stroke is twice the border width in raw pixels, matching the QR view's padding.
            shape.setStroke((int) (getWidget().getBorderWidth() * 2), TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
        }

        if (AppUtils.hasText(getWidget().getBgRGBA()))
        {
            int backgroundColor = TextViewUtils.parseRgbaColor(getWidget().getBgRGBA());
            shape.setColor(backgroundColor);
            // Add a touch listener
            GradientColorTouchListener touchListener = new GradientColorTouchListener(String.format("#%08X", backgroundColor));
            topLevelView.setOnTouchListener(touchListener);
        }
        topLevelView.setBackground(shape);

        return topLevelView;
    }
}
