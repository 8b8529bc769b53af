/*
 * Playlist entity that extends FileInfo with list metadata and a list of AudioFile tracks. create
 * turns rows of the playlist table, whose schema CREATETABLESQL builds from the column-name
 * constants, into instances and leaves files empty. The tracks travel only in the Parcel form,
 * after the metadata. Two playlists are equal when their ids match.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 播放列表信息实体
 */
public class PlayListInfo extends FileInfo {

    public long id; //play list id

    public int type; //play list type

    public String name; //play list name

    public long createListDate; //list in db created time

    public long updateDate; //last updated time

    public int isHide;

    /**
     * Raw list of AudioFile objects, held by neither the table schema nor create. Its initializer
     * runs before the Parcel constructor's body, so readTypedList has a list to append to.
     */
    public ArrayList files = new ArrayList();

    /**
     * Uses constants declared further down. This works because they are compile-time String
     * constants; if they were made non-final, they would read as null here. Result: "create table
     * playlisttable(id INTEGER, type INTEGER, name TEXT, cdate INTEGER, udate INTEGER, isneedhide
     * INTEGER );".
     */
    public static String CREATETABLESQL = "create table " + PlayListInfo.TABLENAME + "("
            + PlayListInfo.ID + " INTEGER, " + PlayListInfo.TYPE + " INTEGER, "
            + PlayListInfo.NAME + " TEXT, " + PlayListInfo.CDATE + " INTEGER, "
            + PlayListInfo.UDATE + " INTEGER, " + PlayListInfo.ISHIDE + " INTEGER );";

    /**
     * Type codes and the ID_ constants below are separate numberings: the my-love list has type 6
     * but id 5.
     */
    public static final int TYPE_ALL = 1;

    public static final int TYPE_ALBUMS = 7;

    public static final int TYPE_AUTHORS = 8;

    public static final int TYPE_RECENT_PLAY = 2;

    public static final int TYPE_RECENT_ADD = 3;

    public static final int TYPE_NEW = 5;

    public static final int TYPE_CUSTOM = 4;

    public static final int TYPE_MY_LOVE = 6;

    public static final String TABLENAME = "playlisttable";

    public static final String ID = "id";

    public static final String TYPE = "type";

    public static final String NAME = "name";

    public static final String CDATE = "cdate";

    public static final String UDATE = "udate";

    public static final String ISHIDE = "isneedhide";

    public static final int ID_ALL = 1;

    public static final int ID_RECENT_PLAY = 2;

    public static final int ID_RECENT_ADD = 3;

    public static final int ID_MY_LOVE = 5;

    public static final int ID_RECENT_NEW = 4;

    public PlayListInfo() {
    }

    public PlayListInfo(Parcel p) {
        super(p);
        id = p.readLong();
        type = p.readInt();
        name = p.readString();
        createListDate = p.readLong();
        updateDate = p.readLong();
        isHide = p.readInt();
        p.readTypedList(files, AudioFile.CREATOR);
    }

    /**
     * Maps the cursor's current row column by column; files stays empty and the inherited FileInfo
     * fields are left unset.
     */
    public static PlayListInfo create(Cursor cursor) {
        PlayListInfo bean = new PlayListInfo();
        bean.id = CursorHelper.getLong(cursor, ID);
        bean.type = CursorHelper.getInt(cursor, TYPE);
        bean.name = CursorHelper.getString(cursor, NAME);
        bean.createListDate = CursorHelper.getLong(cursor, CDATE);
        bean.updateDate = CursorHelper.getLong(cursor, UDATE);
        bean.isHide = CursorHelper.getInt(cursor, ISHIDE);
        return bean;
    }

    public static final Parcelable.Creator CREATOR = new PlayListInfoCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeLong(createListDate);
        dest.writeLong(updateDate);
        dest.writeInt(isHide);
        // Each AudioFile is written through its own writeToParcel and read back in the constructor
        // with AudioFile.CREATOR.
        dest.writeTypedList(files);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The list id alone decides equality, so two instances with different names but the same
        // id are equal.
        if (o instanceof PlayListInfo) {
            return id == ((PlayListInfo) o).id;
        }
        return super.equals(o);
    }

    public String getAlias() {
        return filePath;
    }

    public String getAlbum() {
        return filePath;
    }
}
