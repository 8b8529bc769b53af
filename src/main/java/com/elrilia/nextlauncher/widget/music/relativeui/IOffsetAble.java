/*
 * Accepts a three-component offset vector that moves the object.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

import com.evrotia.gl.util.Vector3f;

public interface IOffsetAble {
	void setOffset(Vector3f offset);
}
