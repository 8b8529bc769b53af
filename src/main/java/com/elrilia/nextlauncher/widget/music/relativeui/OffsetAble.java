/*
 * Accepts a Vector3f offset that moves the object in any form.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

import com.evrotia.gl.util.Vector3f;

/**
 * 代表view可移动，不管是什么形式的移动
 * 
 * 
 */
public interface OffsetAble {
	void setOffset(Vector3f offset);
}
