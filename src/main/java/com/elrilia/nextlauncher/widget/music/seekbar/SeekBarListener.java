/*
 * Callbacks for seek start, each fraction change during a drag, and seek stop.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

public interface SeekBarListener {
    public void onSeekStart();

    public void onProgressChanged(float newValue, GLSeekBar seekBar);

    public void onSeekStop();
}
