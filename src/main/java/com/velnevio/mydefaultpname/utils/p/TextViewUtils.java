/*
 * Static helpers for text views and web views. They choose a search interactor from an option
 * string and pick text sizes from screen-size resource flags. They also set text or hide a view
 * based on a separate test string, wrap HTML fragments in styled pages for a WebView, and parse
 * comma-separated RGBA strings into Android colour ints. parseColorOrDefault wraps parseRgbaColor
 * so that bad input falls back to a default.
 */
package com.velnevio.mydefaultpname.utils.p;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.whoswho.ui.search.FieldSearchInteractor;
import com.velnevio.mydefaultpname.whoswho.ui.search.WhoSearchInteractor;

import java.lang.reflect.Method;

/**
 * A class to hold static methods that are used with TextViews
 * 
 */
public class TextViewUtils {

	public static SearchFilter createWhosWhoView(String portraitOption, final Conference conference, String orderBy) {
		// Option "0" selects WhoSearchInteractor, and any other value goes to
		// FieldSearchInteractor with the option passed along. A null option throws
		// NullPointerException from the string switch.
		switch (portraitOption) {
		case "0":
			return new WhoSearchInteractor(conference, orderBy);
		default:
			return new FieldSearchInteractor(conference, portraitOption, orderBy);
		}
	}	
	
    /**
     * Gets the text size for the current screen size.
     * 
     * @return the adjusted textSize to display in a TextView (that you 
     * would put in TextView.setTextSize(Int textSize));
     */
    public static int getTextSize() {
    	Resources res = EventScribeApplication.getInstance().getResources();
    	
    	// If both flags are true, islarge wins because it is tested first.
    	if (res.getBoolean(R.bool.islarge)) {
    		return 18;
    	} else if (res.getBoolean(R.bool.isxl)) {
			return 24;
		} else {
			return 12;
		}
    }
    
    public static int getTitleTextSize() {
    	Resources res = EventScribeApplication.getInstance().getResources();
    	
    	if (res.getBoolean(R.bool.islarge)) {
    		return 24;
    	} else if (res.getBoolean(R.bool.isxl)) {
			return 28;
		} else {
			return 14;
		}
    }
	
	public static void setSpannedOrVisibility(TextView view, String testString, Spanned spanned, int visibility) {
		// Visibility depends on testString, not on spanned; when the view is hidden, it keeps its
		// previous text.
		if (AppUtils.hasText(testString)) {
			view.setText(spanned);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(visibility);
		}
	}

	public static void setTextOrVisibility(TextView view, String testString, String string, int visibility) {
		if (AppUtils.hasText(testString)) {
			view.setText(string);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(visibility);
		}
	}

	public static void setTextOrCollapse(TextView view, String testString, String string) {
		if (AppUtils.hasText(testString)) {
			view.setText(string);
			view.setVisibility(View.VISIBLE);
		} else {
			// Collapses the view by zeroing its layout height instead of changing visibility, so
			// it keeps its old text and visibility.
			view.getLayoutParams().height = 0;
		}
	}

	public static void loadStyledHtml(WebView webView, String htmlText,
			int textSize) {	
	    webView.getSettings().setDefaultFixedFontSize(textSize);
	    webView.getSettings().setDefaultFontSize(textSize);
	    String htmlToLoad = null;
	    String bgColor = "transparent";
		if (htmlText != null) {
				// Sets white text, a transparent background, no margins and 150 percent line
				// height. Only bare "<h1>" tags get line-height 1; tags with attributes are left
				// alone.
				htmlToLoad = ("<style type=\"text/css\">a{color:#FFFFFF;}</style>" +
						"<body style=\"color:" +
						"#FFFFFF;background-color:" +
						bgColor +
						";margin:0;padding:0;line-height:150%\"><div style=\"color:white;\">" +
						htmlText +
						"</div></body>").replace("<h1>", "<h1 style=\"line-height: 1;\">");
				// With a null MIME type, WebView treats the string as text/html.
				webView.loadDataWithBaseURL(null, htmlToLoad, null, "utf-8", null);
				
				try {
					// Switches the view to a software layer
				    Method method = 
				    View.class.getMethod("setLayerType", new Class[] { 
				        int.class, Paint.class });
				    // Argument 1 is View.LAYER_TYPE_SOFTWARE. Any reflection failure is ignored
				    // and the view keeps its layer type.
				    method.invoke(webView, 1, new Paint());
				} catch (Exception e) {
				}
			
		}
		// This runs even when htmlText is null, so the view is made transparent either way.
		webView.setBackgroundColor(0x00000000);
	}
	
	public static void loadHtmlWithColors(WebView webView, String htmlText,
			int textSize, String bgColor, String fontColor) {	
	    webView.getSettings().setDefaultFixedFontSize(textSize);
	    webView.getSettings().setDefaultFontSize(textSize);
	    String htmlToLoad = null;
		// When htmlText is null, the view is left untouched apart from the font sizes.
		if (htmlText != null) {
			// Each colour string loses its first two characters before "#" is prepended, so
			// "FF112233" becomes "#112233". The remainder must be something Color.parseColor
			// accepts, or the call below throws IllegalArgumentException.
			htmlToLoad = "<html><head><style type=\"text/css\">" +
					"body{color: #" + fontColor.substring(2) + "; " +
					"background-color: #" + bgColor.substring(2) + ";}" +
					"</style></head>" +
					"<body>" +
					htmlText +
					"</body></html>";

			webView.setBackgroundColor(Color.parseColor("#" +bgColor.substring(2)));
			webView.loadDataWithBaseURL(null, htmlToLoad, null, "utf-8", null);

		}
	}

	/**
	 * Formats the text color of an object where the text color is RGBA.
	 * 0-255, 0-255, 0-255, 0.0-1.0
	 * 
	 * @param mtextcolor color stored in rgba
	 * @return the color translated into int argb format usable in an android app.
	 * @throws IllegalArgumentException when the RGB format is unrecognizable
	 */
	public static int parseRgbaColor(String mtextcolor) {
		
		// Three components give an opaque colour, and four include alpha as a 0.0-1.0 fraction.
		// Any other count throws.
		String[] rgba = mtextcolor.split(",");
		double colorFinal[] = new double[4];
		
		if (rgba.length != 4) {
			if (rgba.length != 3) {
				throw new IllegalArgumentException("RGBA format needs to be Red, Green, Blue, Alpha... " + mtextcolor);
			} else {
				String[] newRgba = new String[4];
				for (int i = 0; i < 3; i++) {
					newRgba[i] = rgba[i];
				}
				newRgba[3] = "1.0";
				Log.e("RBGA Issue", newRgba.toString() + " Attempting to resolve...");
				rgba = newRgba;
			}
		}
		
		for (int i=0; i < rgba.length; i++) {
			// Empty or literal "null" components become 0. Other non-numeric ones throw
			// NumberFormatException, which is an IllegalArgumentException subclass.
			if (TextUtils.isEmpty(rgba[i]) || rgba[i].equals("null")) {
				colorFinal[i] = 0.0;
			} else {
				colorFinal[i] = Double.parseDouble(rgba[i]);
			}
		}

		// Alpha is scaled and truncated, so "255,128,0,0.5" gives alpha 127. The colour channels
		// are truncated to int.
		return Color.argb((int)(colorFinal[3]*255), //alpha
				(int)colorFinal[0],  //red
				(int)colorFinal[1], //green
				(int)colorFinal[2]); //blue
	}
	
	public static int parseColorOrDefault(String colorString, int defaultColor) {
		if (colorString == null) {
			return defaultColor;
		}
		try {
			// Catches both the component-count error and NumberFormatException from parsing,
			// returning defaultColor for either.
			return parseRgbaColor(colorString);
		} catch (IllegalArgumentException e) {
			return defaultColor;
		}
	}
}
