/*
 * Plays one local audio file at a time, driven by events on the default EventBus, and posts
 * started, prepared and connection-error events back. Each start command resets the single
 * AudioPlayer, loads the localMp3UriExtra URI and prepares it in the background. A play or restart
 * event that arrives before preparation finishes installs a prepared callback that starts playback
 * once the audio is ready. The prepared and loadFailed flags, shared by all handlers, decide
 * whether an event plays now, waits or reports an error. A stop event ends the service, and
 * onDestroy then stops and releases the player.
 */
package com.velnevio.mydefaultpname.posters;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;

import com.velnevio.mydefaultpname.events.ConnectionErrorEvent2;
import com.velnevio.mydefaultpname.interfaces.Callback;
import com.velnevio.mydefaultpname.audio.AudioPlayer;
import com.velnevio.mydefaultpname.posters.stubs.AudioPreparedEvent;
import com.velnevio.mydefaultpname.posters.stubs.AudioStartedEvent;
import com.velnevio.mydefaultpname.posters.stubs.PauseAudioEvent;
import com.velnevio.mydefaultpname.posters.stubs.PlayAudioEvent;
import com.velnevio.mydefaultpname.posters.stubs.RestartAudioEvent;
import com.velnevio.mydefaultpname.posters.stubs.StopAudioEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PosterPlayerService extends Service {

	/**
	 * The URI of the most recently loaded source.
	 */
	private String localUri = null;
	/**
	 * prepared is set true only inside the play and restart callbacks, and is cleared when a new
	 * source is loaded. loadFailed is set when loading
	 * the source throws and is never cleared, so every later play or restart posts an error.
	 */
	boolean prepared = false;
	/**
	 * Created once in onCreate and reused for every source loaded.
	 */
	private AudioPlayer player;
	private boolean loadFailed = false;
	
    @Override
    public void onCreate() {
        super.onCreate();
        AudioPlayer p = new AudioPlayer("PosterPlayer");
        // Resets the player and sets its stream type to music before any source is loaded.
        p.reset();
        p.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player = p;
		
		// Registering is what lets the @Subscribe handlers receive events; onDestroy undoes it.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	
	    // Stops the player only while it is prepared and playing. An exception from stop or reset
	    // is printed, and release still runs.
	    if (player != null) {
	        try {
	            if (player.isPrepared() && player.isPlaying()) {
	                player.stop();
	            }
	             player.reset();
	        }
	        catch (Exception e) {
                e.printStackTrace();
	        }
	
	        player.release();
	    }
	
	    EventBus.getDefault().unregister(this);
	}
	
	@Subscribe
	public void onEvent(PlayAudioEvent event) {
        // Checks run in a fixed order: a failed load reports an error, a prepared player starts at
        // once, and otherwise playback waits for preparation.
        if (loadFailed) {
            EventBus.getDefault().post(new ConnectionErrorEvent2("Error: Could not load audio."));
        } else if (prepared) {
            player.start();
            EventBus.getDefault().post(new AudioStartedEvent());
        } else {
            player.setOnPreparedCallback(new Callback() {
                @Override
                public void execute() {
                    prepared = true;
                    player.start();
                    EventBus.getDefault().post(new AudioStartedEvent());
                    // The started event is posted before the prepared event.
                    EventBus.getDefault().post(new AudioPreparedEvent());
                }
            });
        }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the current source and flags unchanged.
        if (intent != null) {
        	
        	localUri = intent.getStringExtra("localMp3UriExtra");
        	intent.getStringExtra("networkMp3UriExtra");
        	
            AudioPlayer p = player;
            // Cleared before the new source loads, so play or restart events that arrive during
            // loading wait for the callback.
            prepared = false;

            try {
                p.reset();
                p.setDataSource(getApplicationContext(), Uri.parse(localUri));
                p.prepareAsync();

                PosterPlayerCallback callback = new PosterPlayerCallback(this);
                p.setOnPreparedCallback(callback);
            }
            catch (Exception e) {
                // Any exception while resetting, setting the source or preparing sets loadFailed.
                loadFailed = true;
            }
        }
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to restart the service after it is killed.
		return START_STICKY;

	}
	
	@Subscribe
	public void onEvent(RestartAudioEvent event) {
        // Uses the same order as play, but a prepared player is rewound to the start.
        if (loadFailed) {
            EventBus.getDefault().post(new ConnectionErrorEvent2("Error: Could not load audio."));
        } else if (prepared) {
            restartPlayback();
        } else {
            player.setOnPreparedCallback(new Callback() {
                @Override
                public void execute() {
                    prepared = true;
                    restartPlayback();
                    EventBus.getDefault().post(new AudioPreparedEvent());
                }
            });
        }
	}

    /**
     * Rewinds to the start, plays and announces the start.
     */
    private void restartPlayback(){
        player.seekTo(0);
        player.start();
        EventBus.getDefault().post(new AudioStartedEvent());
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start commands and events.
		return null;
	}

	@Subscribe
	public void onEvent(PauseAudioEvent event) {
        // Pauses only a prepared, playing player; otherwise nothing happens and no event is
        // posted.
        if (player.isPrepared()) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
	}
	
	@Subscribe
	public void onEvent(StopAudioEvent event) {
		// stopSelf leads to onDestroy, which stops and releases the player.
		stopSelf();
	}
}
