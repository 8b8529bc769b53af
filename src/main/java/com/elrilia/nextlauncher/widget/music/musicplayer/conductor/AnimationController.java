/*
 * Drives the widget's disk-change animation sequence through static references that outside code
 * assigns and cleanUp clears. The references are the player, view controller, shaft, disk, disk
 * box and disk list. Picking a disk opens the box, and each animation's end listener then starts
 * the next step. The disk flies out of the box, then flies back in while the box closes, then the
 * shaft builds through phases 1 to 3, or only phase 3 if it is already advanced. Phase 3's end
 * starts any track loaded by repareMusicPlay and clears sDiskAnimationFlag. While that flag is
 * clear, pause and resume also move the shaft to 0 or to ALL_PREPAED.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.conductor;

import com.elrilia.nextlauncher.widget.music.musicplayer.disk.CDDisk;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.diskbox.DiskBox;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.diskbox.OnBoxOpenedListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.player.Player;
import com.elrilia.nextlauncher.widget.music.musicplayer.shaft.MyShaft;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.OnAnimationEndListenenr;

public class AnimationController {
	public static final int LITTLE_DISK_SIZE = 200;
	// 外部需要操作的对象
	public static Player sPlayer;
	public static ViewController sViewController;
	public static MyShaft sShaft;
	public static CDDisk sDisk;
	public static DiskBox sBox;
	public static DiskListView sDiskList;
	/**
	 * Set when a disk pick starts the sequence and cleared when shaft phase 3 ends or on cleanUp;
	 * pause and resume leave the shaft alone while it is true.
	 */
	public static boolean sDiskAnimationFlag;
	/**
	 * Set by repareMusicPlay and consumed by the phase 3 end listener, which then starts the
	 * loaded list.
	 */
	public static boolean sMusicReady;
	// 状态标志
	public static final float PREPAED = 2.0f;
	public static final float ALL_PREPAED = 3.0f;
	// 播放动画用时间
	private static final float SHAFT_ROTATE_DURATION = 0.5f;
	private static final float SHAFT_TRANSFORM_DURATION = SHAFT_ROTATE_DURATION;
	private static final float SHAFT_READY = 3.0f;
	private static final float RED_LINE_TRASFORM_DURATION = SHAFT_ROTATE_DURATION;
	private static final float DISK_FLYOUT_DURATION = 0.3f;
	private static final float DISK_FLYIN_DURATION = 0.5f;

	// 动画执行回调
	private static OnBoxAnimationListener sOnBoxAnimationListener = new OnBoxAnimationListener();
	private static OnShaftPhare1Listenenr sOnShaftBuidPharse1Listener = new OnShaftPhare1Listenenr();
	private static OnShaftPhare2Listenenr sOnShaftBuidPharse2Listener = new OnShaftPhare2Listenenr();
	private static OnShaftPhare3Listenenr sOnShaftBuidPharse3Listener = new OnShaftPhare3Listenenr();
	private static OnDiskFlyOutFromBox sOnDiskFlyOutFromBoxListener = new OnDiskFlyOutFromBox();
	private static OnDiskFlyInEnded sOnDiskFlyInEndedListener = new OnDiskFlyInEnded();
	/**
	 * Disk size saved before the fly-out shrinks the disk, restored when the fly-out ends.
	 */
	private static int sCDSize;
	private static boolean sShaftPhrase3Preparing;
	private static String sNextMusicName;

	// 外部调用接口
	public static void onDiskPicked() {
		// 触发了Box消失的动画。
		if (checkNull(sBox) || checkNull(sDiskList)) {
			return;
		}
		// Opening the box is the first link: its onBoxOpened callback continues with the fly-out.
		sBox.startOpenBox(sOnBoxAnimationListener);
		sBox.setDiskToDraw(sDisk);
		if (sDisk.getDiskInstance().isNeedToDraw()) {
			sDisk.startgetOutAnime(DISK_FLYOUT_DURATION);
		}

		if (sShaft.getRelativePos() > PREPAED) {
			// 如果轴已经后退了
			sShaft.stopTailDisplaying();
		}
		sDiskList.onBoxStartOpening();
		sDiskAnimationFlag = true;
	}

	public static void startShaftBuidPharese1() {
		sShaft.startBuidPhrase1(sOnShaftBuidPharse1Listener,
				SHAFT_ROTATE_DURATION);
	}

	public static void startShaftBuidPharese2() {
		sShaft.startBuidPhrase2(sOnShaftBuidPharse2Listener,
				SHAFT_TRANSFORM_DURATION);
	}

	public static void startDiskSelfRecycle() {
		sDisk.startRecycle();
	}

	public static void startDiskFlyIn() {
		sDisk.startFlyInAnime(sOnDiskFlyInEndedListener, DISK_FLYIN_DURATION);
	}

	public static void startBoxClose() {
		sBox.startCloseBox(sOnBoxAnimationListener);
	}

	public static void startDiskFlyOutFromBox() {
		// 设置唱片的初始大小，飞出来，回来再恢复大小
		sCDSize = sDisk.getDiskSize();
		sDisk.setDiskSize((int) (sBox.getSize() * 0.6f));
		sBox.startDiskFlyOutFromBox(sOnDiskFlyOutFromBoxListener,
				DISK_FLYOUT_DURATION);
		// 唱片的初始大小设置完了之类停止唱片转动。
		sDisk.pauseRotation();
	}

	public static void startShaftBuidPharse3() {
		sShaft.startBuidPhrase3(sOnShaftBuidPharse3Listener,
				RED_LINE_TRASFORM_DURATION);
		sShaftPhrase3Preparing = true;
	}

	// 外部接口2
	public static void startTailDisplaying() {
		sShaft.startTailDisplaying();
	}

	public static void stopTailDisplaying() {
		sShaft.stopTailDisplaying();
	}

	// 内部接口
	public static boolean checkNull(Object object) {
		if (object == null) {
			return true;
		}
		return false;
	}

	/**
	 * sDisk is read only when the shaft position is at or above PREPAED, because the condition
	 * short-circuits.
	 */
	public static boolean isShaftReady() {
		// 轴准备好需要：轴已经完全初始化，并且轴完全后退或唱片正在飞入过程中
		return sShaft != null
				&& (sShaft.getRelativePos() < PREPAED || sDisk.getDiskInstance()
						.isNeedToDraw());
	}

	public static boolean isShaftFinished() {
		return sShaft != null && sShaft.getRelativePos() >= ALL_PREPAED;
	}

	/**
	 * Pauses at once if the shaft is at or past PREPAED. Outside the disk sequence it also sends
	 * the shaft to 0 unless it is already there or retracting, and pauses again when that
	 * finishes.
	 */
	public static void paseuCdRotation() {
		if (sShaft.getRelativePos() >= PREPAED) {
			sDisk.pauseRotation();
		}
		if (!isInDiskAnimation()) {
			if (!sShaft.isBuildDownAnimationPlaying()
					&& sShaft.getRelativePos() != 0.0f) {
				sShaft.gotoPharese0(new Runnable() {

					@Override
					public void run() {
						sDisk.pauseRotation();
					}
				});
			}
		}

	}

	/**
	 * Resumes at once if the shaft is at or past PREPAED. Outside the disk sequence it builds the
	 * shaft to ALL_PREPAED unless already there or building, then resumes rotation and shows the
	 * tail.
	 */
	public static void resumeCdRotation() {
		if (sShaft.getRelativePos() >= PREPAED) {
			sDisk.resumeRotation();
		}
		if (!isInDiskAnimation()) {
			if (!sShaft.isBuildupAnimationPlaying()
					&& sShaft.getRelativePos() != ALL_PREPAED) {
				sShaft.gotoPharese3(new Runnable() {

					@Override
					public void run() {
						sDisk.resumeRotation();
						sShaft.startTailDisplaying();
					}
				});
			}
		}

	}

	/**
	 * Disk, shaft and list get cleanup calls before being nulled, while box and player are only
	 * nulled; the flags reset so the next setup starts idle.
	 */
	public static void cleanUp() {
		if (sDisk != null) {
			sDisk.cleanup();
			sDisk = null;
		}
		if (sShaft != null) {
			sShaft.cleanup();
			sShaft = null;
		}
		if (sBox != null) {
			sBox = null;
		}
		if (sDiskList != null) {
			sDiskList.cleanList();
			sDiskList = null;
		}
		if (sPlayer != null) {
			sPlayer = null;
		}
		sMusicReady = false;
		sShaftPhrase3Preparing = false;
		sDiskAnimationFlag = false;
	}

	/**
	 * Does nothing unless sPlayer and sViewController are set; currentAudio must be a valid index
	 * into list.files. Example: displayName Song and author Band give Song--Band.
	 */
	public static void repareMusicPlay(PlayListInfo list, int currentAudio) {
		if (sPlayer != null && sViewController != null) {
			sPlayer.setFileInfo(list);
			sPlayer.setCurrentAudioId(list.files.get(currentAudio).dbId);
			sNextMusicName = list.files.get(currentAudio).displayName + "--"
					+ list.files.get(currentAudio).author;
			sMusicReady = true;
		}
	}

	public static long queryCurrentMusicId() {
		return sPlayer.getCurrentMusicInfo();
	}

	/**
	 * True only when the shaft sits exactly at 0 and the disk is not drawn.
	 */
	public static boolean isShaftUnReady() {
		return sShaft != null && sShaft.getRelativePos() == 0.0f
				&& !sDisk.getDiskInstance().isNeedToDraw();
	}

	/**
	 * Acts as a toggle: a playing player gets the pause click, otherwise the play click.
	 * sViewController is used without a check.
	 */
	public static void queryPauseOrPlay() {
		if (sPlayer != null) {
			if (sPlayer.isMusicPlaying()) {
				sViewController.onPauseButtonClick(true);
			} else {
				sViewController.onPlayButtonClick(true);
			}
		}
	}

	public static boolean isInDiskAnimation() {
		return sDiskAnimationFlag;
	}

	public static void queryScroolToCurrentMusic() {
		if (sPlayer != null && sDiskList != null && isCdVisible()) {
			sDiskList.scrollToMusic(sPlayer.getCurrentMusicInfo());
		}
	}

	private static boolean isCdVisible() {
		return sDisk.getDiskInstance().isNeedToDraw();
	}

	/**
	 * Counts the images as ready once DiskBox's static background is set.
	 */
	public static boolean isDiskImageReady() {
		return DiskBox.sBacground != null;
	}

	public static void queryUpdate() {
		if (sDiskList != null) {
			sDiskList.postInvalidate();
		}
	}

	/**
	 * Phase 1's end starts phase 2 and phase 2's end starts phase 3, so starting phase 1 runs the
	 * whole build.
	 */
	public static class OnShaftPhare1Listenenr implements
			OnAnimationEndListenenr {

		@Override
		public void onAnimationEnd() {
			startShaftBuidPharese2();
		}

	}

	public static class OnShaftPhare2Listenenr implements
			OnAnimationEndListenenr {

		@Override
		public void onAnimationEnd() {
			startShaftBuidPharse3();

		}

	}

	public static class OnShaftPhare3Listenenr implements
			OnAnimationEndListenenr {

		@Override
		public void onAnimationEnd() {
			// Ends the sequence: a prepared list is named and started; otherwise the disk only
			// spins again if the player is already playing. In every case the box starts rolling
			// and both flags clear.
			sDiskList.onBoxClosed();
			if (sMusicReady) {
				sMusicReady = false;
				// 原有状况1，用户点击了列表中的歌曲。
				if (sViewController != null && sNextMusicName != null) {
					sViewController.setCurrentDisplayName(sNextMusicName);
				}
				sPlayer.readyListToPlay(false);
				startDiskSelfRecycle();
				startTailDisplaying();

			} else if (sPlayer.isMusicPlaying()) {
				// 播放器状态正在播放
				startDiskSelfRecycle();
				startTailDisplaying();
			}
			sBox.startRolling();
			sShaftPhrase3Preparing = false;
			// 动画结束
			sDiskAnimationFlag = false;
		}

	}

	public static class OnBoxAnimationListener implements OnBoxOpenedListener {

		@Override
		public void onBoxOpened() {
			// 打开了，唱片飞出来
			// 这里的回调结束时触发了唱片飞到盘槽的动画。
			startDiskFlyOutFromBox();
		}

		/**
		 * Closing needs no follow-up; only the open event continues the chain.
		 */
		@Override
		public void onBoxClosed() {

		}
	}

	public static class OnDiskFlyOutFromBox implements OnAnimationEndListenenr {

		@Override
		public void onAnimationEnd() {

			// Fly-in and box close start together, before the size saved in startDiskFlyOutFromBox
			// is restored.
			startDiskFlyIn();
			// 唱片飞出来了，Box关上
			startBoxClose();
			// 因为进行了第二次飞回来的动画，这时候才能恢复飞出去时候的设置。
			sDisk.setDiskSize(sCDSize);
			// Keeps the disk instance's world size in step with the disk's width and height after
			// the resize.
			sDisk.getDiskInstance().setWorldSize(sDisk.getWidth(),
					sDisk.getHeight());
		}

	}

	public static class OnDiskFlyInEnded implements OnAnimationEndListenenr {

		@Override
		public void onAnimationEnd() {

			// 唱片的回放动画结束，需要kickoff轴
			if (sShaft.getRelativePos() < PREPAED) {
				// 轴处于初始状态
				startShaftBuidPharese1();
			} else {
				// 轴处于播放状态
				startShaftBuidPharse3();
			}

		}

	}
}
