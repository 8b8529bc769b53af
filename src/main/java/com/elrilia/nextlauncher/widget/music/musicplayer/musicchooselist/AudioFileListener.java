/*
 * Receives audio file events from a list; FavoriteClickListener calls onFileAdded and
 * onFileRemoved when a row's favorite flag is toggled.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;

public abstract interface AudioFileListener
{
  public abstract void onFileAdded(AudioFile paramAudioFile);

  public abstract void onFileChanged(AudioFile paramAudioFile, int paramInt);

  public abstract void onFileRemoved(AudioFile paramAudioFile);
}
