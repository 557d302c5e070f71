/*
 * Wraps the Universal Image Loader singleton behind the app's own ImageLoader interface. The
 * constructor sets up the global loader once, with memory and disk caching, a thread pool, LIFO
 * task order, disk file names taken from the URL and an OkHttp downloader. It then builds default
 * display options and a logging listener. Every load, display, cancel, pause and resume call goes
 * to that one global loader, so it affects all callers. Overloads that take ImageOptions use its
 * display options in place of the defaults, and the scroll listeners pause loading while lists
 * move.
 */
package com.velnevio.mydefaultpname.images.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageLoaderManager implements com.velnevio.mydefaultpname.images.ImageLoader {
    /**
     * Defaults for every overload without ImageOptions; built once at the end of the constructor
     * and not changed afterwards.
     */
    protected DisplayImageOptions displayOptions = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected ImageLoadingListener loadingListener = null;

    @Inject
	public ImageLoaderManager() {
		// Create global configuration and initialize ImageLoader with this configuration
		if (!imageLoader.isInited()) {

			// This block runs only when isInited() returns false, so later instances keep the
			// configuration set here the first time.
			ImageLoaderConfiguration config;

            ActivityManager activityManager = (ActivityManager)
                    EventScribeApplication.getInstance().getSystemService(
                            Context.ACTIVITY_SERVICE);

            // getMemoryClass() is the per-app heap limit in megabytes; for example 64 gives 64 / 8
            // = 8, then 8 * 1024 * 1024 = 8,388,608 bytes. Integer division truncates, so 100
            // gives 12, and any value under 8 gives 0.
            int memClass = activityManager.getMemoryClass();
            // Use 1/8th of the available memory for this memory cache.
            int cacheSize = memClass / 8 * 1024 * 1024;

            // Multiplies by four, so the 64 example ends at 33,554,432 bytes (32 MB), which is
            // half the memory class.
            cacheSize = cacheSize * 4;

			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(EventScribeApplication.getInstance());

			builder.threadPoolSize(5);

			builder.memoryCacheSize(cacheSize);
			builder.denyCacheImageMultipleSizesInMemory();

			builder.threadPriority(20);
			// Builder setters overwrite their field, so this replaces the 5 set above and the pool
			// size in effect is 10.
			builder.threadPoolSize(10);

			builder.tasksProcessingOrder(QueueProcessingType.FIFO);
			
			builder.denyCacheImageMultipleSizesInMemory();

			// Disk cache files are named by the last path segment of the image URI.
			builder.diskCacheFileNameGenerator(new UrlFileNameGenerator());

            // Set after FIFO above, so LIFO is the order in effect: the most recently queued
            // request is taken first.
            builder.tasksProcessingOrder(QueueProcessingType.LIFO);

            // Network fetches go through the application's shared OkHttpClient rather than the
            // library's default connection.
            builder.imageDownloader(new OkHttpImageDownloader(
                    EventScribeApplication.getInstance(), EventScribeApplication.getSharedHttpClient()));

            config = builder.build();
					
			// Initialize ImageLoader with configuration. Do it once.
			imageLoader.init(config);
		}
		
		DisplayImageOptions.Builder optionbuilder = new DisplayImageOptions.Builder();
				
		optionbuilder.cacheInMemory(true);
		optionbuilder.considerExifParams(true);
		// NONE decodes the image at full size instead of scaling it down to the target view.
		optionbuilder.imageScaleType(ImageScaleType.NONE);
		optionbuilder.cacheOnDisk(true);
		// new Handler() binds to the Looper of the thread running this constructor, so that thread
		// must have one, normally the main thread; display callbacks are posted through it.
		optionbuilder.handler(new Handler());
		
		displayOptions = optionbuilder.build();
	
		// Attached only by the loadImage overloads that take no caller listener.
		loadingListener = new LoggingImageListener(this);
	}

    /**
     * A single instance is shared by every RecyclerView it is given to; because it pauses the
     * global loader, one list that is scrolling halts loading for all screens until it goes idle.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Dragging and settling both call pause(). Only idle calls resume(), the same call resume()
            // makes.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    imageLoader.pause();
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    imageLoader.resume();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    imageLoader.pause();
                    break;
            }
        }
    };

    @Override
    public void stop() {
        imageLoader.stop();
    }

	@Override
	public void loadImage(String imageUri, ImageLoadListener listener) {
		// loadImage only fetches into the caches and reports to the listener; it binds no view.
		imageLoader.loadImage(imageUri, displayOptions, listener);
	}

    @Override
    public void loadImage(String imageUri, ImageOptions options, ImageLoadListener listener) {
        // options must be non-null, since getDisplayOptions() is called on it.
        imageLoader.loadImage(imageUri, options.getDisplayOptions(), listener);
    }

    @Override
    public void resume() {
        imageLoader.resume();
    }

    @Override
	public void loadImage(String imageUri) {
		imageLoader.loadImage(imageUri, displayOptions, loadingListener);
	}

	@Override
	public void loadImage(String imageUri, ImageOptions options) {
        imageLoader.loadImage(imageUri, options.getDisplayOptions(), loadingListener);
	}

    @Override
    public void displayCachedImage(ImageView imageView, String imageUri) {
        // A non-null cached file selects the synchronous branch; only null is tested here, while
        // isCached() also checks that the file exists.
        if(ImageCache.getCachedFile(imageUri) == null) {
            imageLoader.displayImage(imageUri, imageView, displayOptions);
        } else {
            // loadImageSync blocks the calling thread until the bitmap is decoded, and it is
            // passed no target size and no options, so displayOptions is not applied here.
            imageView.setImageBitmap(imageLoader.loadImageSync(imageUri, null, null));
        }

    }

	@Override
	public void setImageSync(ImageView imageView, String imageUri) {
		// Always loads synchronously on the calling thread, with no target size and no options,
		// whatever the cache holds.
		imageView.setImageBitmap(imageLoader.loadImageSync(imageUri, null, null));
	}

    @Override
    public Bitmap loadImageSync(String imageUri) {
        // Unlike setImageSync, this passes displayOptions; it still blocks until the bitmap is
        // ready.
        return imageLoader.loadImageSync(imageUri, null, displayOptions);
    }

    @Override
	public void displayImage(ImageView imageView, String imageUri) {
		imageLoader.displayImage(imageUri, imageView, displayOptions);
	}

	@Override
	public void displayImage(ImageView imageView, String imageUri, ImageLoadListener listener) {
        // ImageViewAware wraps the view so the overload that takes a listener can be used; the
        // trailing null is the progress listener.
        imageLoader.displayImage(imageUri, new ImageViewAware(imageView), displayOptions, listener, null);
	}

    @Override
    public void displayImage(ImageView imageView, String imageUri, ImageOptions options) {
        imageLoader.displayImage(imageUri, imageView, options.getDisplayOptions());
    }

	@Override
	public void displayImage(ImageView imageView, String imageUri, ImageOptions options, ImageLoadListener listener) {
        imageLoader.displayImage(imageUri, new ImageViewAware(imageView), options.getDisplayOptions(), listener, null);
	}

	@Override
	public void cancelDisplayTask(ImageView imageView) {
		imageLoader.cancelDisplayTask(imageView);
	}

    @Override
    public void cancelImage(ImageView imageView) {
        // Does the same thing as cancelDisplayTask: it cancels any pending display bound to this
        // view.
        imageLoader.cancelDisplayTask(imageView);
    }

	@Override
	public AbsListView.OnScrollListener getListScrollListener() {
		// A new listener is made on each call; the two true flags pause loading while scrolling
		// and while flinging.
		return new PauseOnScrollListener(imageLoader, true, true);
	}

    @Override
    public RecyclerView.OnScrollListener getRecyclerScrollListener() {
        // Unlike the list listener, this returns the same shared instance every time.
        return scrollListener;
    }

	@Override
	public boolean isCached(String abstractImageUrl) {
		File file = ImageCache.getCachedFile(abstractImageUrl);
		
		// Counts as cached only when a file is mapped and still exists on disk; a mapped but
		// deleted file returns false.
		if(file == null || !file.exists())
			return false;

		return true;
	}

}
