/*
 * Menu button that starts the survey question screen for the inherited presentation, passing its
 * PresentationData as an extra under the key "presentation". If the presentation's data has no
 * survey ID text, a toast is shown instead.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity;

public class SurveyMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconsurvey;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.survey);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// presentation and its PresentationData are dereferenced without checks, so both
				// must be non-null when the button is clicked.
				if (AppUtils.hasText(presentation.getPresentationData().getSid())) {
					Context context = v.getContext();
					PresentationData presentationData = presentation.getPresentationData();
					Intent intent = new Intent(context, QuestionDisplayActivity.class);
					// Putting PresentationData as an extra requires it to be Parcelable or
					// Serializable, which the Intent API needs for object extras.
					intent.putExtra("presentation", presentationData);
					context.startActivity(intent);
				} else {
					Toast.makeText(v.getContext(), 
							"Survey is unavailable for this presentation.", Toast.LENGTH_LONG).show();
				}
			}
		};
	}
}
