/*
 * Callbacks that receive a FileManageTask on addition and on removal, or when returning a result.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

public interface MediaCallback {
    void onAdded(FileManageTask task);

    void onRemoved(FileManageTask task);

    Object getResult(FileManageTask task);
}
