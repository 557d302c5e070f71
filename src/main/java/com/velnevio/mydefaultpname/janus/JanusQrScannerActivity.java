/*
 * Scans QR codes with the camera and turns a recognized code into either a login or a container
 * load. handleResult decodes the Base64 payload that follows "appuser=" or "afp=", splits it on
 * "|" and finds the matching JanusAppData in AppRepository. A login payload starts LoginService
 * and closes the screen. A container payload starts ContainerService and waits for EventBus
 * events, which dismiss the dialog and launch the container or start a login. The static ids and
 * the containerLoad flag are the state shared between handleResult and those handlers.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseInjectedActivity;
import com.velnevio.mydefaultpname.container.ContainerLauncher;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.container.ContainerSyncEvent;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.login.LoginService;
import com.velnevio.mydefaultpname.login.LoginSuccessEvent;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;

import javax.inject.Inject;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class JanusQrScannerActivity extends BaseInjectedActivity implements ZXingScannerView.ResultHandler
{
    /**
     * Static, so these values outlive this instance. handleResult sets them, and the
     * ContainerLauncher handler reads them to start a login.
     */
    private static String appUserId;
    private static String eventId;
    private static String clientId;
    private ProgressDialog progressDialog = null;
    /**
     * True only after a valid "afp=" payload. It decides whether a ContainerLauncher event
     * launches the container or starts a login.
     */
    private boolean containerLoad = false;

    @Inject AppRepository appDataStore;

    @BindView(R.id.scanner_view)
    ZXingScannerView mScannerView;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.status_view)
    TextView statusView;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.janus_qrscan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// The stored event ids are reset to "-1" and the cached info is cleared on create and on
    	// every resume, before any scan.
    	AppUtils.saveLoadedEventIds("-1","-1");
    	EventScribeApplication.clearCachedInfo();
    	
    	super.onCreate(savedInstanceState);
        // Restricts decoding to QR codes.
        mScannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        String displayedText = getIntent().getStringExtra("titleExtra");
        if(displayedText != null)
        {
            statusView.setText(displayedText);
        }

        // Hides the logo in landscape on devices that are not large, leaving room for the scanner.
        if(AppUtils.isLandscape(this) && !getResources().getBoolean(R.bool.islarge))
        {
            logo.setVisibility(View.GONE);
        }
    }
    
    @Subscribe(priority = 1)
    public void onEvent(final ContainerLauncher event)
    {
        eventBus.cancelEventDelivery(event);
        runOnUiThread(new Runnable() 
        {
        	@Override
			public void run() 
        	{
				// After a container scan, the loaded container is launched and the scanner closes.
				// Otherwise a login starts with the ids from the last scan.
				if(containerLoad)
				{
					if(progressDialog != null && progressDialog.isShowing()) 
					{
		    			progressDialog.dismiss();
		    		}
					event.launch(JanusQrScannerActivity.this,false);
					finish();
				}
				else
				{
					startService(LoginService.createIntent(getApplicationContext(), appUserId, eventId, clientId));
				}
        	} 
        });  
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stopping the camera and clearing the handler prevents scan results from arriving while
        // paused; onResume restores both.
        mScannerView.stopCamera();
        mScannerView.setResultHandler(null);
    	if(progressDialog != null && progressDialog.isShowing()) 
    	{
	    	progressDialog.dismiss();
    	}
    }
    
    @Override
    public void onResume()
    {
    	AppUtils.saveLoadedEventIds("-1","-1");
    	EventScribeApplication.clearCachedInfo();
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult)
    {
    	String fullResult = rawResult.getText();
    	// Reset on each scan so that a failed container scan does not leave the earlier value in
    	// place.
    	containerLoad = false;
    	QueryParams params = new QueryParams();
    	
    	if(fullResult.contains("appuser="))
    	{
    		// Adding 8, the length of "appuser=", puts the index just past the marker. For
    		// "...appuser=XYZ" the payload is "XYZ", and lastIndexOf uses the last occurrence of
    		// the marker.
    		int startAppuserIndex = fullResult.lastIndexOf("appuser=")+8;
    		
    		String jStrCode = fullResult.substring(startAppuserIndex);
    		String jStr = ShareHelper.decodeBase64(jStrCode);
    		    		
    		String arr [] = jStr.split("\\|");
    		
    		// Exactly six fields are required. Index 0 is the user id, index 1 the app event id
    		// used for lookup, and index 4 the key checked against hidden events.
    		if(arr.length == 6)
    		{
	    		appUserId = arr[0];
	    		params.put("appEventID",arr[1]);
	    		JanusAppData data = appDataStore.findFirst(params);
	    		if(data != null && !appUserId.isEmpty())
	    		{	
	    			// A hidden event accepts the code only when field 4 matches its stored event
	    			// key.
	    			if(data.isHidden() && !arr[4].equals(data.getEventKey()))
	    			{
	    				AppUtils.showToast(this, getString(R.string.qr_scan_unknown));
	                    this.finish();
	                    return;
	    			}
    				eventId = data.getEventId();
    				clientId = data.getClientId();
    			
	    			startService(LoginService.createIntent(getApplicationContext(), appUserId, eventId, clientId));
		            this.finish();
		            return;
	    		}
    		}
    	}
    	else if (fullResult.contains("afp="))
    	{		
    		// Adding 4, the length of "afp=", skips the marker in the same way as the appuser
    		// branch.
    		int startAfpIndex = fullResult.lastIndexOf("afp=")+4;
			
			String jStrCode = fullResult.substring(startAfpIndex);
    		String jStr = ShareHelper.decodeBase64(jStrCode);    		
    		String arr [] = jStr.split("\\|");
    		
    		// Exactly three fields are required. Index 0 is the app event id and index 1 the event
    		// key, and both must match the stored record.
    		if(arr.length == 3)
    		{
    			containerLoad = true;
	    		params.put("appEventID",arr[0]);
	    		params.put("eventKey",arr[1]);
	    		JanusAppData data = appDataStore.findFirst(params);
	    		if(data != null)
	    		{
    				progressDialog = ProgressDialog.show(JanusQrScannerActivity.this, "", getString(R.string.loading_event_information));
	    			
    				eventId = data.getEventId();
    				clientId = data.getClientId();
    				// Returns without finishing so that the dialog stays up until the container
    				// events arrive.
    				startService(ContainerService.newIntent(getApplicationContext(), eventId, true));
		            return;
	    		}
    		}
    	}

    	// Reached for every code without a marker, with the wrong field count, with no matching
    	// record, or with an empty user id.
    	AppUtils.showToast(this, getString(R.string.qr_scan_unknown));
        this.finish();
    }
    
    @Subscribe(priority = 1)
    public void onEvent(LoginSuccessEvent event)
    {
    	eventBus.cancelEventDelivery(event);
        runOnUiThread(new Runnable() 
        {
			public void run() 
        	{
	        	if(progressDialog != null && progressDialog.isShowing()) 
	        	{
	        		progressDialog.dismiss();
	        	}
	        	
	        	Activity activity = JanusQrScannerActivity.this;
	        	// After a successful login the scanner is replaced by the banner screen.
	        	activity.startActivity(DelegatedIntents.getInstance().createBannerIntent(activity));
	        	activity.finish();
        	} 
        }); 
    }

    /**
	 * Dismisses the "Loading Event..." screen.
	 * @param event The container sync event.
	 */
    @Subscribe(priority = 1)
	public void onEvent(ContainerSyncEvent event)
	{
	    eventBus.cancelEventDelivery(event);
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Only the dialog is closed, and the scanner stays open.
				if (progressDialog != null && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
		});
	}
}
