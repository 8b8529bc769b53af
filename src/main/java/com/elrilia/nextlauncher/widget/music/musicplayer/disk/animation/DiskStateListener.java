/*
 * Callback pair notified when a disk starts and when it stops.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

public interface DiskStateListener {

	public abstract void onDiskStart();
	public abstract void onDiskStop();
}
