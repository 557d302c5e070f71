/*
 * Shows the event-code screen. As the user types, the code is forced to upper case, and it is then
 * compared case-insensitively with AppInfo's event code. A match opens the skip-registration
 * screen when the event's create-account style flag is yes, or the create-account screen
 * otherwise; a mismatch shows an error popup. The submit button and the keyboard action run the
 * same check, but the keyboard path runs it only when the field has text. The connectivity hooks
 * do nothing here.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;
import com.velnevio.mydefaultpname.records.AlternateRecord;
import com.velnevio.mydefaultpname.utils.p.DarkenTouchListener;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;
import util.text.builder.helper.TextBuilder;

public class EventCodeActivity extends BaseLoginActivity {

	public EventCodeActivity(Activity activity) {
		super(activity);
		// Makes the base resume show the banner on this screen.
		this.showBanner = true;
	}
	
	@Override
	public void create(Bundle savedInstanceState) {
		activity.setContentView(R.layout.event_code);

		
		// Header
		View header = activity.findViewById(R.id.header);
		// The header with the scan icon is shown only when the app enables a login QR and the
		// device has a camera; otherwise it is collapsed to zero height.
		if(getAppInfo().hasLoginQr() && AppUtils.hasCamera()){
			ImageView scanQR = (ImageView) activity.findViewById(R.id.scanQR);	
			scanQR.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {	
					new LoginScannerRequest((BaseEventActivity)activity).execute();
				}
			});
			header.setBackgroundColor(getAppInfo().getNavBgColor());
			scanQR.setColorFilter(getAppInfo().getNavFgColor());
		}else{
			ViewSizeUtils.setHeight(header, 0);
		}
				
		AlternateRecord ri = new AlternateRecord(getAppInfo().getLoginLabels());
				
		
		TextView eventcodeTV = (TextView)activity.findViewById(R.id.eventCodeTV);
		final EditText eventCodeET = (EditText)activity.findViewById(R.id.eventCodeET);
		
		eventcodeTV.setText(ri.getField(20));
		
		eventCodeET.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//leave me alone 
			}
	
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				//leave me alone 

			}
	
			public void afterTextChanged(Editable editable) {
				String ucase = editable.toString();
				// setText fires this watcher again, but on that pass the text already equals its
				// upper-case form, so the loop stops; e.g. "ab1" becomes "AB1" with the cursor
				// moved to index 3.
				if(!ucase.equals(ucase.toUpperCase())){
					ucase = ucase.toUpperCase();
	
					eventCodeET.setText(ucase);
					eventCodeET.setSelection(ucase.length());
				}
			}					
		});
		
		
		TextView submitBtn = (TextView)activity.findViewById(R.id.submitEventCodeBtn);
		submitBtn.setText(ri.getField(21));
		if(getAppInfo().hasLoginButtonColor()){
			GradientDrawable submitBtnShape = (GradientDrawable) submitBtn.getBackground();
			submitBtnShape.setColor(getAppInfo().getLoginBtnColor());
			submitBtn.setOnTouchListener(new DarkenTouchListener(getAppInfo().getLoginBtnColor()));
		}
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// An empty field is compared too, and equalsIgnoreCase means "ab1" matches a
				// stored "AB1".
				if (getAppInfo().getEventCode().equalsIgnoreCase(eventCodeET.getText().toString())) {
							// A yes style skips the registration form; any other value opens
							// create-account with the current AppInfo.
							if(AppUtils.isYesValue(getAppInfo().getEventCreateAccStyle())){
								activity.startActivity(DelegatedIntents.getInstance().createSkipRegistrationIntent(activity));
							}else{
								activity.startActivity(DelegatedIntents.getInstance().createAccountIntent(activity, getAppInfo()));
							}
				} else {
					AppUtils.startPopup(activity, "Data Entry Error", "Event code is not valid for this event");
				}
			}
		});
				
		eventCodeET.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if( actionId == EditorInfo.IME_ACTION_DONE ||
					actionId == EditorInfo.IME_ACTION_NEXT ||
					actionId == EditorInfo.IME_ACTION_GO ||
					event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					
					// With an empty field, the action falls through and returns false, so the
					// system handles it.
					if(TextBuilder.hasText(eventCodeET) ){
						if (getAppInfo().getEventCode().equalsIgnoreCase(eventCodeET.getText().toString())) {
							if(AppUtils.isYesValue(getAppInfo().getEventCreateAccStyle())){
								activity.startActivity(DelegatedIntents.getInstance().createSkipRegistrationIntent(activity));
							}else{
								activity.startActivity(DelegatedIntents.getInstance().createAccountIntent(activity, getAppInfo()));
							}
						} else {
							AppUtils.startPopup(activity, "Data Entry Error", "Event code is not valid for this event");
						}
						// Consumes the action whether or not the code matched.
						return true;
					}	
				}
				return false;
			}
		});
				
		WebView eventcodeDetailsTV = (WebView)activity.findViewById(R.id.eventCodeDetailsTV);
		String loginDetails = ri.getField(22);
		// Field 22 of the label record is loaded as styled HTML below the form.
		TextViewUtils.loadStyledHtml(eventcodeDetailsTV, loginDetails, TextViewUtils.getTitleTextSize());
	}

	/**
	 * Nothing on this screen changes when the connection returns.
	 */
	@Override
	protected void refreshLabels() {
		
	}

	@Override
	protected void showNoInternet() {
		
	}

	@Override
	public boolean selectMenuItem(Activity activity, MenuItem item){ 
		return false;
	}
}
