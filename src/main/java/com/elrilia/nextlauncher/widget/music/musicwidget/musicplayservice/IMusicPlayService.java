/*
 * Declares the calls other components make on the music playback service. As an IInterface, each
 * call may pass through a Binder to another process, so every method can throw RemoteException and
 * callers must handle it. Track and playlist ids travel as long values and long arrays. The List
 * results are raw, so callers cast their elements themselves. The interface holds no fields, so
 * flags such as the refresh, dirty and resume flags live in whatever implements it.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.List;

public interface IMusicPlayService extends IInterface {
	public abstract void stopService() throws RemoteException;

	public abstract boolean refreshMediaManager() throws RemoteException;

	public abstract int getNumberOfBands() throws RemoteException;

	public abstract int[] getBandLevelRange() throws RemoteException;

	public abstract boolean isEqualizerFailed() throws RemoteException;

	public abstract boolean isEqualizerEnabled() throws RemoteException;

	public abstract boolean isEqualizerSupported() throws RemoteException;

	public abstract void initEqualizer() throws RemoteException;

	public abstract boolean getNeedsRefresh() throws RemoteException;

	/**
	 * Seeks the current track to the given position, kept within its length, and returns that
	 * position.
	 */
	public abstract long seekTo(long l) throws RemoteException;

	public abstract List getFolderSongList(String s) throws RemoteException;

	public abstract List getFolderSongListRecursive(String s, boolean flag)
			throws RemoteException;

	public abstract void setPlayMode(int i) throws RemoteException;

	/**
	 * Sets the equalizer band at the first index to the level given second.
	 */
	public abstract void setBandLevel(int i, int j) throws RemoteException;

	public abstract void renamePlaylist(long l, String s) throws RemoteException;

	public abstract void deleteFromDatabase(List list) throws RemoteException;

	public abstract void setLooping(boolean flag) throws RemoteException;

	/**
	 * Makes the given track ids the queue; setPlaylistAt also takes the index to play.
	 */
	public abstract void setPlaylist(long al[]) throws RemoteException;

	public abstract void setPlaylistAt(long al[], int i) throws RemoteException;

	public abstract boolean isPlaying() throws RemoteException;

	/**
	 * Sets the volume of a stream: stream type, index and flags, as AudioManager takes them.
	 */
	public abstract boolean adjustVolume(int i, int j, int k)
			throws RemoteException;

	public abstract boolean removeFromPlaylist(long l, long al[])
			throws RemoteException;

	public abstract int getCenterFreq(int i) throws RemoteException;

	public abstract void pause() throws RemoteException;

	public abstract void setFileList(List list) throws RemoteException;

	/**
	 * Looks up a playlist by a String key rather than by the long values the other playlist calls
	 * take.
	 */
	public abstract PlayListInfo getPlayListInfo(String s)
			throws RemoteException;

	public abstract void setResumeFlag(boolean flag) throws RemoteException;

	public abstract void setPlaylistId(long l) throws RemoteException;

	/**
	 * Like removeFromPlaylist, this takes a single long first and an id array second, and returns
	 * a boolean.
	 */
	public abstract boolean addToPlaylist(long l, long al[])
			throws RemoteException;

	public abstract void play() throws RemoteException;

	public abstract List getAllSongList(boolean flag) throws RemoteException;

	public abstract int getVolume(int i) throws RemoteException;

	public abstract void playTrack(long l) throws RemoteException;

	public abstract void prev() throws RemoteException;

	public abstract List getRecentSongList(boolean flag) throws RemoteException;

	public abstract int getBandLevel(int i) throws RemoteException;

	public abstract List getPlaylistSongList(long l) throws RemoteException;

	public abstract void next() throws RemoteException;

	public abstract List getFavoriteSongList(boolean flag) throws RemoteException;

	public abstract boolean hasRecentEntry(long l) throws RemoteException;

	public abstract void stop() throws RemoteException;

	public abstract void setListDirty(boolean flag) throws RemoteException;

	public abstract boolean recordRecentPlay(long l) throws RemoteException;

	public abstract long getDuration() throws RemoteException;

	/**
	 * Mutes or unmutes the player.
	 */
	public abstract void setMuted(boolean flag)
			throws RemoteException;

	public abstract long getPosition() throws RemoteException;

	public abstract void setNeedsRefresh(boolean flag) throws RemoteException;

	public abstract String getTrackTitle() throws RemoteException;

	public abstract String getAlbumName() throws RemoteException;

	public abstract long getAlbumId() throws RemoteException;

	public abstract String getArtistName() throws RemoteException;

	public abstract String getFilePath() throws RemoteException;

	public abstract long getCurrentTrackId() throws RemoteException;

	public abstract boolean isLooping() throws RemoteException;

	public abstract int getPlayMode() throws RemoteException;

	public abstract int getQueuePosition() throws RemoteException;

	/**
	 * Returns ids as a long array, the same form that setPlaylist and setPlaylistAt accept.
	 */
	public abstract long[] getQueueIds() throws RemoteException;

	public abstract long getPlaylistId() throws RemoteException;

	public abstract boolean getResumeFlag() throws RemoteException;

	public abstract List getAlbumNames() throws RemoteException;

	public abstract void scanMedia() throws RemoteException;

	public abstract List getPlaylistInfos() throws RemoteException;

	public abstract List getPresetPlaylists() throws RemoteException;

	public abstract boolean isListDirty() throws RemoteException;

	public abstract void refreshAll() throws RemoteException;
}
