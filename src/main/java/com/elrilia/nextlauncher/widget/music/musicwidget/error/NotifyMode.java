/*
 * Package-private enumeration of three notification modes, with no fields or behaviour.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.error;

enum NotifyMode {
    SILENT,
    NOTIFICATION,
    TOAST;
}
