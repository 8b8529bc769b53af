/*
 * Static hub that ties the disk, shaft, renderer, disk list, controller and player view together
 * and runs the track-change animation chain. prepare starts the chain by disabling the list and
 * setting busy, and each step's listener starts the next: disk slide, seek preparation, disk
 * eject, disk entry, then either lift and unfold or straight to the laser step. That last step,
 * PlayPrepareListener, re-enables the list and clears busy. The shaft's alpha doubles as its
 * state, compared against 0, 2 and 3 by isIdle, isShaftReady, onPlayNext and onPlayPrev.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.CDDisk;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskRenderer;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.shaft.MyShaft;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

/**
 * Shared static state and animation steps of the music player.
 */
public class PlayerHub {

	public static CDDisk disk;
	public static MyShaft shaft;
	public static DiskRenderer diskPlayer;
	public static DiskListView diskList;
	public static MusicPlayerController playlistManager;
	/**
	 * Set by playSong and consumed by PlayPrepareListener, which then shows the new song's info.
	 */
	public static boolean songChanged;
	/**
	 * True from prepare until PlayPrepareListener runs; onPlayNext and onPlayPrev skip their shaft
	 * moves in the meantime.
	 */
	public static boolean busy;
	public static MusicPlayerView playerView;

	private static String currentTitle;
	static AudioFile currentFile;
	/**
	 * Disk duration saved by prepareSeek and restored by PlaybackStartListener once the shortened
	 * eject has finished.
	 */
	static int savedProgress;
	static boolean stopPending;
	private static DiskListener diskListener = new DiskListener();
	private static DiskResumeListener forwardListener = new DiskResumeListener();
	private static ShaftRightListener backListener = new ShaftRightListener();
	private static PlayPrepareListener stopListener = new PlayPrepareListener();
	private static PlaybackStartListener progressListener = new PlaybackStartListener();
	private static ShaftStateListener shaftListener = new ShaftStateListener();

	/**
	 * Does nothing until the renderer and the list exist; the disk and the shaft must be set too.
	 * A spinning disk slows to 0.3 for the change.
	 */
	public static void prepare() {
		if (isNull(diskPlayer)) {
			return;
		}
		if (isNull(diskList)) {
			return;
		}
		diskPlayer.slideOut(diskListener);
		diskPlayer.setCdDisk(disk);
		if (disk.isSpinning()) {
			disk.setRotationSpeed(0.3F);
		}
		if (shaft.getAlpha() > 2.0F) {
			shaft.updateTracks();
		}
		diskList.disable();
		busy = true;
	}

	public static void slideForward() {
		shaft.playLiftAnimation(forwardListener, 0.5F);
	}

	public static void slideBack() {
		shaft.playUnfoldAnimation(backListener, 0.5F);
	}

	public static void pauseDisk() {
		// the chain ends with the track playing, so the disk spins under the laser
		disk.startSpin();
	}

	public static void moveShaftToMiddle() {
		disk.startEnterAnimation(shaftListener, 0.5F);
	}

	public static void removeDiskListener() {
		diskPlayer.slideIn(diskListener);
	}

	/**
	 * For example, a renderer duration of 1000 shortens the disk's duration to 600 for the eject
	 * step.
	 */
	public static void prepareSeek() {
		savedProgress = disk.getDuration();
		disk.setDuration((int) (diskPlayer.getDuration() * 0.6F));
		diskPlayer.ejectDisk(progressListener, 0.3F);
		disk.pauseSpin();
	}

	public static void stopShaft() {
		shaft.playLaserAnimation(stopListener, 0.5F);
		stopPending = true;
	}

	public static void resetShaft() {
		shaft.startLaser();
	}

	public static boolean isNull(Object o) {
		return o == null;
	}

	/**
	 * Ready when alpha is below 2; at 2 or above, ready only while the disk spins; never ready
	 * without a shaft.
	 */
	public static boolean isShaftReady() {
		boolean ready = false;
		if (shaft != null) {
			if (shaft.getAlpha() < 2.0F) {
				ready = true;
			} else if (disk.isSpinning()) {
				ready = true;
			}
		}
		return ready;
	}

	/**
	 * The retract is skipped while busy, while already retracting, or when alpha is already 0;
	 * afterwards DiskStopTask stops the spin.
	 */
	public static void onPlayPrev() {
		if (shaft.getAlpha() >= 2.0F) {
			disk.pauseSpin();
		}
		if (!isBusy() && !shaft.isRetracting() && shaft.getAlpha() != 0.0F) {
			shaft.retract(new DiskStopTask());
		}
	}

	/**
	 * The extend is skipped while busy, while already extending, or at alpha 3; afterwards
	 * ShaftReturnTask spins the disk and starts the laser.
	 */
	public static void onPlayNext() {
		if (shaft.getAlpha() >= 2.0F) {
			disk.startSpin();
		}
		if (!isBusy() && !shaft.isExtending() && shaft.getAlpha() != 3.0F) {
			shaft.extend(new ShaftReturnTask());
		}
	}

	/**
	 * playerView, currentFile and the listener objects are kept; the renderer is dropped without
	 * cleanup.
	 */
	public static void reset() {
		if (disk != null) {
			disk.cleanup();
			disk = null;
		}
		if (shaft != null) {
			shaft.cleanup();
			shaft = null;
		}
		if (diskPlayer != null) {
			diskPlayer = null;
		}
		if (diskList != null) {
			diskList.releaseItems();
			diskList = null;
		}
		if (playlistManager != null) {
			playlistManager = null;
		}
		songChanged = false;
		stopPending = false;
		busy = false;
	}

	/**
	 * index must be valid for the play list's files. The track becomes the controller's current
	 * one, and songChanged makes the next chain's last step show its info; the call is ignored
	 * without a controller or a player view.
	 */
	public static void playSong(PlayListInfo file, int index) {
		if (playlistManager == null || playerView == null) {
			return;
		}
		
		playlistManager.setCurrentPlayList(file);
		playlistManager.setCurrentFileId((long) ((AudioFile) file.files.get(index)).dbId);
		
		currentTitle = ((AudioFile) file.files.get(index)).displayName + "--" + ((AudioFile) file.files.get(index)).author;
		currentFile = (AudioFile) file.files.get(index);
		songChanged = true;
	}

	public static long getCurrentSongId() {
		return playlistManager.getCurrentFileId();
	}
	
	public static boolean isIdle() {
		return shaft != null && shaft.getAlpha() == 0.0F && !disk.isSpinning();
	}

	/**
	 * A playing controller leads to skipPrev(true) and a stopped one to skipNext(true), each with
	 * the user-action debounce.
	 */
	public static void updatePlayState() {
		if (playlistManager != null) {
			if (playlistManager.isPlaying()) {
				playerView.skipPrev(true);
			} else {
				playerView.skipNext(true);
			}
		}
	}

	public static boolean isBusy() {
		return busy;
	}

	/**
	 * Moves the list selection to the current track, but only while the disk spins.
	 */
	public static void updateDiskPosition() {
		if (playlistManager != null && diskList != null && isDiskSpinning()) {
			diskList.selectByDbId(playlistManager.getCurrentFileId());
		}
	}

	private static boolean isDiskSpinning() {
		return disk.isSpinning();
	}

	public static boolean hasDiskInstance() {
		return DiskRenderer.activeDisk != null;
	}

	public static void refreshDiskList() {
		if (diskList != null) diskList.updateVisibleItems();
	}
}
