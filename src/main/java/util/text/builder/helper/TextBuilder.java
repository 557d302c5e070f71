/*
 * Static helpers that concatenate parts, build explicit intents with one string extra, test a
 * TextView for text, and forward image options and loading to the app's image classes.
 */
package util.text.builder.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

/**
 * Small text, intent and image helpers shared by the screens.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    /**
     * @return a StringBuilder holding the given parts, ready for more appends
     */
    public static StringBuilder startWith(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Uses append(Object), so a null part adds "null": startWith("a", 1, null) holds
            // "a1null".
            builder.append(part);
        }
        return builder;
    }

    /**
     * @return the given parts joined without separator
     */
    public static String join(Object... parts) {
        return startWith(parts).toString();
    }

    /**
     * Appends the grid's image base url followed by the separator.
     */
    public static StringBuilder appendPath(HomeScreenGrid grid, StringBuilder path, String separator) {
        // Appends to and returns the same builder, so further parts can be chained after the
        // separator.
        return path.append(grid.getImageBaseUrl()).append(separator);
    }

    public static Intent buildIntent(Context context, Class<?> target, String key, String value) {
        // An explicit intent for the target class, carrying a single string extra under key.
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * @return true when the view holds text other than whitespace
     */
    public static boolean hasText(TextView view) {
        // Whitespace-only text counts as empty: "  " gives false, as do a null view and null text.
        return view != null && view.getText() != null && view.getText().toString().trim().length() > 0;
    }

    public static ImageOptions imageOptions(boolean cacheInMemory, boolean cacheOnDisk, boolean considerExifParams) {
        return ImageOptionsFactory.create(cacheInMemory, cacheOnDisk, considerExifParams);
    }

    public static void loadImage(ImageLoader imageLoader, ImageView view, String url, ImageOptions options) {
        imageLoader.displayImage(view, url, options);
    }
}
