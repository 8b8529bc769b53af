// Stand-in for the launcher's GL view framework: the command a BitmapSprite records; no renderer executes it here.
package com.evrotia.gl.render;

class SpriteCommand implements RenderCommand {
	final BitmapSprite sprite;

	SpriteCommand(BitmapSprite sprite) {
		this.sprite = sprite;
	}

	public void execute(long time, DrawParams params) {
	}
}
