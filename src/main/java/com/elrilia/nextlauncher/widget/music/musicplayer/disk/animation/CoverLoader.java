/*
 * Runs on the background thread started by enterRange; it fetches album art for the renderer's
 * audio file and passes it to startCoverLoad for masking.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import android.graphics.Bitmap;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;

/**
 * 专辑封面的装载线程
 */
class CoverLoader implements Runnable {
	final DiskRenderer renderer;

	CoverLoader(DiskRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	@Override
	public void run() {
		if (renderer.audioFile != null) {
			try {
				// load the album art bitmap
				Bitmap bitmap = AlbumArtLoader.loadAlbumArt(renderer.context, renderer.audioFile.dbId,
						renderer.audioFile.albumId);
				if (bitmap != null) {
					DiskRenderer.loadCount++;
					renderer.startCoverLoad(bitmap, renderer.diskSize,
							true);
				}
			} catch (Exception e) {
				// On failure the list is asked to refresh and the cover state is cleared, which
				// lets a later enterRange start the load again.
				renderer.postRefresh();
				renderer.loadingCover = false;
				renderer.coverRef = null;
			}
			if (DiskRenderer.loadCount > 50) {
				renderer.postRefresh();
			}
		}
	}
}
