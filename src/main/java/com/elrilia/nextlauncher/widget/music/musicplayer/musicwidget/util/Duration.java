/*
 * A shared static stopwatch: getDuration returns the milliseconds since the last start() call, or
 * since the epoch before any call.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.util;

/**
 *	用于测试运行速度
 */
public class Duration {
	private static long start;
	
	public static void start() {
		start = System.currentTimeMillis();
	}
	
	public static long getDuration() {
		long temp = System.currentTimeMillis();
		return temp - start;
	}

}
