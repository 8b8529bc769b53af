/*
 * Rebuilds PlayListInfo objects from a Parcel through the PlayListInfo(Parcel) constructor, and
 * makes typed arrays of the requested size.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds PlayListInfo entries, used by PlayListInfo.CREATOR.
 */
class PlayListInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new PlayListInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new PlayListInfo[size];
    }
}
