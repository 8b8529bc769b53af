/*
 * Handles clicks on the disk view: only while the disk image is visible does it ask PlayerHub to
 * update the disk position.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import com.elrilia.nextlauncher.widget.music.musicplayer.control.PlayerHub;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.OnClickListener;

class CDDiskViewListener implements OnClickListener {

	final CDDisk disk;

	CDDiskViewListener(CDDisk cdDisk) {
		this.disk = cdDisk;
	}

	@Override
	public void onClick(GLView view) {
		if (disk.diskImage.isVisible()) {
			PlayerHub.updateDiskPosition();
		}
	}
}
