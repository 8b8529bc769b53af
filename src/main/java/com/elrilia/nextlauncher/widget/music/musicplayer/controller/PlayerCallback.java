/*
 * Listener that the controller's receivers, handler runnables and service connection call to push
 * UI updates. These cover the track name, playing state, cover image, progress reset and track
 * data, plus states such as no music, refreshing, storage removed or service death.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.graphics.drawable.Drawable;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;

public interface PlayerCallback {
	public abstract void meadiaLoadingState(boolean flag);

	public abstract void isRefreshOver();

	public abstract void updataMeadiaName(String s);

	public abstract void updataMeaidPlayingState(boolean flag);

	public abstract void updataAlbumCoverImg(Drawable drawable);

	public abstract void isResetProcessBar(boolean flag);

	public abstract void isPlayBindFinish();

	/**
	 * Receives the play list found for the current position together with the current file.
	 */
	public abstract void isChangeMeadiaData(FileInfo fileinfo, AudioFile audiofile);

	public abstract void isZeroMusic();

	public abstract void isRefreshing();

	public abstract void isExternalStorageOut();

	public abstract void isExternalStorageCome();

	public abstract void isServiceDeath(String s);
}
