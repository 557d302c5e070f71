/*
 * Plays the recorded audio of one slide at a time for a presentation, driven by EventBus events
 * rather than by binding. onStartCommand loads the presentation from the intent extras, and an
 * AudioSelectionEvent then builds the per-slide list of audio URLs. A SlideAudioEvent replaces the
 * player and starts preparing that slide's audio, and AudioPlayEvent and AudioStopEvent start,
 * resume or pause it. The currentIndex, started and loadFailed fields are shared by these handlers
 * and describe the player currently held. A PresentationClosedEvent stops the service, and
 * onDestroy then releases the player and unregisters from the bus.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent2;
import com.velnevio.mydefaultpname.interfaces.Callback;
import com.velnevio.mydefaultpname.audio.AudioPlayer;
import com.velnevio.mydefaultpname.presentations.events.AudioPlayEvent;
import com.velnevio.mydefaultpname.presentations.events.AudioResumeEvent;
import com.velnevio.mydefaultpname.presentations.events.AudioSelectionEvent;
import com.velnevio.mydefaultpname.presentations.events.AudioStopEvent;
import com.velnevio.mydefaultpname.presentations.events.PresentationClosedEvent;
import com.velnevio.mydefaultpname.presentations.events.SlideAudioEvent;
import com.velnevio.mydefaultpname.presentations.events.SlideAudioReadyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class PresentationPlayerService extends Service {
    private Presentation presentation = null;
    private AudioPlayer mediaPlayer;
    /**
     * Index into audioUrls of the slide whose audio the current player holds; -1 means none, so
     * the next SlideAudioEvent loads whatever its index.
     */
    private int currentIndex = -1;
    private ArrayList<String> audioUrls = null;
    private boolean audioEnabled = false;
    /**
     * True once playback has begun on the current player, so a later AudioPlayEvent resumes
     * directly instead of waiting for preparation.
     */
    boolean started = false;
    private boolean loadFailed = false;
    private int trackIndex = -1;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; clients start the service and reach it only through the event
        // bus.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mediaPlayer = new AudioPlayer("PresentationMediaPlayer:1");
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        audioUrls = new ArrayList<>();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releasePlayer(mediaPlayer);

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AudioSelectionEvent e) {
        audioEnabled = e.isAudioEnabled();

        // Without a loaded presentation only the audio flag is kept, and the previous URL list
        // stays in place.
        if (presentation != null) {
            trackIndex = e.getTrackIndex();
            audioUrls.clear();
            // Slides are numbered from 1 but stored from 0, so slide 1's URI lands at index 0; a
            // presentation reporting 3 slides fills indexes 0, 1 and 2.
            for (int i = 1; i <= presentation.getSlidesCount(audioEnabled); i++) {
                audioUrls.add(presentation.getSlideAudioURI(i, audioEnabled, trackIndex));
            }

            // Forces the next SlideAudioEvent to rebuild the player even for the slide already
            // loaded, since its URL may differ under the new selection.
            currentIndex = -1;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, and then no
        // presentation is loaded here.
        if (intent != null) {
            PresentationDao presDao = new PresentationDao(getApplicationContext(), Conference.getConference(intent.getStringExtra("eventIdExtra")));
            presentation = presDao.getById(intent.getStringExtra("presentationIdExtra"));
        }

        super.onStartCommand(intent, flags, startId);

        return START_STICKY;
    }

    private void releasePlayer(AudioPlayer player) {
        if (player != null) {
            try {
                // A stop is only attempted on a prepared, playing player; any failure while
                // stopping or resetting is swallowed so that release is still reached.
                if (player.isPrepared() && player.isPlaying()) {
                    player.stop();
                }
                player.reset();
            } catch (Exception e) {
                // ignore
            }
            player.release();
        }
    }

    /**
     * Prepares the audio of the selected slide so that it can be played
     * upon receiving an AudioPlayEvent.
     */
    @Subscribe
    public void onEvent(SlideAudioEvent e) {
        int i = e.getIndex();
        // A repeated event for the slide already loaded leaves the player and its playback state
        // untouched.
        if (currentIndex != i) {

            started = false;
            loadFailed = false;

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
            releasePlayer(mediaPlayer);

            mediaPlayer = new AudioPlayer("PresentationMediaPlayer: " + i);
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                mediaPlayer.reset();
                // Index i is zero-based into audioUrls, which is why the fallback below asks the
                // presentation for slide i + 1.
                mediaPlayer.setDataSource(audioUrls.get(i));
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedCallback(new PrepareSuccessListener(this, i));
                mediaPlayer.setOnCompletionListener(new PresentationCompletionListener(this, i));
                mediaPlayer.setOnInfoListener(new InfoListener(this));
            } catch (Exception e1) {
                // if the first MediaPlayer setup fails, we attempt to play
                // directly from the URI
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(getApplicationContext(),
                            Uri.parse(presentation
                                    .getAudioFileURL(i + 1, audioEnabled, trackIndex)));
                    mediaPlayer.setOnPreparedCallback(new FallbackPrepareListener(this, i));
                    mediaPlayer.setOnCompletionListener(new PresentationCompletionListener(this, i));
                    mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
                    mediaPlayer.prepareAsync();
                } catch (Exception e2) {
                    // A later AudioPlayEvent sees this flag and posts a connection error instead
                    // of starting the player.
                    loadFailed = true;
                }
            }

            // Recorded even after a failed load, so another event for the same slide does not
            // retry until a new AudioSelectionEvent resets currentIndex.
            currentIndex = i;
        }

    }

    @Subscribe
    public void onEvent(final AudioPlayEvent e) {
        if (loadFailed) {
            EventBus.getDefault().post(new ConnectionErrorEvent2("Error: Could not load audio."));
        } else if (started) {
            mediaPlayer.start();
            EventBus.getDefault().post(new AudioResumeEvent(currentIndex));
        } else {
            // Before the first start the prepared callback is replaced, so playback begins, and
            // the resume and ready events are posted, only when the player reports that it is
            // prepared.
            mediaPlayer.setOnPreparedCallback(new Callback() {
                @Override
                public void execute() {
                    started = true;
                    mediaPlayer.start();
                    EventBus.getDefault().post(new AudioResumeEvent(currentIndex));
                    EventBus.getDefault().post(new SlideAudioReadyEvent(e.getIndex()));
                }
            });
        }
    }

    @Subscribe
    public void onEvent(AudioStopEvent e) {
        if (mediaPlayer.isPrepared() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            // When nothing is playing yet, a start still pending from AudioPlayEvent is cancelled
            // by swapping its prepared callback for one that does nothing.
            mediaPlayer.setOnPreparedCallback(new Callback() {
                @Override
                public void execute() {
                }
            });
        }
    }

    @Subscribe
    public void onEvent(PresentationClosedEvent event) {
        stopSelf();
    }
}
