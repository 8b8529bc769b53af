/*
 * Holds one media file's metadata, filled either from a MediaStore cursor row by init or from a
 * Parcel written by writeToParcel. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order. count is not parceled, so it comes back as 0.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件信息实体: the MediaStore columns every file entry shares.
 */
public class FileInfo implements Parcelable {

    public int dbId;

    /**
     * The absolute path from the DATA column; filePath holds its parent directory.
     */
    public String fullFilePath;

    public String fileName;

    public long fileSize;

    /**
     * Both dates are copied as the cursor holds them: DATE_ADDED into createDate and DATE_MODIFIED
     * into modifiedDate.
     */
    public long createDate;

    public long modifiedDate;

    public String mimeType;

    public String alias;

    public String uri;

    public int thumbnailId;

    public String thumbnailPath;

    public String filePath;

    public int count;

    public FileInfo() {
    }

    public FileInfo(Parcel in) {
        dbId = in.readInt();
        fullFilePath = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        createDate = in.readLong();
        modifiedDate = in.readLong();
        mimeType = in.readString();
        alias = in.readString();
        uri = in.readString();
        thumbnailId = in.readInt();
        thumbnailPath = in.readString();
        filePath = in.readString();
    }

    /**
     * A raw Creator, so callers cast each created object back to FileInfo.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    /**
     * Reads the row at the cursor's position; false when the path is empty or no file is behind it.
     */
    public boolean init(Cursor cursor) {
        fullFilePath = CursorHelper.getString(cursor, MediaStore.Audio.Media.DATA);
        // This check runs before any other column is read. A rejected row changes only
        // fullFilePath and leaves every other field as it was.
        if (fullFilePath == null || !new File(fullFilePath).exists()) {
            return false;
        }
        dbId = CursorHelper.getInt(cursor, MediaStore.Audio.Media._ID);
        fileName = CursorHelper.getString(cursor, MediaStore.Audio.Media.DISPLAY_NAME);
        fileSize = CursorHelper.getLong(cursor, MediaStore.Audio.Media.SIZE);
        createDate = CursorHelper.getLong(cursor, MediaStore.Audio.Media.DATE_ADDED);
        modifiedDate = CursorHelper.getLong(cursor, MediaStore.Audio.Media.DATE_MODIFIED);
        mimeType = CursorHelper.getString(cursor, MediaStore.Audio.Media.MIME_TYPE);
        // For a path such as /music/a.mp3 this gives /music; a path with no separator gives null.
        filePath = new File(fullFilePath).getParent();
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dbId);
        dest.writeString(fullFilePath);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(createDate);
        dest.writeLong(modifiedDate);
        dest.writeString(mimeType);
        dest.writeString(alias);
        dest.writeString(uri);
        dest.writeInt(thumbnailId);
        dest.writeString(thumbnailPath);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
