/*
 * Asks the user to pick a poster quality. Each of the three handlers stores a quality code string
 * in the shared account details, marks the quality as chosen, saves the account through
 * AccountDao, then starts the screen ShareHelper picks and closes this one. onCreate inflates and
 * binds the layout, and setUpViews fills in a custom action bar title.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class PosterQualitySelectionActivity extends BaseEventActivity {
	
	@BindView(com.velnevio.iiseannual.R.id.button_holder) LinearLayout buttonHolder;
	@BindView(R.id.poster_quality_iv) ImageView posterQualityImage;
	
	public void highQualityPressed(View v) {
		EventScribeApplication.getAccountDetails().setPosterQuality("2400");
		// The account is saved before openNextScreen, which passes the same account details to
		// ShareHelper.
		addNavContainer();
		openNextScreen();
	}
	
	public void normalQualityPressed(View v) {
		EventScribeApplication.getAccountDetails().setPosterQuality("0800");
		addNavContainer();
		openNextScreen();
	}	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poster_quality_selection);
		// Binding must follow setContentView, because the bound views only exist once the layout
		// is inflated.
		ButterKnife.bind(this);

		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		// The image is tinted only when the config supplies a tint.
		if (getConfigInfo().hasQuestionImageTint()) {
			AppUtils.tintImage(posterQualityImage, getConfigInfo().getQuestionImageTint());
		}
	}
	
	/**
	 * Sets the quality-chosen flag on the shared account details and saves them through
	 * AccountDao.
	 */
	private void addNavContainer() {
    	BaseDao accountDao = new AccountDao(this);

    	EventScribeApplication.getAccountDetails().setPosterQualitySet(true);
    	accountDao.update(EventScribeApplication.getAccountDetails());
	}

	private void openNextScreen() {
        Intent intent = ShareHelper.getNextScreenIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo());
        startActivity(intent);
		// finish removes this screen, so pressing back does not return to it.
		finish();
	}

	public void superHighQualityPressed(View view) {
		EventScribeApplication.getAccountDetails().setPosterQuality("3200");
		addNavContainer();
		openNextScreen();
    }

    @Override
    protected void setUpViews() {
        // Installs the custom action_bar layout, then sets its title text from a string resource
        // in the navigation foreground colour.
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(com.velnevio.iiseannual.R.layout.action_bar);
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        title.setText(getResources().getString(com.velnevio.iiseannual.R.string.poster_quality_title));
        title.setTextColor(getConfigInfo().getNavigationForegroundColor());
    }
}
