/*
 * Exposes the playback service to clients through the stub's remote interface. Almost every method
 * delegates straight to MusicPlaybackService or its PlayerEngine, so all playback and list state
 * lives there. Song-list queries pass through local helpers that return ArrayList, and transport
 * and queue calls map to service methods with different names. Flags such as listDirty and
 * needsRefresh are read and written as raw service fields, shared with any other code that touches
 * them.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.os.RemoteException;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;
import java.util.List;

class MusicServiceBinder extends MusicPlaybackServiceStub {

    /**
     * Set once by the constructor; every method assumes it is non-null.
     */
    MusicPlaybackService service;

    @Override
    public List getFolderSongList(String path) throws RemoteException {
        // The song-list queries all go through the public helpers further down, each returning the
        // service's ArrayList unchanged.
        List files = getFolderSongs(path);
        return files;
    }

    @Override
    public List getFolderSongListRecursive(String path, boolean includeSubdir) throws RemoteException {
        List files = getFolderSongsRecursive(path, includeSubdir);
        return files;
    }

    @Override
    public List getAllSongList(boolean isFromWidget) throws RemoteException {
        List files = getAllSongs(isFromWidget);
        return files;
    }

    @Override
    public List getPlaylistSongList(long playlistType) throws RemoteException {
        List files = getPlaylistSongs(playlistType);
        return files;
    }

    @Override
    public List getRecentSongList(boolean isFromWidget) throws RemoteException {
        List files = getRecentSongsList(isFromWidget);
        return files;
    }

    @Override
    public List getFavoriteSongList(boolean isFromWidget) throws RemoteException {
        List files = getFavoriteSongsList(isFromWidget);
        return files;
    }

    MusicServiceBinder(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void setPlaylistAt(long[] trackIds, int pos) {
        service.setPlaylistAt(trackIds, pos);
    }

    @Override
    public boolean isPlaying() {
        return service.isPlaying();
    }

    @Override
    public void pause() {
        service.pause();
    }

    @Override
    public void play() {
        service.play();
    }

    @Override
    public void prev() {
        // prev and next only call playPrevious and playNext; whether playback then starts is left
        // to the service.
        service.playPrevious();
    }

    @Override
    public void next() {
        service.playNext();
    }

    @Override
    public void stop() {
        // Passes true, as does every stopPlayback call in these files.
        service.stopPlayback(true);
    }

    @Override
    public String getTrackTitle() {
        return service.getTitle();
    }

    @Override
    public String getAlbumName() {
        return service.getAlbum();
    }

    @Override
    public long getAlbumId() {
        return service.getAlbumId();
    }

    @Override
    public String getArtistName() {
        return service.getArtist();
    }

    @Override
    public String getFilePath() {
        return service.getCurrentUri();
    }

    @Override
    public long getCurrentTrackId() {
        return service.getCurrentId();
    }

    @Override
    public long getPosition() {
        return service.getPosition();
    }

    @Override
    public long getDuration() {
        return service.getDuration();
    }

    @Override
    public long seekTo(long l) {
        return service.seekTo(l);
    }

    @Override
    public void setLooping(boolean flag) {
        service.setLooping(flag);
    }

    @Override
    public boolean isLooping() {
        return service.isLooping();
    }

    @Override
    public void setPlayMode(int i) {
        service.setPlayModeValue(i);
    }

    @Override
    public int getPlayMode() {
        return service.getPlayModeValue();
    }

    @Override
    public long[] getQueueIds() {
        return service.getPlaylistIds();
    }

    @Override
    public int getQueuePosition() {
        // The queue position comes from getPosition2, separate from service.getPosition, which
        // backs getPosition above.
        return service.getPosition2();
    }

    @Override
    public void setPlaylist(long[] trackIds) {
        service.setPlaylist(trackIds);
    }

    @Override
    public void setPlaylistId(long id) {
        service.setPlayListId(id);
    }

    @Override
    public long getPlaylistId() {
        return service.getPlayListId();
    }

    @Override
    public void setResumeFlag(boolean flag) {
        service.setResumeFlag(flag);
    }

    @Override
    public boolean getResumeFlag() {
        return service.getResumeFlag();
    }

    @Override
    public void playTrack(long trackId) throws RemoteException {
        // Selecting a track is done through setCurrentId alone; no play() call follows here.
        service.setCurrentId(trackId);
    }

    public ArrayList getPlaylistSongs(long playlistType) {
        return service.getPlaylistFiles(playlistType);
    }

    public ArrayList getFolderSongs(String dirPath) {
        // Folder lookups use queryPlaylists for a single directory and buildPlaylistList when
        // subdirectories may be included.
        return  service.queryPlaylists(dirPath);
    }

    public ArrayList getFolderSongsRecursive(String dirPath, boolean includeSubdir) {
        return service.buildPlaylistList(dirPath, includeSubdir);
    }
    
    public ArrayList getRecentSongsList(boolean isFormWidget) {
        return service.getLastDayFiles(isFormWidget);
    }

    public ArrayList getFavoriteSongsList(boolean isFormWidget) {
        return service.getFileList(isFormWidget);
    }

    public ArrayList getAllSongs(boolean isFromWidget) {
        return service.getSortedPlaylists(isFromWidget);
    }

    @Override
    public void setFileList(List files) {
        // The cast requires callers to pass an ArrayList; any other List implementation throws
        // ClassCastException.
        service.setFileList((ArrayList) files);
    }

    @Override
    public boolean hasRecentEntry(long trackId) {
        return service.hasRecentEntry(trackId);
    }

    @Override
    public boolean recordRecentPlay(long trackId) {
        return service.recordRecentPlay(trackId);
    }

    @Override
    public boolean addToPlaylist(long playlistId, long[] trackIds)
            throws RemoteException {
        return service.addPlaylistItems(playlistId, trackIds);
    }

    @Override
    public PlayListInfo getPlayListInfo(String dirPath) {
        // Stays null when the lookup throws; the exception is only printed, so callers must handle
        // null.
        PlayListInfo playListInfo = null;
        try {
            playListInfo = service.getPlaylistByName(dirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playListInfo;
    }

    @Override
    public List getAlbumNames() throws RemoteException {
        // Adds one album per file in list order, so repeated albums appear repeatedly. If reading
        // the list throws, the names gathered so far are returned.
        ArrayList arraylist = new ArrayList();
        try {
            // The files come from getFileList(false), the same source as
            // getFavoriteSongsList(false).
            ArrayList arraylist2 = service.getFileList(false);
            for (int i = 0; i < arraylist2.size(); i++) {
                arraylist.add(((AudioFile) arraylist2.get(i)).album);
            }
            return arraylist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arraylist;
    }

    @Override
    public boolean removeFromPlaylist(long playlistId, long[] trackIds)
            throws RemoteException {
        return service.removeFromPlaylist(playlistId, trackIds);
    }

    @Override
    public void scanMedia() throws RemoteException {
        // A scan rebuilds the service's complete file set through buildAllFiles.
        service.buildAllFiles();
    }

    @Override
    public void renamePlaylist(long playlistId, String name) throws RemoteException {
        service.renamePlaylist(playlistId, name);
    }

    @Override
    public void deleteFromDatabase(List tracks) throws RemoteException {
        service.deleteFromDatabase((ArrayList) tracks);
    }

    @Override
    public List getPlaylistInfos() throws RemoteException {
        return service.getPlaylistInfos();
    }

    @Override
    public List getPresetPlaylists() throws RemoteException {
        return service.getPresetPlaylists();
    }

    @Override
    public boolean isListDirty() throws RemoteException {
        // These flags are plain service fields, so any change is visible to every client and to
        // the service at once.
        return service.listDirty;
    }

    @Override
    public void setListDirty(boolean flag) throws RemoteException {
        service.listDirty = flag;
    }

    @Override
    public boolean getNeedsRefresh() throws RemoteException {
        return service.needsRefresh;
    }

    @Override
    public void setNeedsRefresh(boolean flag) throws RemoteException {
        service.needsRefresh = flag;
    }

    @Override
    public void refreshAll() throws RemoteException {
        // Only raises the media manager flag. refreshMediaManager below performs the refresh
        // itself and returns its result.
        service.setMediaManagerFlag(true);
    }

    @Override
    public void stopService() throws RemoteException {
        // Stops the service without calling stopPlayback, unlike stop() and the stop receivers.
        service.stopSelf();
    }

    @Override
    public boolean refreshMediaManager() throws RemoteException {
        return service.refreshMediaManager();
    }

    @Override
    public void setMuted(boolean flag) throws RemoteException {
        service.player.setMuted(flag);
    }

    @Override
    public int getNumberOfBands() throws RemoteException {
        return service.player.getNumberOfBands();
    }

    @Override
    public int[] getBandLevelRange() throws RemoteException {
        return service.player.getBandLevelRange();
    }

    @Override
    public int getCenterFreq(int position) throws RemoteException {
        return service.player.getCenterFreq(position);
    }

    @Override
    public boolean adjustVolume(int streamType, int index, int flags) throws RemoteException {
        // The service's own context is passed with the caller's stream type, index and flags.
        return service.adjustVolume(service.context, streamType, index, flags);
    }

    @Override
    public int getVolume(int streamType) throws RemoteException {
        return service.getVolume(streamType);
    }

    @Override
    public void setBandLevel(int position, int level) throws RemoteException {
        // The level goes to the equalizer unchanged, in millibels, while getBandLevel below
        // returns millibels divided by 100.
        service.player.setBandLevel(position, level);
    }

    @Override
    public int getBandLevel(int position) throws RemoteException {
        return service.player.getBandLevel(position);
    }

    @Override
    public boolean isEqualizerEnabled() throws RemoteException {
        // Always the inverse of isEqualizerFailed, since both read service.isDestroyed().
        return !service.isDestroyed();
    }

    @Override
    public boolean isEqualizerSupported() throws RemoteException {
        // The engine reports 0 bands when no equalizer exists, so this is false in that case.
        return service.player.getNumberOfBands() > 0;
    }

    @Override
    public boolean isEqualizerFailed() throws RemoteException {
        return service.isDestroyed();
    }

    @Override
    public void initEqualizer() throws RemoteException {
        // Recreates the equalizer; the engine clears the failure flag before each attempt, so this
        // can recover from an earlier failure.
        service.player.initEqualizer();
    }
}
