/*
 * Menu button that opens the current presentation's slides together with the presenters linked to
 * it. The same ShareHelper.canViewPresentation check on account, config and presentation drives
 * both isLocked, which sets how the button is shown, and the click handler. On a permitted tap the
 * presenters are loaded through PresenterDao from the shared DatabaseHelper instance and passed
 * with the conference config to Navigator.openPresentationSlides. Otherwise a toast shows the
 * slide access-level text.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import java.util.List;

public class OldSlidesMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {

        return R.drawable.menu2iconoldslidesgrey;

    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.view_old_slides);
    }

    /**
     * Locked exactly when the permission check in the click handler would fail, so the locked look
     * matches what a tap does.
     */
    @Override
    protected boolean isLocked() {
        return !ShareHelper.canViewPresentation(
                                  conference.getAccount(),
                                  conference.getConfig(),
                                  presentation
        );
    }

    @Override
    public OnClickListener getClickListener() {
        // Each call builds a new listener, and it reads conference, presentation and account from
        // this button at click time, not when the listener was made.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                

                // Checked again on every tap instead of relying on the locked state computed
                // earlier.
                boolean canViewPresentation = ShareHelper.canViewPresentation(
                                                  conference.getAccount(),
                                                  conference.getConfig(),
                                                  presentation
                );

                // only proceed if the current user may view the slides of this presentation
                if ( canViewPresentation ) {

                    // get the list of presenters matching this presentation 
                    List<PresenterData> pData = new PresenterDao(v.getContext(), conference)
                            .getPresentersForPresentation(v.getContext(), DatabaseHelper.getInstance(v.getContext()), account, presentation);

                    // open the slides
                    Navigator.openPresentationSlides(
                                      v.getContext(),
                                      presentation,
                                      conference,
                                      pData,
                                      conference.getConfig(),
                                      false
                    );
                            
                } else {

                    // we don't have access to view the presentation 
                    String toastTxt = v.getContext().getResources().getString(R.string.slide_access_level);
                    
                    // LENGTH_LONG gives the user time to read the access-level message, since no
                    // screen opens.
                    Toast.makeText(v.getContext(), toastTxt, Toast.LENGTH_LONG).show();
                }

            }
        };
    }

}
