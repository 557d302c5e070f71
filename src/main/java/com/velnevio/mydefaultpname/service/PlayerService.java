/*
 * Keeps audio playback state for a presentation in static fields so other classes can reach it
 * without binding. onCreate creates the shared AudioPlayer and an empty playlist. Each start
 * intent loads a presentation by event id and presentation id and appends one slide audio URI per
 * slide. onDestroy stops and releases the player and clears the playlist and the presentation.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.mydefaultpname.audio.AudioPlayer;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import java.util.ArrayList;

public class PlayerService extends Service {

	private static ArrayList<String> playlist;
	private static Presentation currentPresentation;
	
	/**
	 * Set from each start intent's "updatedSlides" extra (false when absent) and passed to both
	 * the slide count and the URI lookups.
	 */
	private static boolean slidesUpdated;
	
	/**
	 * Public static object that stores the currently playing audio.
	 */
	public static AudioPlayer currentPlayer;

	// lifecycle ---------------------------------------------------------------

	@Override
	public void onCreate() {
		super.onCreate();
		
		AudioPlayer player = new AudioPlayer("CurrentPlayer");
		
		player.reset();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		currentPlayer = player;

		new Handler();
		playlist = new ArrayList<String>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (currentPlayer != null) {
			try {
				// stop is called only when the player is prepared and playing; any error from stop
				// or reset is ignored so that release still runs.
				if (currentPlayer.isPrepared() && currentPlayer.isPlaying()) {
					currentPlayer.stop();
				}
				currentPlayer.reset();
			} catch (Exception e) {
			}
			
			currentPlayer.release();
			
		}
		
		playlist = null;
		currentPresentation = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			
			String id = intent.getStringExtra("eventID");
			Conference conference = Conference.getConference(id);
			String sessionID = intent.getStringExtra("presentationID");
			PresentationDao dao = new PresentationDao(getApplicationContext(), conference);
			Presentation song = dao.getById(sessionID);
			slidesUpdated = intent.getBooleanExtra("updatedSlides", false);
			
			currentPresentation = song;
			
			if (currentPresentation != null) {
				// Slides are numbered from 1: a count of 3 adds the URIs for slides 1, 2 and 3,
				// each looked up with a last argument of 0. New entries are added after whatever
				// the list already holds.
				for (int i = 1; i <= currentPresentation.getSlidesCount(slidesUpdated); i++) {
					playlist.add(currentPresentation.getSlideAudioURI(i, slidesUpdated, 0));
				}
			}
		}
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}
	
	// IBinder -----------------------------------------------------------------

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
