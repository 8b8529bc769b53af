/*
 * Runs on the background thread started by loadHighlight. It decodes the highlight bitmap, gives
 * it to the disk's highlight image, and builds the looping oscillator that startSpin later hands
 * to that image. The highlight is left hidden, on the circular path, with square bounds taken from
 * the disk's size field as it reads when the task runs.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.sprite.AnimatedImage;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.OscillatingInterpolator;

class CDDiskLoadTask implements Runnable {

    final CDDisk disk;

	CDDiskLoadTask(CDDisk disk) {
		this.disk = disk;
	}

    @Override
    public void run() {
    	AnimatedImage highlight = disk.highlightImage;
        Bitmap bitmap = BitmapFactory.decodeResource(disk.getResources(), R.drawable.cd_highlight);
        highlight.setBitmapAuto(bitmap, true);
        OscillatingInterpolator oscillator = new OscillatingInterpolator(0f, .05f, 1f, 4f);
        oscillator.setLooping(true);
        disk.oscillator = oscillator;
        highlight.setMotion(disk.secondaryAnimation);
        highlight.setInterpolator(disk.oscillator);
        highlight.setVisible(false);
        highlight.setBoundsSize(disk.size, disk.size);
    }

}
