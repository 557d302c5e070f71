/*
 * Shows the slide-audio button only when the user's access level allows slides, the unlock code
 * matches, the slide format is "3" and the speaker data ends on an entry with audio. Config and
 * account details are fetched from the application at construction and fetched again at bind time
 * if still null.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class SlideAccessBinder implements ViewBinder {

	private ConfigInfo config = null;
	private AccountDetails acctinfo = null;
	
	public SlideAccessBinder() {
		config = EventScribeApplication.getConfigInfo();
		acctinfo = EventScribeApplication.getAccountDetails();
	}

	@Override
	public void bindValue(Object item, View target, int position) {
		PresentationData item2 = (PresentationData)item;
		ImageView target2 = (ImageView) target;
		
		//Whether the presentation has slide audio
		boolean hasAudio = false;
		
		// Fetches again in case the application had no account details when this binder was built.
		if (acctinfo == null) {
			acctinfo = EventScribeApplication.getAccountDetails();
		}
		
		String accessLevel = acctinfo.getAccountAccessLevel();
		
		if (config == null) {
			config = EventScribeApplication.getConfigInfo();		
		}
		
		//Only when the user's access level allows the slide access level
		if (ShareHelper.accessLevelAllows(accessLevel, config.getSlideAccessLevel())) {
			//Check for unlock level
			if ( item2.userHasCorrectUnlockCode() ) {

				if (config == null) {
					config = EventScribeApplication.getConfigInfo();		
				}
				if ( config.getSlideFmt().equals("3") ) {

					if (item2.getSlideSpeakerData() != null) {
						//A speaker without audio resets the flag, so the last entries decide
						for (SlideSpeakerData sspdata:item2.getSlideSpeakerData()) {
							// Rewrites each entry in place, turning any value other than 1 into 0,
							// so binding changes the speaker data as a side effect.
							if (sspdata.getSlidesAudio() != 1) {
								sspdata.setSlidesAudio(0);
								hasAudio = false;
							} else {
								sspdata.setSlidesAudio(1);
								hasAudio = true;
							}
						}
					}
				}
			}
		}
		
		//Set button status
		//Presentation has audio
		if (hasAudio == true) {
			// For example, audio values 1 then 2 leave hasAudio false and hide the button, while 2
			// then 1 show it.
			target2.setVisibility(View.VISIBLE);
		} else {
			target2.setVisibility(View.GONE);
		}
	}

	@Override
	public void bound(View target2) {
		ImageView target = (ImageView) target2;
	}

}
