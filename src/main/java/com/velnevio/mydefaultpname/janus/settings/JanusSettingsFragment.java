/*
 * Builds a settings screen whose three buttons are wired once the activity exists. One starts the
 * download service for the event list, one opens the unlock-code popup, and one resets the stored
 * download time to zero. Screen and button colors come from the Janus JSON config. Through event
 * bus subscriptions it shows toasts on a JanusPlaceholder or NoInternetEvent, and cancels further
 * delivery of both. The injected provider and bound views must be in place before
 * onActivityCreated runs.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.DagBaseFragment;
import com.velnevio.mydefaultpname.events.NoInternetEvent;
import com.velnevio.mydefaultpname.janus.JanusConfigProvider;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusPlaceholder;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class JanusSettingsFragment extends DagBaseFragment {

    /**
     * Set by JanusSettingsFragmentInjector and read only in onActivityCreated.
     */
    @Inject
    JanusConfigProvider dataManager;
    @BindView(R.id.update_now)
    Button updateNow;
    @BindView(R.id.unlock_event)
    Button unlockEvent;
    @BindView(R.id.buildNumberTextView)
    TextView buildNumberView;
    @BindView(R.id.refresh)
    Button refresh;

    /**
     * Config snapshot taken in onActivityCreated that supplies the background and navigation
     * colors.
     */
    private JanusJson eventConfig;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched before the color calls below, which read it; a null result would make them
        // throw.
        eventConfig = dataManager.getJanusJson();
        updateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Toast.makeText(getActivity(), getString(R.string.updating_event_list), Toast.LENGTH_LONG).show();
                Intent intent = JanusDownloadService.createIntent(getActivity());
                getActivity().startService(intent);
            }
        });


        unlockEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startActivity(UnlockCodePopup.createIntent(getActivity(),
                        getString(R.string.unlock_code),
                        getString(R.string.unlock_code_info)));
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                SharedPreferences currentUserPrefs = AppUtils.getCurrentUserPrefs();
                SharedPreferences.Editor editor = currentUserPrefs.edit();
                // Stores 0 under janusDownloadTime in the current user's preferences. apply writes
                // asynchronously, so the toast shows without waiting for the disk.
                editor.putLong("janusDownloadTime", 0);
                editor.apply();
                showToast(getString(R.string.janus_refresh));
            }
        });

        rootView.setBackgroundColor(eventConfig.getBackgroundColor());
        ViewSizeUtils.setRoundedBackground(updateNow, eventConfig.getNavigationBackgroundColor());
        ViewSizeUtils.setRoundedBackground(unlockEvent, getResources().getColor(R.color.janus_green));
        ViewSizeUtils.setRoundedBackground(refresh, getResources().getColor(R.color.grey));

        buildNumberView.setText("GM-05-29-2020");
    }

    /**
     * Priority 1 delivers this before default-priority subscribers, and cancelling then keeps it
     * from them. runOnUiThread is needed because the event may be posted from a background thread.
     */
    @Subscribe(priority = 1)
    public void onEvent(JanusPlaceholder placeholder) {
        eventBus.cancelEventDelivery(placeholder);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getString(R.string.event_list_updated), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Selects secondary menu entry 3 on every resume; the cast requires the host activity to be a
     * JanusLoadActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((JanusLoadActivity) getActivity()).setSecondaryMenuSelection(3);
    }

    /**
     * Uses default priority, so higher-priority subscribers still see the event first; cancelling
     * stops only those ranked below.
     */
    @Subscribe
    public void onEvent(NoInternetEvent event) {
        eventBus.cancelEventDelivery(event);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.janus_settings;
    }
}
