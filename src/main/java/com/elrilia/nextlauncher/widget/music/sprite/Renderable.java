/*
 * Single operation: render, given one Vector3 whose use is left to implementers.
 */
package com.elrilia.nextlauncher.widget.music.sprite;

import com.evrotia.gl.math.Vector3;

public interface Renderable
{
  void render(Vector3 vector);
}
