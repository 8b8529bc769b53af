/*
 * A FrameLayout with only the constructors that code and XML inflation need; it adds no behaviour
 * of its own.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.equalizer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame over the player that holds the equalizer panel; shown and hidden with it.
 */
public class EqualizerContainer extends FrameLayout {

	public EqualizerContainer(Context context) {
		super(context);
	}

	public EqualizerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
