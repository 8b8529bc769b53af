/*
 * Parcelable creator behind AudioFile.CREATOR: createFromParcel rebuilds an AudioFile through its
 * Parcel constructor, and newArray allocates an AudioFile array of the requested size.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.os.Parcel;
import android.os.Parcelable;

class AudioFileCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readAudioFile(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public AudioFile readAudioFile(Parcel in) {
        return new AudioFile(in);
    }

    public AudioFile[] createArray(int size) {
        return new AudioFile[size];
    }
}
