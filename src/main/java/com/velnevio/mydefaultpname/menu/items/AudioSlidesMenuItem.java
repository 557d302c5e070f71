/*
 * Menu button for the current presentation's slides-with-audio view, gated by
 * ShareHelper.canViewPresentation on the conference account, its config and the presentation.
 * isLocked returns the negation of that check so the button can be drawn as locked. The click
 * handler runs the same check again when tapped, and then either opens the slide view through
 * Navigator or shows the access-level toast.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class AudioSlidesMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconslidesaudio;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.slides_with_audio);
    }

    /**
     * Locked exactly when the viewing check fails, so the locked look and the click outcome agree
     * for the same account, config and presentation.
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
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Evaluated on each tap rather than cached from when the button was built.
                boolean canViewPresentation = ShareHelper.canViewPresentation(
                        conference.getAccount(),
                        conference.getConfig(),
                        presentation
                );

                if ( canViewPresentation ) {
                    Navigator.openPresentationSlidesOption(
                                      v.getContext(),
                                      presentation,
                                      conference,
                                      false,
                                      1
                    );
                } else {
                    // A denied user gets a long toast with the slide access-level text instead of
                    // navigation.
                    String toastTxt = v.getContext().getResources().getString(R.string.slide_access_level);
                    Toast.makeText(v.getContext(), toastTxt, Toast.LENGTH_LONG).show();
                }

            }
        };
    }

}
