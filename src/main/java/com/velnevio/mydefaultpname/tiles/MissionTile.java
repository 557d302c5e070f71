/*
 * Builds a home-screen tile that lists the missions from the conference configuration, each as a
 * tappable frame showing an icon, a bold short title and a title. The tile first gets a background
 * image, or a phone image on smaller screens, or otherwise a background color. A vertical list
 * then splits its height among the mission frames by weight, so that a configured number of rows
 * fills the tile. Icon display options are built once in the constructor and reused for every
 * frame, and a tap on a frame goes to MissionClickListener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionConfig;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ColorTouchListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MissionTile extends HomeScreenTile {
	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
	/**
	 * Built once per tile; icons are downsampled by powers of two and cached in memory and on
	 * disk.
	 */
	private ImageOptions displayOptions;
	public MissionTile(HomeScreenGrid homeGrid,
			HomeScreenWidget homeWidget, Conference conference, int cellsWide, TileClickListenerFactory clickListenerFactory) {
		super(homeGrid, homeWidget, conference, cellsWide, clickListenerFactory);
		ImageOptions.ImageOptionsBuilder twoOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
		
		twoOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
		twoOptionsBuilder.cacheInMemory(true);
		twoOptionsBuilder.cacheOnDisk(true); 
		displayOptions = twoOptionsBuilder.build();
	}

	@Override
	public View createView(Context context) {
		RelativeLayout layout = new RelativeLayout(context);

		if (AppUtils.hasText(getWidget().getAccessibilityLabel())) {
			layout.setContentDescription(getWidget().getAccessibilityLabel());
		}

		// Determine the height
		int rowHeight = (int) calculateHeight(context);

		// Determine the width
		float weight = calculateWidth(context);

		// Combine the height and width weight into table row params
		TableRow.LayoutParams tllp = new TableRow.LayoutParams(0, rowHeight);
		tllp.weight = weight;

		// Apply the params to the new layout
		layout.setLayoutParams(tllp);

		// The column width is passed to addImage for sizing the background image.
		int columnWidth = getColumnPixelWidth(context);

		// The phone image is used only when a main background image is also set and the screen is
		// not large; the color is used only when there is no image at all.
		if (AppUtils.hasText(getWidget().getBgImage())) {
			if (!isLargeScreen(context) && AppUtils.hasText(getWidget().getBackgroundPhoneImage())) {
				// Unlike message icons, background URLs are joined to the grid's base URL with a
				// "/".
				addImage(layout, columnWidth, new StringBuilder().append(getGrid().getImageBaseUrl()).append("/").append(getWidget().getBackgroundPhoneImage()).toString(), false);
			} else {
				addImage(layout, columnWidth, new StringBuilder().append(getGrid().getImageBaseUrl()).append("/").append(getWidget().getBgImage()).toString(), false);					
			}
		} else if (AppUtils.hasText(getWidget().getBgRGBA())) {
			int bgColor = TextViewUtils.parseRgbaColor(getWidget().getBgRGBA());
			layout.setBackground(new ColorDrawable(bgColor));
			layout.setOnTouchListener(new ColorTouchListener( String.format("#%08X", bgColor)));
		}

		MissionConfig config = conference.getConfig().getMissions();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT);
    params.setMargins(15, 5, 15, 5);
        
    LinearLayout missionLayout = new LinearLayout( layout.getContext());
    missionLayout.setOrientation(LinearLayout.VERTICAL);
    missionLayout.setLayoutParams(params);
    missionLayout.setWeightSum(1.0f);
    
    Resources resources = layout.getResources();
    
    int spacer = resources.getDimensionPixelSize(R.dimen.spacer);
    int blackColor = resources.getColor(R.color.black);
    float shortTextSizePixels = resources.getDimension(R.dimen.mission_tile_short_text);
    float textSizePixels = resources.getDimension(R.dimen.mission_tile_text);
		// With no config or an empty mission list, the empty list layout is still added, so the
		// tile shows only its background.
		if (config!=null && config.getMissionList() != null && config.getMissionList().size() > 0) { 
			for (Mission mission : config.getMissionList()) {
				// Null entries in the list are skipped and take up no row.
				if (mission == null) {
					continue;
				}
				RelativeLayout frame = new RelativeLayout(missionLayout.getContext());
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0);
				// With a weight sum of 1.0, each frame gets 1/maxRows of the height, or 1/(maxRows
				// - 1) on a phone in landscape; for example, maxRows 4 gives 0.25 per frame (four
				// rows), or about 0.33 on a landscape phone (three rows).
				frameParams.weight=  (float) 1/(isLargeScreen(missionLayout.getContext()) ||! AppUtils.isLandscape(missionLayout.getContext()) ? getWidget().getMaxRows() : getWidget().getMaxRows() - 1);
				frame.setLayoutParams(frameParams);
				frame.setPadding(spacer, spacer*2, spacer, spacer*2);
				
				ImageView icon = new ImageView(missionLayout.getContext());
				// A generated id per icon lets the text views in the same frame use RIGHT_OF
				// against it.
				icon.setId(View.generateViewId());
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				icon.setLayoutParams(iconParams);
				icon.setAdjustViewBounds(true);
				icon.setCropToPadding(true);
				// Icons are loaded from the mission config's own base URL, not the grid's, using
				// the shared cached options.
				imageLoader.displayImage(icon,new StringBuilder().append(config.getImageBaseUrl()).append("/").append(mission.getIcon()).toString(), displayOptions);
				frame.addView(icon);

				// The full title sits inside this check, so a mission with a title but no short
				// title shows only its icon.
				if (AppUtils.hasText(mission.getShortTitle())) {
					TextView shortTitle=  new TextView(layout.getContext());
					// The short title goes into an HTML bold wrapper, so any markup in it is
					// rendered too.
					shortTitle.setText(Html.fromHtml(String.format("<b>%s</b>",mission.getShortTitle())));
		      shortTitle.setId(View.generateViewId());
		      RelativeLayout.LayoutParams shortTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		      shortTitleParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
					shortTitle.setPadding(spacer, 0, 0, 0);
		      shortTitle.setLayoutParams(shortTitleParams);
		      if (AppUtils.hasText(getWidget().getShortTitleTextColor())) {
		      	// The widget color is applied only when set, and it falls back to black if it
		      	// cannot be parsed; when unset, the TextView keeps its default color.
		      	shortTitle.setTextColor(AppUtils.parseColorIfPresent(getWidget().getShortTitleTextColor(), blackColor)	);
		      }
					shortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, shortTextSizePixels);
					frame.addView(shortTitle);
					
					if (AppUtils.hasText(mission.getTitle())) {
						TextView title=  new TextView(layout.getContext());
						title.setText(mission.getTitle());
						RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						titleParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
						// BELOW puts the title under the short title, beside the icon.
						titleParams.addRule(RelativeLayout.BELOW, shortTitle.getId());
						title.setPadding(spacer, 0, 0, 0);
						if (AppUtils.hasText(getWidget().getTitleTextColor())) {
				      title.setTextColor(AppUtils.parseColorIfPresent(getWidget().getTitleTextColor(), blackColor));
				    }
						title.setLayoutParams(titleParams);
						title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);
						frame.addView(title);
					} 

				}
				// Every non-null mission frame is tappable, whether or not it shows any text.
				frame.setOnClickListener(new MissionClickListener(this, mission));
				missionLayout.addView(frame);
			}
		} 
		layout.addView(missionLayout);
		return layout;
	}
	
	
}
