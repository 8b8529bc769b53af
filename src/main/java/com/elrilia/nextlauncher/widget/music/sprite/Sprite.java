/*
 * Adds to Fadable what a drawn element needs: an alpha setter, a view size, a motion path,
 * visibility and drawing on a GlCanvas.
 */
package com.elrilia.nextlauncher.widget.music.sprite;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.evrotia.gl.render.GlCanvas;

public interface Sprite extends Fadable
{
  public abstract void draw(GlCanvas canvas);

  public abstract void setAlpha(float alpha);

  public abstract void setMotion(IPathManeger animationcurve);

  public abstract void setSize(int width, int height);

  public abstract void setVisible(boolean visible);
}
