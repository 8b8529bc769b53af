/*
 * Contract for any object positioned by one float relative position.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

/**
 * 代表一个高层次抽象对象
 * 
 * 
 */
public interface RelativeUI {
	void setRelativePos(float pos);

	float getRelativePos();
}
