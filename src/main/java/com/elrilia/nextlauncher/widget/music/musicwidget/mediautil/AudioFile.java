/*
 * Audio track entity built from a MediaStore audio row, optionally filled in from MP3 ID3 tags,
 * and passed between components as a Parcelable. getMySelfInfo reads every field straight from the
 * cursor. getInfo lets FileInfo.init fill the common fields, then prefers ID3v2 tags, then ID3v1
 * tags, over cursor columns. decodingMusic re-reads the tags into an existing instance. Both
 * cursor factories return null for tracks shorter than 45 seconds, and getMySelfInfo and
 * decodingMusic also return null when no file exists at the path.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.farng.mp3.MP3File;
import org.farng.mp3.id3.AbstractID3v2;
import org.farng.mp3.id3.ID3v1;

import java.io.File;

public class AudioFile extends FileInfo {

    public long duration; //in milliseconds

    public String album;

    public int albumId;

    public String displayName;

    public String author;

    public boolean mIsEditMode;

    public boolean mSelected;

    public boolean mIsPlaying;

    public long playTime = 0L;


    /**
     * ZERO is the Parcel encoding of true that isTrueOrFalse checks against.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;
    /**
     * NUM_45 * NUM_1000 = 45000 ms is the shortest duration that getMySelfInfo and getInfo accept.
     */
    public static final int NUM_1000 = 1000;
    public static final int NUM_45 = 45;
    public static final int NUM_6000 = 6000;

    public AudioFile() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the superclass part first, then duration,
     * album, albumId, displayName, author, the three flags and playTime. Any mismatch shifts every
     * later read.
     */
    public AudioFile(Parcel in) {
        super(in);
        duration = in.readLong();
        album = in.readString();
        albumId = in.readInt();
        displayName = in.readString();
        author = in.readString();
        mIsEditMode = isTrueOrFalse(in);
        mSelected = isTrueOrFalse(in);
        mIsPlaying = isTrueOrFalse(in);
        playTime = in.readLong();
    }

    /**
     * Required by the Parcelable contract. PlayListInfo also uses it to decode its nested list of
     * AudioFile objects.
     */
    public static final Parcelable.Creator CREATOR = new AudioFileCreator();

    public String getTitle() {
        return displayName;
    }

    public long getModifiedDate() {
        return createDate;
    }

    public long getPlayTime() {
        return playTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
        dest.writeString(album);
        dest.writeInt(albumId);
        dest.writeString(displayName);
        dest.writeString(author);
        isZeroOrOne(mIsEditMode, dest);
        isZeroOrOne(mSelected, dest);
        isZeroOrOne(mIsPlaying, dest);
        dest.writeLong(playTime);
    }

    @Override
    public int describeContents() {
        // Defers to FileInfo rather than returning a fixed value.
        return super.describeContents();
    }

    /**
     * Encodes true as 0 and false as 1, the reverse of the usual convention. For example,
     * mSelected = true writes 0, which isTrueOrFalse reads back as true. Both methods must change
     * together, or parcelled flags flip.
     */
    public void isZeroOrOne(boolean isZeroOrOne, Parcel dest) {
        if (isZeroOrOne) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
        }
    }

    public boolean isTrueOrFalse(Parcel in) {
        int isTrueOrFalse = in.readInt();
        // Only 0 means true; 1 or any other value reads as false.
        if (isTrueOrFalse == ZERO) {
            return true;
        }
        return false;
    }

    /**
     * Fills each field directly from the cursor's current row. Returns null when the cursor is
     * null, the file is missing or the track is too short.
     */
    public static AudioFile getMySelfInfo(Cursor cursor) {
        AudioFile file = null;
        if (cursor != null) {
            file = new AudioFile();
            file.dbId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String tmp = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            // A null or empty DATA value becomes an empty path; otherwise surrounding whitespace
            // is dropped.
            if (TextUtils.isEmpty(tmp)) {
                file.fullFilePath = "";
            } else {
                file.fullFilePath = tmp.trim();
            }
            // Existence is tested on the untrimmed value. A null path becomes new File(""), which
            // does not exist, so such rows are rejected.
            File tempFile = new File(tmp == null ? "" : tmp);
            if (!tempFile.exists()) {
                return null;
            }
            long duration = CursorHelper.getLong(cursor, MediaStore.Audio.Media.DURATION);
            // 45 * 1000 = 45000 ms: a 30000 ms clip returns null, while a 45000 ms track passes.
            if (duration < NUM_45 * NUM_1000) {
                return null;
            }
            String displayName = cursor
                    .getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            if (TextUtils.isEmpty(displayName)) {
                file.fileName = "";
            } else {
                file.fileName = displayName.trim();
            }
            file.fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            file.createDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
            file.modifiedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
            file.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String author = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            if (TextUtils.isEmpty(author)) {
                file.author = "";
            } else {
                file.author = author.trim();
            }
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            if (TextUtils.isEmpty(album)) {
                file.album = "";
            } else {
                file.album = album.trim();
            }
            file.albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String mimeType = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
            if (TextUtils.isEmpty(mimeType)) {
                file.mimeType = "";
            } else {
                file.mimeType = mimeType.trim();
            }
            // The TITLE column becomes displayName, which getTitle returns; the DISPLAY_NAME
            // column went into fileName above.
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            if (TextUtils.isEmpty(title)) {
                file.displayName = "";
            } else {
                file.displayName = title.trim();
            }
        }
        return file;
    }

    /**
     * Returns null for a null cursor, a failed init or a track under 45000 ms. Otherwise it
     * resolves album, title and artist from tags, with cursor fallbacks.
     */
    public static AudioFile getInfo(Cursor cursor) {
        if (cursor != null) {
            AudioFile file = new AudioFile();

            boolean bSuccess = file.init(cursor);
            if (bSuccess) {
                long duration = CursorHelper.getLong(cursor, MediaStore.Audio.Media.DURATION);
                if (duration < NUM_45 * NUM_1000) {
                    return null;
                } else {
                    file.duration = duration;
                }
            } else {
                return null;
            }

            file.albumId = CursorHelper.getInt(cursor, MediaStore.Audio.Media.ALBUM_ID);

            MP3File audioFile = null;
            // Any exception while opening the file as MP3 is printed and leaves audioFile null, so
            // only the cursor columns are used.
            try {
                audioFile = new MP3File(file.fullFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (audioFile != null) {
                ID3v1 audioHeader = audioFile.getID3v1Tag();
                AbstractID3v2 tagFile = audioFile.getID3v2Tag();
                // ID3v2 wins when present and is the only tag source for the album; the ID3v1
                // branch sets artist and title only.
                if (tagFile != null) {
                    file.author = tagFile.getLeadArtist();
                    file.album = tagFile.getAlbumTitle();
                    file.displayName = tagFile.getSongTitle();
                } else {
                    if (audioHeader != null) {
                        file.author = audioHeader.getArtist();
                        file.displayName = audioHeader.getTitle();
                    }
                }
            }

            // A tag value that is null, or blank after trimming, is replaced by the MediaStore
            // column, or by "" if that is empty too.
            if (file.album == null || file.album.toString().trim().length() < 1) {
                String album = CursorHelper.getString(cursor, MediaStore.Audio.Media.ALBUM);
                if (TextUtils.isEmpty(album)) {
                    file.album = "";
                } else {
                    file.album = album;
                }
            }

            if (file.displayName == null || file.displayName.toString().trim().length() < 1) {
                String title = CursorHelper.getString(cursor, MediaStore.Audio.Media.TITLE);
                if (TextUtils.isEmpty(title)) {
                    file.displayName = "";
                } else {
                    file.displayName = title;
                }
            }

            if (file.author == null || file.author.toString().trim().length() < 1) {
                String author = CursorHelper.getString(cursor, MediaStore.Audio.Media.ARTIST);
                if (TextUtils.isEmpty(author)) {
                    file.author = "";
                } else {
                    file.author = author;
                }
            }

            // Each fallback block above leaves its field non-null, so these trims cannot throw on
            // null.
            file.album = file.album.trim();
            file.displayName = file.displayName.trim();
            file.author = file.author.trim();

            // Derived fields: alias mirrors the title, uri and thumbnailPath mirror the path, and
            // thumbnailId is the MediaStore row id.
            file.alias = file.displayName;
            file.uri = file.fullFilePath;
            file.thumbnailId = file.dbId;
            file.thumbnailPath = file.fullFilePath;
            return file;
        }

        return null;
    }

    /**
     * Re-reads the tags into the given instance and returns that same instance. It returns null
     * only when no file exists at its fullFilePath.
     */
    public static AudioFile decodingMusic(AudioFile audioInfo) {
        AudioFile file = null;
        File localFileExist = new File(audioInfo.fullFilePath);
        if (!localFileExist.exists()) {
            return null;
        }
        MP3File audioFile = null;
        try {
            audioFile = new MP3File(audioInfo.fullFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (audioFile != null) {
            ID3v1 audioHeader = audioFile.getID3v1Tag();
            AbstractID3v2 tagFile = audioFile.getID3v2Tag();
            if (tagFile != null) {
                audioInfo.author = tagFile.getLeadArtist();
                audioInfo.album = tagFile.getAlbumTitle();
                audioInfo.displayName = tagFile.getSongTitle();

            } else {
                if (audioHeader != null) {
                    audioInfo.author = audioHeader.getArtist();
                    audioInfo.displayName = audioHeader.getTitle();
                }
            }
        }
        // The tag values have already overwritten the fields, so a tag returning null replaces any
        // earlier value with "unknow". A whitespace-only value is non-empty for TextUtils.isEmpty
        // and is kept untrimmed, so "  " stays "  ".
        if (audioInfo.album == null || audioInfo.album.toString().trim().length() < 1) {
            String album = audioInfo.album;
            if (TextUtils.isEmpty(album)) {
                audioInfo.album = "unknow";
            } else {
                audioInfo.album = album;
            }
        }
        if (audioInfo.displayName == null || audioInfo.displayName.toString().trim().length() < 1) {
            String title = audioInfo.displayName;
            if (TextUtils.isEmpty(title)) {
                audioInfo.displayName = "unknow";
            } else {
                audioInfo.displayName = title;
            }
        }
        if (audioInfo.author == null || audioInfo.author.toString().trim().length() < 1) {
            String author = audioInfo.author;
            if (TextUtils.isEmpty(author)) {
                audioInfo.author = "unknow";
            } else {
                audioInfo.author = author;
            }
        }
        file = audioInfo;
        return file;
    }
}
