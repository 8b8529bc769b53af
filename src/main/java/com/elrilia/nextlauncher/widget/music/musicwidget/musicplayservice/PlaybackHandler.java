package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;

/**
 * Runs playback events on the service's handler: volume fades, track advance and audio focus
 * changes.
 */
class PlaybackHandler extends Handler {
	final MusicPlaybackService service;

	/**
	 * Current fade level, kept between 0.2 and 1.0 by the fade steps. Ducking sets it to 0.1.
	 */
	float volume = 1.0f;

	PlaybackHandler(MusicPlaybackService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 4:
				// fade the volume down step by step
				volume -= .05f;
				if (volume > .2f) {
					service.handler.sendEmptyMessageDelayed(4, 10);
				} else {
					volume = .2f;
				}
				if (service.player != null) {
					service.player.setVolume(volume);
				}
				break;
			case 5:
				// fade the volume up step by step
				volume += .01f;
				if (volume < 1.0f) {
					service.handler.sendEmptyMessageDelayed(5, 10);
				} else {
					volume = 1.0f;
				}
				if (service.player != null) {
					service.player.setVolume(volume);
				}
				break;
			case 6:
				// The end of the list in play mode 0: only the toast, playback stays stopped.
				Toast.makeText(service, R.string.play_to_last_song, Toast.LENGTH_SHORT).show();
				break;
			case 8:
				// The playing state is saved before playNext, so playback resumes only if it was
				// on before.
				boolean playing = service.playing;
				service.playNext();
				if (playing) {
					service.play();
				}
				break;
			case 2:
				// track ended: repeat the current one or move on
				if (service.playMode == 1) {
					service.seekTo(0);
					service.play();
				} else {
					service.playNext();
				}
				break;
			default:
				break;
			case 3:
				// AudioFocus
				switch (msg.arg1) {
					case AudioManager.AUDIOFOCUS_GAIN:
						// When nothing is playing and no resume is pending, this only resets the
						// volume. Otherwise it clears the pending flag, cancels any fade down and
						// fades back up.
						if (!service.playing && !service.reservedFlag) {
							volume = 1.0f;
							service.player.setVolume(volume);
						}else{
							// A pause from a transient loss resumes here.
							if (service.reservedFlag) {
								service.play();
							}
							service.reservedFlag = false;
							service.handler.removeMessages(4);
							service.handler.sendEmptyMessage(5);
						}
						break;
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
						// Ducking applies only while playing and sets 0.1, below the 0.2 floor of
						// the fade steps.
						if (service.playing) {
							volume = .1f;
							service.player.setVolume(volume);
						}
						break;
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
						if (service.playing) {
							service.pause();
							service.reservedFlag = true;
						}
						break;
				}
		}

	}

}
