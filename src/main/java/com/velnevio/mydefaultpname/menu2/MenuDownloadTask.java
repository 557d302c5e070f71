/*
 * Runs after the config is stored and queues every image named by the two secondary menu configs:
 * the bar image and each button image from both button lists, each resolved under its menu's
 * imageUrl. queueMenu and queueButtons skip missing menus, lists, buttons and empty names, so a
 * partial JSON queues only what it contains.
 */
package com.velnevio.mydefaultpname.menu2;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.util.List;

/**
 * Step of the config download (type 8): once the config is stored, the bar images and button
 * icons of the secondary menus (home and booth menus) are put in the image disk cache.
 */
public class MenuDownloadTask extends NetworkTask {

	public MenuDownloadTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		ConfigInfo config = conference.getConfig();
		// Nothing is queued until a config exists.
		if (config == null) {
			return;
		}
		queueMenu(AppUtils.parseSecondaryMenu(config.getMenusJson()));
		queueMenu(AppUtils.parseSecondaryMenu(config.getBoothJson()));
	}

	/**
	 * Same URLs as SecondaryMenuBar and BaseMenuButton load: image folder, "/", file name.
	 */
	private void queueMenu(SecondaryMenuJson menu) {
		if (menu == null) {
			return;
		}
		if (AppUtils.hasText(menu.getBarImage())) {
			// With imageUrl "u" and barImage "b.png", this queues "u/b.png".
			queueDownload(menu.getImageUrl() + "/" + menu.getBarImage());
		}
		queueButtons(menu.getImageUrl(), menu.getHsMenuBtns());
		// The dev button list is queued in the same way as the main list.
		queueButtons(menu.getImageUrl(), menu.getDevHsMenuBtns());
	}

	private void queueButtons(String imageUrl, List<SecondaryMenuButton> buttons) {
		if (buttons == null) {
			return;
		}
		for (SecondaryMenuButton button : buttons) {
			if (button != null && AppUtils.hasText(button.getImageName())) {
				queueDownload(imageUrl + "/" + button.getImageName());
			}
		}
	}
}
