/*
 * Turns a set of image display choices into one Universal Image Loader DisplayImageOptions, built
 * once in the constructor and handed out unchanged. Callers either use the three-flag constructor
 * or fill an ImageOptionsBuilder and call build. The constructor maps caching, EXIF, reset and
 * scale choices straight across. It then resolves the placeholder and failure images and installs
 * OptionsDisplayer when any crop or zoom flag is set. When none is set, the library's own
 * displayer places the bitmap.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Display settings for one kind of image, turned into Universal Image Loader options by
 * {@link #getDisplayOptions()}.
 */
public class ImageOptions {

    /**
     * Built once and never changed, so one ImageOptions can be shared by many loads.
     */
    private final DisplayImageOptions displayOptions;

    /**
     * Everything besides the three flags keeps the builder defaults: power-of-two sampling, no
     * placeholder, no failure image, no handler and no custom displayer.
     */
    public ImageOptions(boolean cacheInMemory, boolean cacheOnDisk, boolean considerExifParams) {
        this(new ImageOptionsBuilder()
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(considerExifParams));
    }

    private ImageOptions(ImageOptionsBuilder builder) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(builder.cacheInMemory)
                .cacheOnDisk(builder.cacheOnDisk)
                .considerExifParams(builder.considerExifParams)
                .resetViewBeforeLoading(builder.resetViewBeforeLoading)
                .imageScaleType(builder.scaleType);

        // An explicit placeholder resource always wins. Without one, showPlaceholder picks
        // R.drawable.noslides. Example: setShowPlaceholder(true) alone gives noslides;
        // setPlaceholderImage(x) gives x whatever showPlaceholder says.
        int placeholder = builder.placeholderImage;
        if (placeholder == 0 && builder.showPlaceholder) {
            placeholder = R.drawable.noslides;
        }
        // 0 is never a valid Android resource id, so it means "no image" here.
        if (placeholder != 0) {
            options.showImageOnLoading(placeholder);
        }
        if (builder.failureImage != 0) {
            options.showImageOnFail(builder.failureImage);
            // The same image also stands in when the url is null or empty.
            options.showImageForEmptyUri(builder.failureImage);
        }
        // Without a handler the library keeps its default way of delivering display results.
        if (builder.handler != null) {
            options.handler(builder.handler);
        }
        // OptionsDisplayer is installed only when a flag needs it, so plain options keep the
        // library's default display.
        if (builder.circleCrop || builder.centerCrop || builder.zoomable) {
            options.displayer(new OptionsDisplayer(builder.circleCrop, builder.centerCrop, builder.zoomable));
        }
        displayOptions = options.build();
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    /**
     * Sets the bitmap, then applies the crop and zoom settings to the target ImageView.
     */
    private static class OptionsDisplayer implements BitmapDisplayer {
        private final boolean circleCrop;
        private final boolean centerCrop;
        private final boolean zoomable;

        OptionsDisplayer(boolean circleCrop, boolean centerCrop, boolean zoomable) {
            this.circleCrop = circleCrop;
            this.centerCrop = centerCrop;
            this.zoomable = zoomable;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            // The scale type is set before the image is placed, so the first drawn frame is
            // already cropped.
            if (centerCrop && imageAware.getWrappedView() instanceof ImageView) {
                ((ImageView) imageAware.getWrappedView()).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // A circle crop sets a RoundedDisplayer.createCircle drawable instead of the raw
            // bitmap. Targets that are not ImageViews always get the plain bitmap.
            if (circleCrop && imageAware.getWrappedView() instanceof ImageView) {
                ImageView view = (ImageView) imageAware.getWrappedView();
                view.setImageDrawable(RoundedDisplayer.createCircle(view.getResources(), bitmap));
            } else {
                imageAware.setImageBitmap(bitmap);
            }
            if (zoomable && imageAware.getWrappedView() instanceof ImageView) {
                ImageView view = (ImageView) imageAware.getWrappedView();
                // Each display makes a new PhotoViewAttacher and keeps it in the view's tag,
                // replacing whatever tag the view had.
                view.setTag(new PhotoViewAttacher(view));
            }
        }
    }

    /**
     * Mutable and chainable. build() copies the current values into a new DisplayImageOptions, so
     * changing the builder afterwards does not alter options already built.
     */
    public static class ImageOptionsBuilder {
        private boolean cacheInMemory = false;
        private boolean cacheOnDisk = false;
        private boolean considerExifParams = false;
        private boolean resetViewBeforeLoading = false;
        /**
         * The library decodes with power-of-two subsampling unless a caller picks another scale
         * type.
         */
        private ImageScaleType scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private boolean centerCrop = false;
        private boolean circleCrop = false;
        private boolean zoomable = false;
        private boolean showPlaceholder = false;
        /**
         * 0 means "none" for both images.
         */
        private int placeholderImage = 0;
        private int failureImage = 0;
        private Handler handler = null;

        public ImageOptionsBuilder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public ImageOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * Turns both the memory and the disk cache on or off.
         */
        public ImageOptionsBuilder setCacheEnabled(boolean enabled) {
            this.cacheInMemory = enabled;
            this.cacheOnDisk = enabled;
            return this;
        }

        public ImageOptionsBuilder considerExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        public ImageOptionsBuilder resetViewBeforeLoading(boolean reset) {
            this.resetViewBeforeLoading = reset;
            return this;
        }

        public ImageOptionsBuilder imageScaleType(ImageScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ImageOptionsBuilder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public ImageOptionsBuilder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public ImageOptionsBuilder zoomable(boolean zoomable) {
            this.zoomable = zoomable;
            return this;
        }

        /**
         * Takes effect only while placeholderImage is 0.
         */
        public ImageOptionsBuilder setShowPlaceholder(boolean showPlaceholder) {
            this.showPlaceholder = showPlaceholder;
            return this;
        }

        public ImageOptionsBuilder setPlaceholderImage(int resId) {
            this.placeholderImage = resId;
            return this;
        }

        public ImageOptionsBuilder setFailureImage(int resId) {
            this.failureImage = resId;
            return this;
        }

        public ImageOptionsBuilder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
