/*
 * Accepts a whole-pixel offset on x and y that shifts the object.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

public interface IPiexlOffsetAble {
	void setOffSet(int offx, int offy);
}
