package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.List;

/**
 * Binder interface to the playback service. Every call can cross a process boundary, so each one
 * declares RemoteException.
 */
public interface IMusicPlayService extends IInterface {
	public abstract void stop() throws RemoteException;

	public abstract boolean isPlaying() throws RemoteException;

	public abstract int getPlayMode() throws RemoteException;

	public abstract int[] getOrderArray() throws RemoteException;

	public abstract boolean isShuffle() throws RemoteException;

	public abstract boolean isRepeat() throws RemoteException;

	public abstract boolean isPrepared() throws RemoteException;

	public abstract void pause() throws RemoteException;

	public abstract boolean isSeeking() throws RemoteException;

	/**
	 * Returns the duration of the track with the given id, as opposed to getDuration for the
	 * current track.
	 */
	public abstract long getDurationOf(long l) throws RemoteException;

	public abstract List getSongsByPath(String s) throws RemoteException;

	/**
	 * The boolean parameter changes how the folder query is run.
	 */
	public abstract List getSongsInFolder(String s, boolean flag)
			throws RemoteException;

	public abstract void setPlayMode(int i) throws RemoteException;

	/**
	 * Moves a queue entry from the first index to the second.
	 */
	public abstract void moveItem(int i, int j) throws RemoteException;

	public abstract void renameTrack(long l, String s) throws RemoteException;

	public abstract void setQueue(List list) throws RemoteException;

	public abstract void setShuffle(boolean flag) throws RemoteException;

	/**
	 * Appends the given track ids to the queue. enqueueAt inserts them at the given index.
	 */
	public abstract void enqueue(long al[]) throws RemoteException;

	public abstract void enqueueAt(long al[], int i) throws RemoteException;

	public abstract boolean hasPlaylist() throws RemoteException;

	/**
	 * Swaps two items. The first int's role is not fixed by this interface.
	 */
	public abstract boolean swapItems(int i, int j, int k)
			throws RemoteException;

	/**
	 * Adds the track ids to the playlist with the given id and reports whether that succeeded.
	 */
	public abstract boolean addToPlaylist(long l, long al[])
			throws RemoteException;

	public abstract int getTrackIdAt(int i) throws RemoteException;

	public abstract void clearQueue() throws RemoteException;

	public abstract void replaceQueue(List list) throws RemoteException;

	public abstract PlayListInfo getPlayListInfo(String s)
			throws RemoteException;

	public abstract void setRepeat(boolean flag) throws RemoteException;

	public abstract void removeTrack(long l) throws RemoteException;

	/**
	 * Removes the track ids from the playlist with the given id and reports whether that
	 * succeeded.
	 */
	public abstract boolean removeFromPlaylist(long l, long al[])
			throws RemoteException;

	public abstract void playNext() throws RemoteException;

	public abstract List getRecentTracks(boolean flag) throws RemoteException;

	public abstract int getPlaylistIdAt(int i) throws RemoteException;

	public abstract void playTrack(long l) throws RemoteException;

	public abstract void playPrevious() throws RemoteException;

	public abstract List getFavorites(boolean flag) throws RemoteException;

	public abstract int getQueuePosition(int i) throws RemoteException;

	public abstract List getAlbumTracks(long l) throws RemoteException;

	public abstract void togglePlayback() throws RemoteException;

	public abstract List getArtists(boolean flag) throws RemoteException;

	public abstract boolean isTrackFavorite(long l) throws RemoteException;

	public abstract void release() throws RemoteException;

	public abstract void setMuted(boolean flag) throws RemoteException;

	public abstract boolean isInPlaylist(long l) throws RemoteException;

	public abstract long getPosition() throws RemoteException;

	/**
	 * Shows or hides the playback notification.
	 */
	public abstract void setNotificationVisible(boolean flag)
			throws RemoteException;

	public abstract long getDuration() throws RemoteException;

	public abstract void setLooping(boolean flag) throws RemoteException;

	public abstract String getTrackTitle() throws RemoteException;

	public abstract String getArtistName() throws RemoteException;

	public abstract long getCurrentTrackId() throws RemoteException;

	public abstract String getAlbumName() throws RemoteException;

	public abstract String getFilePath() throws RemoteException;

	public abstract long getAlbumId() throws RemoteException;

	public abstract boolean isServiceBound() throws RemoteException;

	public abstract int getRepeatMode() throws RemoteException;

	public abstract int getShuffleMode() throws RemoteException;

	/**
	 * Returns the ids of the current queue, in queue order.
	 */
	public abstract long[] getQueueIds() throws RemoteException;

	public abstract long getPlaylistId() throws RemoteException;

	public abstract boolean isRunning() throws RemoteException;

	public abstract List getAllTracks() throws RemoteException;

	public abstract void scanMedia() throws RemoteException;

	public abstract List getPlaylists() throws RemoteException;

	public abstract List getGenres() throws RemoteException;

	public abstract boolean hasNext() throws RemoteException;

	public abstract void reloadLibrary() throws RemoteException;
}
