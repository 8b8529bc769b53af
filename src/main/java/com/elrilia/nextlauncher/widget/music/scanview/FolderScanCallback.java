/*
 * Called once for each path handed to the media scanner. Each added file is looked up in the media
 * store by its id, turned into an AudioFile and collected in matchedFiles. The callback that
 * brings decodeCount up to filePaths.size() closes the step and passes the collected files to
 * syncMediaToDb.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;

/**
 * Takes each file the media scanner has added into the scan's results; after the last one the
 * library is updated.
 */
class FolderScanCallback implements MediaScannerConnection.OnScanCompletedListener {
	final ScanView view;

	FolderScanCallback(ScanView scanView) {
		view = scanView;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// A null uri means the scanner added nothing for this path, but the path is still counted
		// below so the step can end.
		if (uri != null) {
			Cursor cursor = view.activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null, MediaStore.Audio.Media._ID + " = ?", new String[] { uri.getLastPathSegment() }, null);
			if (cursor != null && cursor.moveToFirst()) {
				AudioFile file = AudioFile.getMySelfInfo(cursor);
				if (file != null) {
					view.matchedFiles.add(file);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		view.decodeProgress.setProgress(++view.decodeCount);
		// With three paths, the third callback makes decodeCount 3 and ends the step, whether or
		// not any file was matched.
		if (view.decodeCount >= view.filePaths.size()) {
			view.handler.sendEmptyMessage(2);
			view.syncMediaToDb(view.matchedFiles);
		}
	}
}
