/*
 * Menu button for contacting an exhibitor's people. Its isLocked override ties locking to whether
 * speaker contact info was supplied, and this also changes how buildView draws the button. A tap
 * while locked shows an alert whose OK button closes it; otherwise the booth speaker screen opens
 * with the booth in its extras.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.activities.ActivityLauncher;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;

public class MakeContactButton extends BaseMenuButton {

	public MakeContactButton() {
		super();
	}
	
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.make_contact_with_exhibitor);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLocked()) {
                	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
    				dialogBuilder.setTitle("Contact Issue");
    				dialogBuilder.setMessage("No contacts for this organization");
    				dialogBuilder.setPositiveButton(view.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int id) {
    						dialog.dismiss();
    					}
    				});
    				dialogBuilder.show();
				} else {
                	Bundle extras = new Bundle();
                	// addNavContainer is called before the screen starts; the booth copied in
                	// buildView goes into the extras under "booth" as a Serializable.
                	BoothSpeakerDisplayActivity.addNavContainer();
                	extras.putSerializable("booth", booth);
                    view.getContext().startActivity(ActivityLauncher.createIntent(view.getContext(), ActivityType.BOOTH_SPEAKER, extras));
				}
            }
        };
    }

    // Locked when there is no contact information for the exhibitor
    @Override
    protected boolean isLocked() {
    	// Replaces the base access-level rule, so the account and button access levels do not
    	// decide this button's dimming or its alert; only the builder's speaker info does.
    	return (speakerInfo == null);
    }
    
    @Override
    public int getIconResId() {
        return R.drawable.menu2iconmakecontact;
    }

}
