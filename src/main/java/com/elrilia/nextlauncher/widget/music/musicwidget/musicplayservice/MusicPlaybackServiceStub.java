/*
 * Receives Binder calls for the music playback service, decodes each one by its numeric code, runs
 * the matching IMusicPlayService method that a concrete subclass supplies, and writes the outcome
 * into the reply Parcel. The constructor registers this object under a descriptor string, and
 * asInterface uses the same string to hand a caller in the same process the object itself,
 * wrapping any other binder in MusicPlaybackServiceProxy. Each numbered case checks the
 * descriptor, reads arguments in a fixed order, calls one method, then writes a no-exception
 * header before any result. A Parcel carries no field names, so the sending side must use the same
 * code, argument order and encoding for every call.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.List;

/**
 * Abstract because it only routes calls: every service operation reached from onTransact is left
 * to a subclass, and this class adds only the Binder plumbing.
 */
public abstract class MusicPlaybackServiceStub extends Binder implements IMusicPlayService {

    public MusicPlaybackServiceStub() {
        // attachInterface records this object with the descriptor, which is what lets
        // queryLocalInterface in asInterface find it; the same text is repeated in the
        // INTERFACE_TRANSACTION reply and in every enforceInterface check, so all copies must stay
        // identical or calls are rejected.
        attachInterface(this, "com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
    }

    /**
     * Turns a binder from a service connection into the interface: null gives null, a binder owned
     * by this process yields the stub itself so calls skip marshalling, and any other binder gets
     * a proxy that sends transactions over it.
     */
    public static IMusicPlayService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
        // queryLocalInterface returns non-null only when the descriptor was attached in this
        // process, and the instanceof check keeps an object of another type registered under the
        // same string from being cast.
        if (iface != null && iface instanceof IMusicPlayService) {
            return (IMusicPlayService) iface;
        }
        // A new proxy is built on every such call, so two calls with the same remote binder return
        // two distinct proxy objects.
        return new MusicPlaybackServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        // The stub is itself the Binder, so no separate binder object exists for it.
        return this;
    }

    /**
     * Dispatches on code; each handled case returns true so the transaction counts as consumed,
     * and only codes with no case reach the end of the switch.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION, the framework's descriptor
            // query; it is answered with the descriptor and, unlike every other case, without
            // enforceInterface.
            case 1598968902: {
                reply.writeString("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                return true;
            }
            case 1: {
                // enforceInterface must be the first read: it consumes the descriptor token the
                // caller wrote ahead of the arguments and throws SecurityException on a mismatch,
                // so a call meant for another interface never reaches setPlaylistAt. Every later
                // case repeats this step.
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // Arguments are read in the order written, first the long array and then the int.
                // createLongArray gives null when the sender wrote a null array, so setPlaylistAt
                // can receive null.
                setPlaylistAt(data.createLongArray(), data.readInt());
                // Void methods still write the no-exception header; the sender reads it to learn
                // the call finished, and would misread the reply without it.
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean success = isPlaying();
                reply.writeNoException();
                // Booleans travel as ints, true as 1 and false as 0, matching the argument cases
                // here, which read any nonzero int as true.
                reply.writeInt((success) ? 1 : 0);
                return true;
            }
            case 3: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                pause();
                // No result follows the header for commands such as pause, so the reply holds only
                // the no-exception marker.
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                play();
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                prev();
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                next();
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                stop();
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // Code 8 replies with getDuration's value and code 9 with getPosition's; the reply
                // holds only the long, so the code alone tells the sender which one it got.
                long position = getDuration();
                reply.writeNoException();
                reply.writeLong(position);
                return true;
            }
            case 9: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                long duration = getPosition();
                reply.writeNoException();
                reply.writeLong(duration);
                return true;
            }
            case 10: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // seekTo takes its target from a single long in the request, and its own long
                // return value is written back, so the sender gets a number even for a seek.
                long duration = seekTo(data.readLong());
                reply.writeNoException();
                reply.writeLong(duration);
                return true;
            }
            case 11: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                String title = getTrackTitle();
                reply.writeNoException();
                // writeString accepts null, writing a -1 length that readString turns back into
                // null, so a missing title crosses the binder as null rather than an empty string.
                reply.writeString(title);
                return true;
            }
            case 12: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                String name = getAlbumName();
                reply.writeNoException();
                reply.writeString(name);
                return true;
            }
            case 13: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                long id = getAlbumId();
                reply.writeNoException();
                reply.writeLong(id);
                return true;
            }
            case 14: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                String name = getArtistName();
                reply.writeNoException();
                reply.writeString(name);
                return true;
            }
            case 15: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                String path = getFilePath();
                reply.writeNoException();
                reply.writeString(path);
                return true;
            }
            case 16: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                long id = getCurrentTrackId();
                reply.writeNoException();
                reply.writeLong(id);
                return true;
            }
            case 17: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // A boolean argument arrives as an int and any nonzero value counts as true, e.g.
                // 1 and 2 both call setLooping(true) while only 0 calls setLooping(false).
                setLooping(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 18: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean result = isLooping();
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 19: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The int is passed through with no range check here, so any value the sender
                // writes reaches setPlayMode unchanged.
                setPlayMode(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 20: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                int result = getPlayMode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 21: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                int mode = getQueuePosition();
                reply.writeNoException();
                reply.writeInt(mode);
                return true;
            }
            case 22: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                long[] ids = getQueueIds();
                reply.writeNoException();
                // writeLongArray writes the length followed by each element, or -1 alone for a
                // null array, which the sender decodes back to null.
                reply.writeLongArray(ids);
                return true;
            }
            case 23: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                setPlaylist(data.createLongArray());
                reply.writeNoException();
                return true;
            }
            case 24: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                setPlaylistId(data.readLong());
                reply.writeNoException();
                return true;
            }
            case 25: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                long id = getPlaylistId();
                reply.writeNoException();
                reply.writeLong(id);
                return true;
            }
            case 26: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                setResumeFlag((data.readInt() != 0));
                reply.writeNoException();
                return true;
            }
            case 27: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean result = getResumeFlag();
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 28: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The single long read here is the only argument playTrack gets; nothing is
                // returned beyond the header.
                playTrack(data.readLong());
                reply.writeNoException();
                return true;
            }
            case 29: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // writeTypedList stores the count and then each element's own writeToParcel
                // output; the list is raw here, so the sender must rebuild the elements with the
                // CREATOR of whatever type getAllSongList puts in it.
                List ret = getAllSongList((data.readInt() != 0));
                reply.writeNoException();
                reply.writeTypedList(ret);
                return true;
            }
            case 30: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // readString yields null if the sender wrote null, and that null is handed to
                // getFolderSongList unchanged.
                List ret = getFolderSongList(data.readString());
                reply.writeNoException();
                reply.writeTypedList(ret);
                return true;
            }
            case 31: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The string is read before the int flag; if the sender wrote them in the other
                // order both values would be misread.
                List ret = getFolderSongListRecursive(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                reply.writeTypedList(ret);
                return true;
            }
            case 32: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                List ret = getPlaylistSongList(data.readLong());
                reply.writeNoException();
                reply.writeTypedList(ret);
                return true;
            }
            case 33: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The recent and favorite queries take one flag read as nonzero-is-true and reply
                // with the same typed-list framing as code 29.
                List ret = getRecentSongList((data.readInt() != 0));
                reply.writeNoException();
                reply.writeTypedList(ret);
                return true;
            }
            case 34: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                List ret = getFavoriteSongList((data.readInt() != 0));
                reply.writeNoException();
                reply.writeTypedList(ret);
                return true;
            }
            case 35: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // createStringArrayList reads a count and that many strings, giving null for a
                // null list, which deleteFromDatabase then receives.
                deleteFromDatabase(data.createStringArrayList());
                reply.writeNoException();
                return true;
            }
            case 36: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean result = hasRecentEntry(data.readLong());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 37: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The boolean from recordRecentPlay is sent back as 1 or 0 after the header, like
                // every boolean result in this switch.
                boolean result = recordRecentPlay(data.readLong());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 38: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The long id comes before the long array; both reach removeFromPlaylist in that
                // order, and its boolean result comes back as 1 or 0.
                boolean result = removeFromPlaylist(data.readLong(), data.createLongArray());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 39: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                PlayListInfo ret = getPlayListInfo(data.readString());
                reply.writeNoException();
                // A nullable parcelable is framed with a marker int: 1 followed by the object's
                // fields, or 0 alone for null, so the sender reads the marker before deciding
                // whether to create a PlayListInfo.
                if (ret != null) {
                    reply.writeInt(1);
                    // Flag 1 equals Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling
                    // writeToParcel the object is being written as a return value.
                    ret.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 40: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // Same argument layout as code 38: the long id first, then the long array.
                boolean result = addToPlaylist(data.readLong(), data.createLongArray());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 41: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                List ret = getAlbumNames();
                reply.writeNoException();
                // writeStringList stores the count and then each string, so these names travel as
                // plain strings rather than parcelables.
                reply.writeStringList(ret);
                return true;
            }
            case 42: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // scanMedia runs on the binder thread before the reply is written, so a sender
                // waiting on this transaction blocks until it returns.
                scanMedia();
                reply.writeNoException();
                return true;
            }
            case 43: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The long is read before the string, matching the parameter order of
                // renamePlaylist.
                renamePlaylist(data.readLong(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 44: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // createTypedArrayList rebuilds each element through AudioFile.CREATOR, so the
                // sender must write a list of AudioFile with writeTypedList; any other element
                // layout would be misparsed.
                setFileList(data.createTypedArrayList(AudioFile.CREATOR));
                reply.writeNoException();
                return true;
            }
            case 45: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                List ret = getPlaylistInfos();
                reply.writeNoException();
                // The playlist queries use the same typed-list framing as the song lists above.
                reply.writeTypedList(ret);
                return true;
            }
            case 46: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                List ret = getPresetPlaylists();
                reply.writeNoException();
                reply.writeTypedList(ret);
                return true;
            }
            case 47: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean result = isListDirty();
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 48: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                setListDirty(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 49: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                refreshAll();
                reply.writeNoException();
                return true;
            }
            case 50: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                stopService();
                reply.writeNoException();
                return true;
            }
            case 51: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean result = refreshMediaManager();
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 52: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // setMuted gets its flag the same way as the other setters, with any nonzero int
                // read as true.
                setMuted((data.readInt() != 0));
                reply.writeNoException();
                return true;
            }
            case 53: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                int mode = getNumberOfBands();
                reply.writeNoException();
                reply.writeInt(mode);
                return true;
            }
            case 54: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                int[] array = getBandLevelRange();
                reply.writeNoException();
                // writeIntArray uses the same length-then-elements layout as writeLongArray, with
                // -1 alone for null.
                reply.writeIntArray(array);
                return true;
            }
            case 55: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // One int in, one int out; the argument goes to getCenterFreq unchanged.
                int audioId = getCenterFreq(data.readInt());
                reply.writeNoException();
                reply.writeInt(audioId);
                return true;
            }
            case 56: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The three ints are read left to right, so they reach adjustVolume in the order
                // the sender wrote them; a reorder on either side would shift every value.
                boolean result = adjustVolume(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 57: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                int id = getVolume(data.readInt());
                reply.writeNoException();
                reply.writeInt(id);
                return true;
            }
            case 58: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // The first int read becomes the first parameter of setBandLevel and the second
                // int the second.
                setBandLevel(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 59: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                int pos = getBandLevel(data.readInt());
                reply.writeNoException();
                reply.writeInt(pos);
                return true;
            }
            case 60: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean result = isEqualizerFailed();
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 61: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean result = isEqualizerEnabled();
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 62: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                boolean result = isEqualizerSupported();
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 63: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                initEqualizer();
                reply.writeNoException();
                return true;
            }
            case 64: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                // Like codes 47 and 48, this pair carries one flag each way, written as 1 or 0 and
                // read back as nonzero-is-true.
                boolean result = getNeedsRefresh();
                reply.writeNoException();
                reply.writeInt((result) ? 1 : 0);
                return true;
            }
            case 65: {
                data.enforceInterface("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlaybackService");
                setNeedsRefresh(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
        }
        // Codes with no case above go to Binder.onTransact, which handles the framework's own
        // system codes and returns false for the rest.
        return super.onTransact(code, data, reply, flags);
    }
}
