/*
 * Callbacks for a chooser: cancel, selecting an item by index, and playing all.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

public abstract interface ChoosenActionListener
{
  public abstract void onCancel();

  public abstract void onItemSelected(int paramInt);

  public abstract void onPlayAll();
}
