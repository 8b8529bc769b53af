/*
 * Declares a cross-process music data API over Android Binder and carries both ends of it. A
 * client gets an implementation through Stub.asInterface. In-process callers receive the service
 * object itself, and remote callers receive a Proxy that packs each call's arguments into a Parcel
 * with a transaction code. The Proxy sends the Parcel through Binder.transact and unpacks the
 * reply. On the service side, Stub.onTransact reads the same values in the same order, calls the
 * abstract method a subclass supplies and writes the result back. The Proxy's literal codes, the
 * TRANSACTION_ constants and the onTransact cases must stay equal, and the write and read order of
 * each call's values must match.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.List;

/**
 * Every method declares RemoteException because a call made through the Proxy crosses a process
 * boundary and can fail in transit, or can rethrow an exception that the service side reported in
 * its reply.
 */
public interface IMusicDataService extends IInterface {
    /**
     * On the wire isSort travels as an int, 1 for true and 0 for false, under transaction code 1.
     */
    List<PlayListInfo> getAllPlayListInfos(boolean isSort) throws RemoteException;

    List<PlayListInfo> getCustomPlayListInfos(String columns) throws RemoteException;

    /**
     * The columns string is written before the isSort flag, and onTransact case 3 reads them in
     * that same order.
     */
    List<PlayListInfo> getPlayListInfos(String columns, boolean isSort) throws RemoteException;

    void deleteFile(String path, int fileType) throws RemoteException;

    List<AudioFile> getPlayListFiles(long playListId) throws RemoteException;

    /**
     * The result can be null, which is sent as a leading int 0 with no object following it.
     */
    PlayListInfo getPlayListInfo(long playListId) throws RemoteException;

    List<AudioFile> getRecentAddedMusics(boolean isSort) throws RemoteException;

    List<AudioFile> getAllAudio(boolean isSort) throws RemoteException;

    void deleteAudioFiles(List<String> fileIds, String fileType) throws RemoteException;

    void deleteFiles(List<String> fileIds, int fileType) throws RemoteException;

    /**
     * The callback crosses the process boundary as a binder object rather than as data, and a null
     * callback is written as a null binder.
     */
    void deletePlayLists(List<String> playListIds, IDataCallBacker callBack) throws RemoteException;

    boolean isFileInRecentPlayList(long fileId) throws RemoteException;

    boolean addToRecentPlayList(long fileId) throws RemoteException;

    /**
     * The file ids travel as a long array, and the int 1 or 0 in the reply becomes the returned
     * boolean.
     */
    boolean savePlayList(long playlist_id, long[] file_ids) throws RemoteException;

    /**
     * A null result is encoded the same way as for getPlayListInfo, as a leading 0 marker with no
     * FileInfo after it.
     */
    FileInfo newPlayList(String name) throws RemoteException;

    boolean deleteFromPlayList(long playListId, long[] fileIds) throws RemoteException;

    List<String> getOneAudio() throws RemoteException;

    void hidePlayList(long playListId) throws RemoteException;

    List<PlayListInfo> getHidePlayListAfter() throws RemoteException;

    void showForHideList(long playListId) throws RemoteException;

    void saveSortAllAudio() throws RemoteException;

    void quitRefresh() throws RemoteException;

    /**
     * Stub is the service-side base: a subclass implements the interface methods, and Binder
     * delivers incoming calls to onTransact, which decodes them and invokes those methods.
     */
    abstract class Stub extends Binder implements com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService {
        /**
         * The proxy writes this token at the head of every request, and enforceInterface on the
         * service side checks it, so both ends must use the identical string.
         */
        private static final String DESCRIPTOR = "com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService";
        /**
         * The Proxy methods pass these values as bare literals, and onTransact mixes literals and
         * these constants as case labels, so a renumbering has to touch all three places.
         */
        static final int TRANSACTION_getAllPlayListInfos = 1;
        static final int TRANSACTION_getCustomPlayListInfos = 2;
        static final int TRANSACTION_getPlayListInfos = 3;
        static final int TRANSACTION_deleteFile = 4;
        static final int TRANSACTION_getPlayListFiles = 5;
        static final int TRANSACTION_getPlayListInfo = 6;
        static final int TRANSACTION_getRecentAddedMusics = 7;
        static final int TRANSACTION_getAllAudio = 8;
        static final int TRANSACTION_deleteAudioFiles = 9;
        static final int TRANSACTION_deleteFiles = 10;
        static final int TRANSACTION_deletePlayLists = 11;
        static final int TRANSACTION_isFileInRecentPlayList = 12;
        static final int TRANSACTION_addToRecentPlayList = 13;
        static final int TRANSACTION_savePlayList = 14;
        static final int TRANSACTION_newPlayList = 15;
        static final int TRANSACTION_deleteFromPlayList = 16;
        static final int TRANSACTION_getOneAudio = 17;
        static final int TRANSACTION_hidePlayList = 18;
        static final int TRANSACTION_getHidePlayListAfter = 19;
        static final int TRANSACTION_showForHideList = 20;
        static final int TRANSACTION_saveSortAllAudio = 21;
        static final int TRANSACTION_quitRefresh = 22;

        private static class Proxy implements com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService {
            /**
             * mRemote is the remote binder that every request is sent through; it is set once in
             * the constructor and never reassigned.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * asBinder returns the wrapped remote binder, so passing a Proxy into another Binder
             * call hands over the underlying service reference.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The descriptor returned here is the same token that each request is stamped with.
             */
            public String getInterfaceDescriptor() {
                return com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR;
            }

            /**
             * Every Proxy method follows the same shape: it obtains two parcels, writes the token
             * and the arguments, transacts, checks for a remote exception, reads the result and
             * recycles both parcels.
             */
            public List<PlayListInfo> getAllPlayListInfos(boolean isSort) throws RemoteException {
                int i;
                // The parcels come from a shared pool, so they must be handed back with recycle
                // and must not be used afterwards.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token has to be the first thing written, because enforceInterface on the
                    // other side reads it before any argument.
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    // For example, isSort=true is written as 1, and case 1 turns any nonzero int
                    // back into true.
                    if (isSort) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    _data.writeInt(i);
                    // Flags of 0 make this a two-way call, so the thread blocks until the service
                    // has written its reply; the boolean that transact returns is not checked.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // readException consumes the status header that writeNoException put there,
                    // and rethrows the exception if the service reported one, so the result is
                    // read only after a successful call.
                    _reply.readException();
                    // If the service wrote a null list, the reply carries a -1 length, and
                    // createTypedArrayList returns null instead of an empty list.
                    List<PlayListInfo> _result = _reply.createTypedArrayList(PlayListInfo.CREATOR);
                    return _result;
                } finally {
                    // The reply and the request are recycled in the finally block, so they go back
                    // to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<PlayListInfo> getCustomPlayListInfos(String columns) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    // A null columns string is allowed and reaches the service as null.
                    _data.writeString(columns);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    List<PlayListInfo> _result = _reply.createTypedArrayList(PlayListInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<PlayListInfo> getPlayListInfos(String columns, boolean isSort) throws RemoteException {
                // The flag starts at 0, so only a true isSort changes what is written.
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeString(columns);
                    if (isSort) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    List<PlayListInfo> _result = _reply.createTypedArrayList(PlayListInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void deleteFile(String path, int fileType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeString(path);
                    // The path is written before fileType, the order in which case 4 reads them.
                    _data.writeInt(fileType);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<AudioFile> getPlayListFiles(long playListId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    // The playlist id goes out as a 64-bit long, and case 5 reads it with
                    // readLong.
                    _data.writeLong(playListId);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    List<AudioFile> _result = _reply.createTypedArrayList(AudioFile.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public PlayListInfo getPlayListInfo(long playlistid) throws RemoteException {
                PlayListInfo _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeLong(playlistid);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    // A leading 0 means the service returned null; any other value means a
                    // PlayListInfo follows and is rebuilt through its CREATOR.
                    if (_reply.readInt() != 0) {
                        _result = (PlayListInfo) PlayListInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<AudioFile> getRecentAddedMusics(boolean isSort) throws RemoteException {
                int i;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    if (isSort) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    _data.writeInt(i);
                    // Code 7 routes to getRecentAddedMusics in onTransact; apart from that code,
                    // the body is the same as getAllAudio.
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    List<AudioFile> _result = _reply.createTypedArrayList(AudioFile.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<AudioFile> getAllAudio(boolean isSort) throws RemoteException {
                int i;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    if (isSort) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    _data.writeInt(i);
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    List<AudioFile> _result = _reply.createTypedArrayList(AudioFile.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Here fileType is sent as a String, while deleteFiles sends it as an int, and the two
             * are kept apart by codes 9 and 10.
             */
            public void deleteAudioFiles(List<String> fileIds, String fileType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    // writeStringList also handles a null list, which case 9 reads back as null
                    // through createStringArrayList.
                    _data.writeStringList(fileIds);
                    _data.writeString(fileType);
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void deleteFiles(List<String> fileIds, int fileType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeStringList(fileIds);
                    _data.writeInt(fileType);
                    this.mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void deletePlayLists(List<String> playListIds, IDataCallBacker callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeStringList(playListIds);
                    // A null callback is sent as a null binder, and otherwise its binder is sent,
                    // so the service can call back into this process through it.
                    _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    this.mRemote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isFileInRecentPlayList(long fileid) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeLong(fileid);
                    this.mRemote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    // The service encodes the boolean as 1 or 0, and any nonzero value reads as
                    // true.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean addToRecentPlayList(long fileid) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeLong(fileid);
                    this.mRemote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The playlist id must be written before the id array, because case 14 reads readLong
             * and then createLongArray in that order.
             */
            public boolean savePlayList(long playlist_id, long[] file_ids) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeLong(playlist_id);
                    // writeLongArray writes a length followed by the elements, and a null array is
                    // written as a -1 length and comes back as null.
                    _data.writeLongArray(file_ids);
                    this.mRemote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public FileInfo newPlayList(String name) throws RemoteException {
                FileInfo _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeString(name);
                    this.mRemote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    // This uses the same null marker scheme as getPlayListInfo, but the object is
                    // rebuilt with the FileInfo CREATOR.
                    if (_reply.readInt() != 0) {
                        _result = (FileInfo) FileInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * palylistid is written before fileids to match the read order in case 16, and the
             * boolean result uses the 1 or 0 encoding.
             */
            public boolean deleteFromPlayList(long palylistid, long[] fileids) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeLong(palylistid);
                    _data.writeLongArray(fileids);
                    this.mRemote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<String> getOneAudio() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    this.mRemote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    // The reply holds a plain string list, read with createStringArrayList to
                    // mirror writeStringList in the service's handler.
                    List<String> _result = _reply.createStringArrayList();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * This call has no return value, but it still waits for the reply so that an exception
             * on the service side reaches the caller through readException.
             */
            public void hidePlayList(long playListId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeLong(playListId);
                    this.mRemote.transact(18, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * This call sends only the token, and the list comes back with the same typed-list
             * encoding as getAllPlayListInfos.
             */
            public List<PlayListInfo> getHidePlayListAfter() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    this.mRemote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    List<PlayListInfo> _result = _reply.createTypedArrayList(PlayListInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The playlist id is the only argument; it is sent as a long under code 20.
             */
            public void showForHideList(long playListId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _data.writeLong(playListId);
                    this.mRemote.transact(20, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The request carries only the interface token, so the call is identified solely by
             * code 21.
             */
            public void saveSortAllAudio() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    this.mRemote.transact(21, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The request carries only the interface token, and the call completes once the
             * service has acknowledged it with no exception.
             */
            public void quitRefresh() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    this.mRemote.transact(22, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * attachInterface registers this object under the descriptor, so queryLocalInterface in
         * the same process returns it and asInterface skips the Proxy.
         */
        public Stub() {
            attachInterface(this, com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
        }

        /**
         * asInterface turns a binder received from the platform into an interface the caller can
         * use, choosing between the local object and a new Proxy.
         */
        public static com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process and
            // was attached under the same descriptor.
            IInterface iin = obj.queryLocalInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
            // When no local object exists, or it does not implement this interface, every call is
            // routed through a Proxy over the binder.
            if (iin == null || !(iin instanceof com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService)) {
                return new com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.Proxy(obj);
            }
            // The local object is returned as it is, so in-process calls go straight to the
            // implementation with no parceling.
            return (com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService) iin;
        }

        /**
         * The Stub is itself a Binder, so it is its own binder object.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * onTransact decodes one request per call by its code, runs the matching method on this
         * object, writes the reply and returns true; unknown codes fall through to Binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // z is the shared scratch boolean for both decoded flags and results; it starts false
            // on every call, and each case sets it at most once.
            boolean z = false;
            List<PlayListInfo> _result;
            String _arg0;
            List<AudioFile> _result2;
            String _arg1;
            int _arg12;
            boolean _result3;
            switch (code) {
                case 1:
                    // Every data-carrying case first checks the token that the proxy wrote, before
                    // it reads any argument.
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    if (data.readInt() != 0) {
                        z = true;
                    }
                    // For example, a request whose int is 1 sets z to true and calls
                    // getAllPlayListInfos(true).
                    _result = getAllPlayListInfos(z);
                    // The status header is written before the result, matching the proxy, which
                    // calls readException before it reads the result.
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                case 2:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _result = getCustomPlayListInfos(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                case 3:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _arg0 = data.readString();
                    if (data.readInt() != 0) {
                        z = true;
                    }
                    _result = getPlayListInfos(_arg0, z);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                case 4:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _arg0 = data.readString();
                    // The string is read before the int, the same order in which deleteFile in the
                    // Proxy writes them.
                    _arg12 = data.readInt();
                    deleteFile(_arg0, _arg12);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _result2 = getPlayListFiles(data.readLong());
                    reply.writeNoException();
                    reply.writeTypedList(_result2);
                    return true;
                case 6:
                    PlayListInfo _result4;
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _result4 = getPlayListInfo(data.readLong());
                    reply.writeNoException();
                    // A non-null result is marked with 1 before its fields, and a null result is
                    // marked with 0 alone.
                    if (_result4 != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells the
                        // object that it is being written as a method's return value.
                        _result4.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 7:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    if (data.readInt() != 0) {
                        z = true;
                    }
                    _result2 = getRecentAddedMusics(z);
                    reply.writeNoException();
                    reply.writeTypedList(_result2);
                    return true;
                case 8:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    if (data.readInt() != 0) {
                        z = true;
                    }
                    _result2 = getAllAudio(z);
                    reply.writeNoException();
                    reply.writeTypedList(_result2);
                    return true;
                case 9:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    // The string list is read first and the fileType string second, mirroring
                    // deleteAudioFiles in the Proxy.
                    List<String> _arg03 = data.createStringArrayList();
                    _arg1 = data.readString();
                    deleteAudioFiles(_arg03, _arg1);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    List<String> _arg04 = data.createStringArrayList();
                    _arg12 = data.readInt();
                    deleteFiles(_arg04, _arg12);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    List<String> _arg05 = data.createStringArrayList();
                    // The binder that the proxy sent is converted back into a callback interface
                    // through IDataCallBacker.Stub.asInterface before the call.
                    IDataCallBacker _arg13 = com.elrilia.nextlauncher.widget.music.musicwidget.data.IDataCallBacker.Stub.asInterface(data.readStrongBinder());
                    deletePlayLists(_arg05, _arg13);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _result3 = isFileInRecentPlayList(data.readLong());
                    reply.writeNoException();
                    // z is still false here, so it ends up equal to the result, which goes out as
                    // 1 or 0.
                    if (_result3) {
                        z = true;
                    }
                    reply.writeInt(z ? 1 : 0);
                    return true;
                case 13:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _result3 = addToRecentPlayList(data.readLong());
                    reply.writeNoException();
                    if (_result3) {
                        z = true;
                    }
                    reply.writeInt(z ? 1 : 0);
                    return true;
                case 14:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    // Java evaluates arguments from left to right, so readLong consumes the
                    // playlist id before createLongArray reads the array, which matches the
                    // proxy's write order.
                    _result3 = savePlayList(data.readLong(), data.createLongArray());
                    reply.writeNoException();
                    if (_result3) {
                        z = true;
                    }
                    reply.writeInt(z ? 1 : 0);
                    return true;
                case 15:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    // The new FileInfo is written with the same 1 or 0 null marker that
                    // newPlayList in the Proxy expects.
                    FileInfo _result5 = newPlayList(data.readString());
                    reply.writeNoException();
                    if (_result5 != null) {
                        reply.writeInt(1);
                        _result5.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 16:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _result3 = deleteFromPlayList(data.readLong(), data.createLongArray());
                    reply.writeNoException();
                    if (_result3) {
                        z = true;
                    }
                    reply.writeInt(z ? 1 : 0);
                    return true;
                // From here the labels are the named constants; they equal the literals 17 to 22
                // used by the Proxy.
                case TRANSACTION_getOneAudio:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    List<String> _result6 = getOneAudio();
                    reply.writeNoException();
                    reply.writeStringList(_result6);
                    return true;
                case TRANSACTION_hidePlayList:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    hidePlayList(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getHidePlayListAfter:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    _result = getHidePlayListAfter();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                case TRANSACTION_showForHideList:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    showForHideList(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_saveSortAllAudio:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    saveSortAllAudio();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_quitRefresh:
                    data.enforceInterface(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    quitRefresh();
                    reply.writeNoException();
                    return true;
                // This code is the platform's IBinder.INTERFACE_TRANSACTION; it answers with the
                // descriptor and, unlike the other cases, reads no token.
                case 1598968902:
                    reply.writeString(com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService.Stub.DESCRIPTOR);
                    return true;
                default:
                    // Any other code goes to Binder's default handling, which deals with the
                    // framework's own codes and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
