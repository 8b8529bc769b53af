/*
 * A binder client for the music playback service. Each method writes its arguments after the
 * interface token into a fresh Parcel and sends them under a fixed code from 1 to 65. It then
 * rethrows any exception the service reported and reads the result. The codes and the order of
 * writes and reads are a contract with the receiving side, so changing either here alone misreads
 * every later field. Every call blocks, and both Parcels are always recycled in finally.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.List;

/**
 * Client side of MusicPlaybackServiceStub for callers in another process: each call writes its
 * arguments in the Stub's order under the Stub's transaction code and reads the reply the same way.
 */
class MusicPlaybackServiceProxy implements IMusicPlayService {
    /**
     * The remote binder every transaction is sent to; asBinder returns this same object.
     */
    private final IBinder remote;

    MusicPlaybackServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Each request starts with the interface token. The Parcel comes from a shared pool, so every
     * obtain is paired with exactly one recycle in the caller's finally block.
     */
    private Parcel obtain() {
        Parcel data = Parcel.obtain();
        // The receiving side checks this token before it reads any argument, so it must match that
        // side's descriptor exactly.
        data.writeInterfaceToken("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
        return data;
    }

    private void transact(int code, Parcel data, Parcel reply) throws RemoteException {
        // Flags 0 makes a two-way call that blocks until the service has written its reply.
        remote.transact(code, data, reply, 0);
        // readException must be the first read of every reply. It rethrows a failure the service
        // reported, and otherwise steps past the header so the result that follows can be read.
        reply.readException();
    }

    /**
     * Transaction 1 writes the array first and the int after it. A null array goes out as length
     * -1, and the receiving side must read in this same order.
     */
    public void setPlaylistAt(long[] al, int i) throws RemoteException {
        Parcel data = obtain();
        // Both Parcels are obtained before the try, so the finally can recycle them even when
        // transact throws. The RemoteException still reaches the caller after that.
        Parcel reply = Parcel.obtain();
        try {
            data.writeLongArray(al);
            data.writeInt(i);
            transact(1, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Boolean results travel as an int: any non-zero value reads as true and 0 as false.
     */
    public boolean isPlaying() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(2, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Calls with no result still read the reply header through transact, so a failure inside the
     * service is thrown here rather than lost.
     */
    public void pause() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(3, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void play() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(4, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void prev() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(5, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void next() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(6, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void stop() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(7, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Long results are read straight after the header; these getters send nothing but the token.
     */
    public long getDuration() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(8, data, reply);
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public long getPosition() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(9, data, reply);
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The position goes out as one long, and whatever long the service writes back is returned
     * unchanged.
     */
    public long seekTo(long l) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            transact(10, data, reply);
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * A string result comes back null whenever the service wrote null.
     */
    public String getTrackTitle() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(11, data, reply);
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getAlbumName() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(12, data, reply);
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public long getAlbumId() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(13, data, reply);
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getArtistName() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(14, data, reply);
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getFilePath() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(15, data, reply);
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public long getCurrentTrackId() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(16, data, reply);
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Booleans go out as 1 or 0, the same int encoding that the boolean results use.
     */
    public void setLooping(boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(flag ? 1 : 0);
            transact(17, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isLooping() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(18, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The mode travels as a plain int, and nothing on this side checks its range.
     */
    public void setPlayMode(int i) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(i);
            transact(19, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int getPlayMode() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(20, data, reply);
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int getQueuePosition() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(21, data, reply);
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * createLongArray gives null when the service wrote a length of -1, so callers must handle a
     * null queue.
     */
    public long[] getQueueIds() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(22, data, reply);
            return reply.createLongArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Uses the same array encoding as transaction 1, but without the trailing int, under code 23.
     */
    public void setPlaylist(long[] al) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLongArray(al);
            transact(23, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setPlaylistId(long l) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            transact(24, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public long getPlaylistId() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(25, data, reply);
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The resume flag is written with code 26 and read with 27, both as 1 or 0.
     */
    public void setResumeFlag(boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(flag ? 1 : 0);
            transact(26, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean getResumeFlag() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(27, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The track id goes out as a single long, and only the exception header comes back.
     */
    public void playTrack(long l) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            transact(28, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The list is rebuilt with PlayListInfo.CREATOR, so the service must write PlayListInfo items
     * as a typed list; a length of -1 yields null.
     */
    public List getAllSongList(boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(flag ? 1 : 0);
            transact(29, data, reply);
            return reply.createTypedArrayList(PlayListInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public List getFolderSongList(String s) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(s);
            transact(30, data, reply);
            return reply.createTypedArrayList(PlayListInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The path string goes first and the flag after it, as 1 or 0.
     */
    public List getFolderSongListRecursive(String s, boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(s);
            data.writeInt(flag ? 1 : 0);
            transact(31, data, reply);
            return reply.createTypedArrayList(PlayListInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * This list and the next two are rebuilt with AudioFile.CREATOR instead of
     * PlayListInfo.CREATOR, so their items must have AudioFile's parcel layout.
     */
    public List getPlaylistSongList(long l) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            transact(32, data, reply);
            return reply.createTypedArrayList(AudioFile.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public List getRecentSongList(boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(flag ? 1 : 0);
            transact(33, data, reply);
            return reply.createTypedArrayList(AudioFile.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public List getFavoriteSongList(boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(flag ? 1 : 0);
            transact(34, data, reply);
            return reply.createTypedArrayList(AudioFile.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The list is written with writeStringList, so each element must be a String or null.
     */
    public void deleteFromDatabase(List list) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeStringList(list);
            transact(35, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Both recent-play calls send one long and turn the int reply into a boolean.
     */
    public boolean hasRecentEntry(long l) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            transact(36, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean recordRecentPlay(long l) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            transact(37, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The single long goes before the array, the same order addToPlaylist uses under code 40.
     */
    public boolean removeFromPlaylist(long l, long[] al) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            data.writeLongArray(al);
            transact(38, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public PlayListInfo getPlayListInfo(String s) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(s);
            transact(39, data, reply);
            // A leading int of 0 means the service returned null. Any other value is followed by
            // the PlayListInfo's own fields, which its creator reads.
            return reply.readInt() != 0 ? (PlayListInfo) PlayListInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean addToPlaylist(long l, long[] al) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            data.writeLongArray(al);
            transact(40, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The names come back as a list of strings, or null if the service wrote a length of -1.
     */
    public List getAlbumNames() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(41, data, reply);
            return reply.createStringArrayList();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void scanMedia() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(42, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The long goes before the string; swapping them would misread both values on the other side.
     */
    public void renamePlaylist(long l, String s) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeLong(l);
            data.writeString(s);
            transact(43, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * writeTypedList writes a count, then a 0 marker for each null element or a 1 followed by that
     * element's writeToParcel output, so the items must be Parcelable.
     */
    public void setFileList(List list) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeTypedList(list);
            transact(44, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Both playlist-info lists use the PlayListInfo layout, like getAllSongList.
     */
    public List getPlaylistInfos() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(45, data, reply);
            return reply.createTypedArrayList(PlayListInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public List getPresetPlaylists() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(46, data, reply);
            return reply.createTypedArrayList(PlayListInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The dirty flag is read with code 47 and written with 48.
     */
    public boolean isListDirty() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(47, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setListDirty(boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(flag ? 1 : 0);
            transact(48, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void refreshAll() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(49, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Like the other void calls, this reads back only the exception header.
     */
    public void stopService() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(50, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean refreshMediaManager() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(51, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setMuted(boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(flag ? 1 : 0);
            transact(52, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The equalizer calls, codes 53 to 63, carry only ints and return ints, int arrays or
     * booleans.
     */
    public int getNumberOfBands() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(53, data, reply);
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The range arrives as an int array, or null if the service sent a length of -1.
     */
    public int[] getBandLevelRange() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(54, data, reply);
            return reply.createIntArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * One int goes out and one int comes back.
     */
    public int getCenterFreq(int i) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(i);
            transact(55, data, reply);
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The three ints are written in parameter order, i then j then k, and the reply is a boolean
     * sent as an int.
     */
    public boolean adjustVolume(int i, int j, int k) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(i);
            data.writeInt(j);
            data.writeInt(k);
            transact(56, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int getVolume(int i) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(i);
            transact(57, data, reply);
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * i is written before j, and nothing is read back but the header.
     */
    public void setBandLevel(int i, int j) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(i);
            data.writeInt(j);
            transact(58, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int getBandLevel(int i) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(i);
            transact(59, data, reply);
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Each of these three status checks reads a non-zero reply as true.
     */
    public boolean isEqualizerFailed() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(60, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isEqualizerEnabled() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(61, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isEqualizerSupported() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(62, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends only the token and reads back only the header.
     */
    public void initEqualizer() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(63, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The refresh flag is read with code 64 and written with 65, both as 1 or 0.
     */
    public boolean getNeedsRefresh() throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(64, data, reply);
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setNeedsRefresh(boolean flag) throws RemoteException {
        Parcel data = obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(flag ? 1 : 0);
            transact(65, data, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
