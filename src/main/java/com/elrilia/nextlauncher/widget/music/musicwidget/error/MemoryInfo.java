/*
 * A plain holder for a single total memory figure.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.error;

/**
 * The device's memory as TotalMemoryThread reads it from /proc/meminfo, in kB.
 */
class MemoryInfo {
    long totalMemory;
}
