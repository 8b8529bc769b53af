/*
 * Wraps one MediaPlayer, plus an Equalizer on its audio session, for the playback service.
 * prepareSource resets the player, loads a content URI or a path and prepares it synchronously;
 * play, pause, seek and position calls then act on that source. Track completion reaches the
 * service as message 2 on the handler given to setHandler. Equalizer failures are recorded on the
 * service's destroyed field, which initEqualizer and several getters set back to false before
 * trying again.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;

import com.elrilia.nextlauncher.widget.music.R;

class PlayerEngine {
    final MusicPlaybackService service;
    OnCompletionListener completionListener;
    private MediaPlayer player;
    /**
     * True only after a successful prepareSource; reset, and therefore release, set it back to
     * false.
     */
    boolean prepared;
    private Equalizer equalizer;
    /**
     * Target of the completion message; null until setHandler is called.
     */
    Handler handler;

    public PlayerEngine(MusicPlaybackService service) {
        this.service = service;
        player = new MediaPlayer();
        prepared = false;
        completionListener = new PlayerCompletionListener(this);
        player.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
        player.setOnCompletionListener(completionListener);
        initEqualizer();
    }

    /**
     * Creates the equalizer; the service flag is set when the device does not support it.
     */
    public void initEqualizer() {
        // Equalizer exists from API 9, one level above FROYO. On older devices no equalizer is
        // created and destroyed keeps its previous value.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            try {
                // Cleared first, so a retry after an earlier failure can report success.
                service.destroyed = false;
                // Priority 0 on the player's own audio session, so the effect applies only to this
                // player's output.
                equalizer = new Equalizer(0, player.getAudioSessionId());
                equalizer.setEnabled(true);

            } catch (Exception e) {
                service.destroyed = true;
            } catch (Error e) {
                service.destroyed = true;
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void prepareSource(String path) {
        try {
            // reset() lets a new data source be set whatever state the player was in, and clears
            // prepared until this source is ready.
            reset();
            // prepare() below is synchronous, so no prepared listener is needed and any earlier
            // one is cleared.
            player.setOnPreparedListener(null);
            // Content URIs need the context-based overload; every other string is passed as a
            // path.
            if (path.startsWith("content://")) {
                player.setDataSource(service, Uri.parse(path));
            } else {
                player.setDataSource(path);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            prepared = true;
        } catch (Exception ex) {
            // On failure a toast is shown and prepared stays false.
            service.showToast(service.context, R.string.play_error_music);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }
    
    public void play() {
        player.start();
    }

    public void reset() {
        player.reset();
        prepared = false;
    }

    public void release() {
        // Once released, the MediaPlayer can no longer be used, so the engine must not be reused
        // afterwards.
        reset();
        player.release();
    }

    public void pause() {
        player.pause();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getPosition() {
        return player.getCurrentPosition();
    }

    public long seekTo(long whereto) {
        // The long is cast to int milliseconds, and the requested value is returned rather than
        // the position actually reached.
        player.seekTo((int) whereto);
        return whereto;
    }

    public void setVolume(float vol) {
        player.setVolume(vol, vol);
    }

    public void setMuted(boolean enable) {
    }

    public int getNumberOfBands() {
        return equalizer == null ? 0 : equalizer.getNumberOfBands();
    }

    public int[] getBandLevelRange() {

        // Stays {0, 0} when there is no equalizer or the read fails; otherwise it holds the
        // minimum and maximum level in millibels.
        int[] result = new int[2];

        if (equalizer != null) {
            try {
                service.destroyed = false;
                short[] range = equalizer.getBandLevelRange();

                result[0] = range[0];
                result[1] = range[1];

            } catch (Exception e) {
                service.destroyed = true;
            }

        }

        return result;
    }

    /**
     * Returns the band's center frequency in Hz.
     */
    public int getCenterFreq(int position) {

        int temp = 0;
        if (equalizer != null) {
            equalizer.setEnabled(true);
            try {
                service.destroyed = false;
                // The equalizer reports millihertz, so dividing by 1000 gives Hz; for example
                // 60000 becomes 60.
                temp = (int) equalizer.getCenterFreq((short) position) / 1000;
            } catch (Exception e) {
                service.destroyed = true;
            }

        }
        return temp;
    }

    public void setBandLevel(int position, int level) {

        if (equalizer != null) {
            try {
                // Both values are cast to short, so anything outside -32768 to 32767 wraps before
                // reaching the equalizer.
                equalizer.setBandLevel((short) position, (short) level);
            } catch (Exception e) {
                service.destroyed = true;
            }

        }
    }

    public int getBandLevel(int position) {
        // Millibels divided by 100 give decibels, so 1500 becomes 15. Unlike the other equalizer
        // reads, this one has no try block.
        return equalizer == null ? 0 : equalizer.getBandLevel((short) position) / 100;
    }
}
