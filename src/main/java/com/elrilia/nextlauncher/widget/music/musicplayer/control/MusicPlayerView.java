/*
 * Drives the widget's GL player screen: it wires click, seek and mode listeners onto its view
 * fields, polls playback through ProgressHandler, and swaps between the disk panel and the shaft
 * panel. The poll loop is updateProgress returning a delay that scheduleUpdate hands back to the
 * handler. Each poll also resyncs the animation state by calling skipNext or skipPrev without the
 * user flag. Those two share a debounce timer and the switching flag with the posted
 * ShowControlsTask and HideControlsTask, and pass the animation work to the static PlayerHub,
 * which keeps this view as PlayerHub.playerView. The view fields must be assigned before
 * initViews, and release nulls them again.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elrilia.nextlauncher.shared.license.LicenseUtil;
import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.base.BasePlayer;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.CDDisk;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskRenderer;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview.ForgedTextView;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview.ModeSwitchView;
import com.elrilia.nextlauncher.widget.music.musicplayer.shaft.MyShaft;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.seekbar.GLSeekBar;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.elrilia.nextlauncher.widget.music.util.TimeFormatter;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLLinearLayout;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.GLTextViewWrapper;

public class MusicPlayerView implements BasePlayer {
	public MyShaft shaftView;
	public GLSeekBar seekBar;
	public GLView shaftContainer;

	public GLView diskContainer;
	public CDDisk diskView;
	public DiskListView diskListView;
	public GLView diskListContainer;
	public ModeSwitchView modeSwitchView;
	
	public GLLinearLayout controlLayout;
	public GLView controlPanel;
	public GLTextViewWrapper timeView;
	public GLTextViewWrapper artistView;
	public ForgedTextView titleText;
	public ForgedTextView albumText;
	public GLView titleContainer;
	public GLFrameLayout rootFrame;
	public GLImageView coverImage;
	
	/**
	 * True while the user holds the seek bar, as set by PlayerSeekListener, so that polling does
	 * not move the bar under the finger.
	 */
	boolean seeking;
	/**
	 * Set when a delayed panel swap is posted and cleared by that task; it blocks a second post,
	 * and skipPrev ignores every call while it is set.
	 */
	boolean switching;
	/**
	 * Gate read by scheduleUpdate: when it is false, a pending update is removed and no new one is
	 * sent.
	 */
	private boolean updating = true;
	/**
	 * Counts polls in a row that find playback running at position 0; reaching 3 fires
	 * skipPrev(true) and restarts the count.
	 */
	private int lastPosition;
	private Context context;
	MusicPlayerController playList;
	/**
	 * Debounce clock shared by skipNext and skipPrev, so a flagged call to either one counts
	 * against the other.
	 */
	private FrameTimer timer;
	/**
	 * A no-argument Handler is bound to the Looper of the thread that constructs this view, so
	 * polls run on that thread.
	 */
	private final Handler updateHandler = new ProgressHandler(this);

	/**
	 * Registering here as PlayerHub.playerView lets PlayerHub.playSong and the animation listeners
	 * reach this view.
	 */
	public MusicPlayerView(MusicPlayerController controller, Context ctx) {
		playList = controller;
		context = ctx;
		PlayerHub.playerView = this;
	}

	/**
	 * Because the flag is cleared first, scheduleUpdate only removes the pending message and sends
	 * nothing.
	 */
	public void stopUpdating() {
		updating = false;
		scheduleUpdate(0L);
	}

	/**
	 * Runs a poll at once; after that, the handler keeps rescheduling itself.
	 */
	public void startUpdating() {
		updating = true;
		scheduleUpdate(0L);
	}

	/**
	 * Drops the controller first so that a poll already in flight returns early from
	 * updateProgress, then stops polling before any view is cleaned up and nulled. The five
	 * containers are cleaned without null checks, so they must still be assigned when this runs.
	 */
	public void release() {
		playList = null;
		stopUpdating();
		if (DiskRenderer.activeDisk != null) {
			DiskRenderer.activeDisk.cleanup();
			DiskRenderer.activeDisk = null;
		}
		if (DiskRenderer.activeCdDisk != null) {
			DiskRenderer.activeRenderer.release();
			DiskRenderer.activeRenderer = null;
			DiskRenderer.activeCdDisk.cleanup();
			DiskRenderer.activeCdDisk = null;
		}
		if (titleText != null) {
			titleText.cleanup();
			titleText = null;
		}
		if (albumText != null) {
			albumText.cleanup();
			albumText = null;
		}
		if (timeView != null) {
			timeView.cleanup();
			timeView = null;
		}
		if (artistView != null) {
			artistView.cleanup();
			artistView = null;
		}
		if (seekBar != null) {
			seekBar.cleanup();
			seekBar = null;
		}
		if (controlLayout != null) {
			controlLayout.cleanup();
			controlLayout = null;
		}
		if (diskView != null) {
			diskView.cleanup();
			diskView = null;
		}
		if (shaftView != null) {
			shaftView.cleanup();
			shaftView = null;
		}
		if (diskListView != null) {
			diskListView.cleanup();
			diskListView = null;
		}
		if (modeSwitchView != null) {
			modeSwitchView.cleanup();
			modeSwitchView = null;
		}
		diskContainer.cleanup();
		shaftContainer.cleanup();
		diskListContainer.cleanup();
		controlPanel.cleanup();
		titleContainer.cleanup();
		titleContainer = null;
		diskContainer = null;
		shaftContainer = null;
		diskListContainer = null;
		controlPanel = null;
		context = null;
	}

	/**
	 * Expects every view field, the controller and the context to be set. Clicks map as follows:
	 * disk container to skipNext(true), shaft container to skipPrev(true), disk-list container to
	 * the next swipe, and control panel to the previous swipe.
	 */
	public void initViews() {
		diskContainer.setOnClickListener(new ShaftPlayListener(this));
		shaftContainer.setOnClickListener(new DiskListOpenListener(this));
		shaftView.setStateListener(this);
		seekBar.setSeekListener(new PlayerSeekListener(this));
		seekBar.loadTrackBackground(R.drawable.seekbar_background);
		seekBar.loadProgressDrawable(R.drawable.seekbar_bar);
		seekBar.loadThumb(R.drawable.seekbar_cursor);
		seekBar.setProgress(0);
		seekBar.setClickable(true);

		// Indices 0, 1 and 2 hold the normal, random and self-recycle images, and the controller
		// is told about mode changes.
		modeSwitchView.setModeAt(R.drawable.playmode_normal, 0);
		modeSwitchView.setModeAt(R.drawable.playmode_random, 1);
		modeSwitchView.setModeAt(R.drawable.playmode_self_recycle, 2);
		modeSwitchView.setOnModeChangeListener(playList);
		modeSwitchView.setOnClickListener(new ModeSwitchClickListener(this));

		diskListContainer.setOnClickListener(new DiskClickListener(this));
		controlPanel.setOnClickListener(new DiskListClickListener(this));
		
		// The first poll comes 1000 ms after setup; each later delay comes from updateProgress.
		scheduleUpdate(1000L);
		titleText.setCentered(true);
		titleText.getPaint().setColor(Color.BLACK);
		titleText.getPaint().setTextSize(DisplayUtils.dipToPx(context, 15.0F));
		albumText.setCentered(true);
		albumText.getPaint().setColor(Color.BLACK);
		albumText.getPaint().setTextSize(DisplayUtils.dipToPx(context, 16.0F));
		diskView.setClickable(true);
		diskView.musicPlayerView = this;
	}

	public void hideDiskView() {
		if (diskContainer != null) diskContainer.setVisible(false);
	}

	public void showDiskView() {
		if (diskContainer != null) diskContainer.setVisible(true);
	}

	public void showShaftView() {
		if (shaftContainer != null) shaftContainer.setVisible(true);
	}

	public void hideShaftView() {
		if (shaftContainer != null) shaftContainer.setVisible(false);
	}

	/**
	 * The flag marks a user action, which turns on the shared debounce and the playlist reload.
	 * With the list enabled, an idle player (per PlayerHub.isIdle) just plays the list's selected
	 * entry. Otherwise, when the shaft is ready, ShowControlsTask is posted with a 200 delay,
	 * unless a swap is pending or the disk panel is hidden, and PlayerHub.onPlayNext moves the
	 * shaft and disk. Polls call this with false while the controller is playing.
	 */
	public void skipNext(boolean flag) {
		if (diskListView.isEnabled()) {
			// a user action is ignored when it follows the previous one within 0.4
			if (flag) {
				if (timer == null) {
					timer = new FrameTimer();
				} else {
					timer.tick();
					if (timer.getElapsed() < 0.4F) {
						return;
					}
				}
				timer.reset();
			}
			if (PlayerHub.isIdle()) {
				diskListView.playSelected();
			} else if (PlayerHub.isShaftReady()) {
				if (flag) playList.reloadPlayListAsync();
				if (!switching && diskContainer.isShown()) {
					switching = true;
					diskContainer.postDelayed(new ShowControlsTask(this), 200L);
				}
				PlayerHub.onPlayNext();
			}
		}
	}

	/**
	 * Works like skipNext for the stopped state, with two differences: it does nothing while a
	 * swap is pending, and it has no idle shortcut. A user call reloads the track info, the disk
	 * panel returns through HideControlsTask when the shaft panel is showing, and
	 * PlayerHub.onPlayPrev retracts the shaft. Polls call this with false while not playing.
	 */
	public void skipPrev(boolean flag) {
		if (!switching && diskListView.isEnabled()) {
			if (flag) {
				if (timer == null) {
					timer = new FrameTimer();
				} else {
					timer.tick();
					if (timer.getElapsed() < 0.4F) {
						return;
					}
				}
				timer.reset();
			}
			if (PlayerHub.isShaftReady()) {
				if (flag) playList.reloadInfoAsync();
				if (!switching && shaftContainer.isShown()) {
					switching = true;
					shaftContainer.postDelayed(new HideControlsTask(this), 200L);
				}
				PlayerHub.onPlayPrev();
			}
		}
	}

	// Returns the delay until the next update.
	final long updateProgress() {
		long l1 = 1000L;
		if (playList == null) {
			return l1;
		}

		// The current track is found by matching the controller's file id against each file's
		// dbId, with the disk list's first file as the fallback; when neither exists, both text
		// views are hidden.
		PlayListInfo pli = (PlayListInfo) playList.getCurrentPlayList();
		l1 = 1000L;
		if (pli != null) {
			long curranamewid = playList.getCurrentFileId();
			AudioFile curraname = null;
			for (Object item : pli.files) {
				AudioFile af = (AudioFile) item;
				if (curranamewid == af.dbId) {
					curraname = af;
					break;
				}
			}	
			if  (curraname != null || diskListView.getFile(0) != null) {
			
				if (curraname == null) {
					curraname = diskListView.getFile(0); 
				}
				
				// getQueueLength answers the service's playback position in milliseconds.
				int dL = (int) playList.getDuration(), diposition = (int) playList.getQueueLength();
				// playing but stuck at position 0 for more than two updates
				if (playList != null && playList.isPlaying()
						&& diposition == 0) {
					lastPosition++;
				} else {
					lastPosition = 0;
				}
				// For example, three playing polls at position 0 take the counter to 1, 2 and then
				// 3, which fires a user-style skipPrev and resets the count.
				if (lastPosition > 2) {
					skipPrev(true);
					lastPosition = 0;
				}
				// Left alone during a drag so that the bar keeps the finger's position.
				if (!seeking) {
					seekBar.setMaxProgress(dL);
					seekBar.setProgress(diposition);
				}
				// Milliseconds are split into minutes and seconds: 225000 becomes 225 seconds, so
				// formatTime(3, 45). The elapsed/total text goes to artistView.
				String s1 = TimeFormatter.formatTime(dL / 1000 / 60,
						dL / 1000 % 60);
				String s2 = TimeFormatter.formatTime(diposition / 1000 / 60,
						diposition / 1000 % 60);
				artistView.setText(new StringBuilder(String.valueOf(s2)).append("/")
						.append(s1).toString());
				// The song line itself goes to timeView through setTitle.
				setSongInfo(curraname);
				
			} else {
				artistView.setVisible(false);
				timeView.setVisible(false);
			}
		}
		// Runs even when no play list is loaded, so the panels follow the play state on every
		// poll.
		if (playList != null && (playList.isPlaying())) {
			skipNext(false);
		} else {
			skipPrev(false);
		}
		return l1;
	}

	/**
	 * The message is obtained before the queue is cleared, so the removal only drops an older
	 * pending update, and at most one update message is ever queued; the delay is in milliseconds.
	 */
	public void scheduleUpdate(long timer) {
		Message message = updateHandler.obtainMessage(100);
		updateHandler.removeMessages(100);
		if (updating) {
			updateHandler.sendMessageDelayed(message, timer);
		}
	}

	/**
	 * Starts only when the list has stopped scrolling, the shaft is ready and the disk is not
	 * mid-transition, so repeated swipes don't stack. The disk slides out, and DelayedNextTask
	 * then advances the track.
	 */
	public void onNextSwipe() {
		if (diskListView.isScrollIdle() && PlayerHub.isShaftReady()
				&& !diskView.isTransitioning()) {
			shaftView.updateTracks();
			diskView.slideOut(new DelayedNextTask(this));
		}
	}

	/**
	 * Same guards as onNextSwipe; the disk slides in, and DelayedPrevTask then steps back a track.
	 */
	public void onPrevSwipe() {
		if (diskListView.isScrollIdle() && PlayerHub.isShaftReady()
				&& !diskView.isTransitioning()) {
			shaftView.updateTracks();
			diskView.slideIn(new DelayedPrevTask(this));
		}
	}

	/**
	 * Without a mode view, before setup or after release, only the controller is stored; otherwise
	 * the mode view listens to the new controller and shows its current mode.
	 */
	public void bindPlayList(MusicPlayerController controller) {
		playList = controller;
		if (modeSwitchView != null) {
			modeSwitchView.setOnModeChangeListener(playList);
			modeSwitchView.select(playList.getPlayMode());
		}
	}

	/**
	 * Runs one poll on demand; the returned delay is discarded, so the loop's schedule is
	 * unchanged.
	 */
	public void refresh() {
		updateProgress();
	}

	/**
	 * Null text or a released text view is ignored; the text is posted to the view's queue, and
	 * SetTextTask checks again in case release ran in between.
	 */
	public void setTitle(String s) {
		if (timeView == null || s == null) {
			return;
		} else {
			timeView.post(new SetTextTask(this, s));
			return;
		}
	}

	/**
	 * Builds author - displayName(album): author A, name B and album C give "A - B(C)"; the file
	 * must not be null.
	 */
	public void setSongInfo(AudioFile curranamefile) {
		setTitle((new StringBuilder(String.valueOf(curranamefile.author)))
				.append(" - ").append(curranamefile.displayName).append("(")
				.append(curranamefile.album).append(")").toString());
	}
	
	/**
	 * True only when LicenseUtil reports an installed package equal to one of the two listed
	 * names; a null answer counts as unlicensed.
	 */
	public boolean isPremium() {
		return (LicenseUtil.getInstalledPackage(context) != null && (LicenseUtil.getInstalledPackage(
				context).equals("com.elrilia.nextlauncher") || LicenseUtil.getInstalledPackage(
				context).equals("com.elrilia.nextlauncher.trial")));
	}

	/**
	 * The uid resource is parsed with Integer.valueOf, so a non-numeric value throws
	 * NumberFormatException; the market label and the failure text come from resources.
	 */
	public void showPurchaseDialog() {
		int uid = Integer
				.valueOf(context.getResources().getString(R.string.uid));
		String market = context.getResources().getString(
				R.string.install_google_play);
		String failed = context.getResources().getString(
				R.string.mark_cannot_use);
		LicenseUtil.showUpgradeDialog(
				context,
				uid,
				1,
				"market://details?id=com.elrilia.nextlauncher&referrer=utm_source%3DNextWidget%26utm_medium%3DHyperlink%26utm_campaign%3DNextMusic",
				"market://details?id=com.elrilia.nextlauncher.trial& referrer=utm_source%3DNextApp%26utm_medium%3DHyperlink%26utm_campaign%3DNextMusic",
				market, failed);
	}

	/**
	 * Starts from the licensed layout, with the control row gone and both text views shown. If
	 * unlicensed and the controller reports playback stopped, the control row replaces the text
	 * views; with no controller, the licensed layout stays.
	 */
	public void updateLayout() {
		controlLayout.setVisibility(View.GONE);
		artistView.setVisible(true);
		timeView.setVisible(true);
		if (isPremium()) {
			if (artistView.getVisibility() == View.INVISIBLE || timeView.getVisibility() == View.INVISIBLE
					|| controlLayout.getVisibility() == View.INVISIBLE) {
				controlLayout.setVisibility(View.GONE);
				artistView.setVisible(true);
				timeView.setVisible(true);
			}
		} else {
			if (playList != null && !playList.isPlaying()
					&& (artistView.getVisibility() == View.VISIBLE || timeView.getVisibility() == View.VISIBLE)) {
				controlLayout.setVisibility(View.VISIBLE);
				artistView.setVisible(false);
				timeView.setVisible(false);
			}
		}
	}
}
