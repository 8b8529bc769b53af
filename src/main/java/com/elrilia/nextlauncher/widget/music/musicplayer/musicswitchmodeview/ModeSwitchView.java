/*
 * GL image view that cycles through a sparse list of mode icon resources. setModeAt fills slots.
 * next() moves to the following filled slot and select() steps to a given slot. Both show the
 * cached bitmap or start a ModeBitmapLoadTask, and both report the new index to the listener.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evrotia.gl.widget.GLImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ModeSwitchView extends GLImageView {
	List<Integer> modes = new ArrayList<Integer>();
	/**
	 * Parallel to modes. Soft references let an icon be dropped under memory pressure, and
	 * loadCurrentBitmap reloads it when that happens.
	 */
	List<SoftReference<Bitmap>> bitmaps = new ArrayList<SoftReference<Bitmap>>();
	/**
	 * Starts at slot 1, so the first next() tries slot 2 modulo the size.
	 */
	int currentIndex = 1;
	private OnModeChangeListener listener;

	public ModeSwitchView(Context context) {
		super(context);
	}

	public ModeSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setModeAt(int resId, int index) {
		int size = modes.size();
		// Grows both lists together to keep them the same length. Example: size 2 and index 4 add
		// 4-2+1=3 slots (2, 3 and 4), then slot 4 gets resId.
		if (index + 1 > size) {
			// unused slots are marked with -1 and skipped when switching
			for (int i = 0; i < index - size + 1; i++) {
				modes.add(-1);
				bitmaps.add(null);
			}
		}
		modes.set(index, resId);
	}

	public void setOnModeChangeListener(OnModeChangeListener listener) {
		this.listener = listener;
	}

	public void next() {
		do {
			currentIndex++;
			// Wraps around and skips -1 slots. Example: with modes {a,-1,b}, index 2 moves to 0,
			// and index 0 skips 1 and lands on 2.
			currentIndex %= modes.size();
		} while (modes.get(currentIndex) == -1);
		loadCurrentBitmap();
		if (listener != null) {
			listener.onModeChanged(currentIndex);
		}
	}

	public void loadCurrentBitmap() {
		// Uses the cache only if both the slot and its referent are non-null.
		if (bitmaps.get(currentIndex) != null && bitmaps.get(currentIndex).get() != null) {
			setImageBitmap(bitmaps.get(currentIndex).get());
		} else {
			new ModeBitmapLoadTask(this, getResources()).execute(modes.get(currentIndex));
		}
	}

	/**
	 * Steps one slot at a time until it reaches mode, so mode is a slot index and -1 slots are not
	 * skipped. If mode equals the current index, it goes once round the whole list.
	 */
	public void select(int mode) {
		do {
			currentIndex++;
			currentIndex %= modes.size();
		} while (currentIndex != mode);
		// Unlike next(), the listener is notified before the bitmap is loaded.
		if (listener != null) {
			listener.onModeChanged(currentIndex);
		}
		loadCurrentBitmap();
	}
}
