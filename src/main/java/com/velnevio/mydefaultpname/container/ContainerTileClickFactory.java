/*
 * Builds click listeners for home screen tiles that route a tap by the widget's data. A web link
 * wins first, then a filter code or the bucket list for one action, then a login launcher for
 * another. Anything else goes to the shared TileActionListener.
 */
package com.velnevio.mydefaultpname.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.BucketListActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.apps.LoginService2;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.tiles.TileActionListener;
import com.velnevio.mydefaultpname.tiles.TileClickListenerFactory;

public class ContainerTileClickFactory implements TileClickListenerFactory {
	private Context context;
	private TileActionListener actionHandler;
	private boolean bucketsEnabled;
	private final AppInfoDao appDao;

	public ContainerTileClickFactory(Context context, 
	                                 TileActionListener actionHandler, 
	                                 final AppInfoDao appDao,
	                                 boolean bucketsEnabled) {
		this.context = context;
		this.actionHandler = actionHandler;
		this.bucketsEnabled = bucketsEnabled;
		this.appDao = appDao;
	}
	
	@Override
	public View.OnClickListener createClickListener(final HomeScreenWidget widget) {
        return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppUtils.hasText(widget.getWebLink())) {
					// External links and PDF links both go to Navigator.openWebLink; only other
					// internal links open in the in-app ContainerWebviewActivity.
					if (widget.getExternalLink()) {
						Navigator.openWebLink(context, widget.getWebLink());
					} else {
						Context context = ContainerTileClickFactory.this.context;
						String url = widget.getWebLink();
						if (AppUtils.isPdfUrl(url)) {
							Navigator.openWebLink(context, url);
						} else {
							Intent intent = new Intent(context, ContainerWebviewActivity.class);
							intent.putExtra("webviewUrl", url);
							context.startActivity(intent);
						}
					}
				} else if (AppUtils.hasText(widget.getEventFilterCode()) && 
						widget.getAction() == 43) {
					Context context = ContainerTileClickFactory.this.context;
					String filterText = widget.getEventFilterCode();
					Intent i = new Intent(context, ContainerSearchActivity.class);
					i.putExtra("eventFilterCodeExtra", filterText);
					context.startActivity(i);
					
				} else if (bucketsEnabled && 
						widget.getAction() == 43) {
					// Action 43 without a filter code opens the bucket list only when buckets are
					// enabled; otherwise it drops to the action handler, which opens search with a
					// null filter.
					context.startActivity(new Intent(context, BucketListActivity.class));
					
				} else if (widget.getAction() == 44) {
					new LoginService2(
							ContainerTileClickFactory.this.context,
							widget.getEventIdToLoad()
							).launch();
				} else {
					// Requires the context given to the constructor to be an Activity, or this
					// cast throws ClassCastException.
					actionHandler.handleTileAction((Activity) context, widget.getAction());
				}
			}
		};
	}
}
