/*
 * Plays an intro audio clip as a sticky started service. An intent with "uriExtra" downloads the
 * file to app storage on a background thread and also builds a new MediaPlayer that streams the
 * same URI and prepares asynchronously. An intent with "playMe" starts playback. The prepared and
 * playRequested flags link the two: a play request that arrives before preparation is stored and
 * carried out in onPrepared.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.velnevio.mydefaultpname.network.FileDownloader;

import java.io.File;
import java.io.IOException;

public class IntroAudioService extends Service {
	
	private MediaPlayer mediaPlayer;
	private boolean prepared;
	private boolean playRequested;

	/**
	 * These values match the literal keys read in onStartCommand.
	 */
	public static String URI_EXTRA = "uriExtra";
	public static String PLAY_ME_EXTRA = "playMe";

	// private

	private MediaPlayer createPlayer(String uri) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
		// create a new player for the URI
		MediaPlayer mp = new MediaPlayer();
		mp.reset();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mp.setDataSource(this, Uri.parse(uri));

		// prepareAsync() returns at once; the listener runs once the source is ready.
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				// Ignores a player that a newer "uriExtra" intent has already replaced, so its
				// late callback cannot change the flags for the current player.
				if (player != mediaPlayer) {
					return;
				}
				prepared = true;
				if (playRequested) {
					startPlayback();
				}
			}
		});
		mp.prepareAsync();
		
		return mp;
	}

	private void startPlayback() {
		playRequested = false;
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
	}

	// lifecycle ---------------------------------------------------------------

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// construct new player!
			// download to local file
			String uri = intent.getStringExtra("uriExtra");
			
			if (uri != null) {
				// Takes the text after the last '/': "media/intro.mp3" gives "intro.mp3"; with no
				// '/', lastIndexOf returns -1 and the whole string is used.
				final String fileName = uri.substring(uri.lastIndexOf('/') + 1,
						uri.length());
				new Thread(new Runnable() {
					@Override
					public void run() {
						FileDownloader.download(uri,
								new File(getFilesDir(), fileName)
										.getAbsolutePath());
					}
				}).start();

				try {
					// Releasing the old player first means only one player exists at a time.
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					prepared = false;
					playRequested = false;
					// If createPlayer throws, mediaPlayer stays null from the release above, so a
					// later play request is dropped.
					mediaPlayer = createPlayer(intent.getStringExtra("uriExtra"));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			{
				String isPlaying = intent.getStringExtra("playMe");
				// Only the presence of "playMe" matters; its value is ignored. Nothing plays
				// unless this or an earlier intent created a player; playback waits until it is prepared.
				if (isPlaying != null) {
					if (mediaPlayer != null) {
						if (prepared) {
							startPlayback();
						} else {
							playRequested = true;
						}
					}
				}

			}
		}
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to restart the service after it is killed, which may pass a
		// null intent; the null check above skips it.
		return START_STICKY;
	}
	
	// IBinder -----------------------------------------------------------------

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
