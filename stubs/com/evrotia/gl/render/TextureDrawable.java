// Stand-in for the launcher's GL view framework: a textured, optionally masked quad drawn into a GlCanvas.
package com.evrotia.gl.render;

import android.graphics.drawable.BitmapDrawable;

public class TextureDrawable extends GlDrawable {
	protected Texture texture;
	protected BitmapDrawable mask;
	protected float[] texCoords;

	public TextureDrawable() {
		super(true);
		init();
	}

	@Override
	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public void setMask(BitmapDrawable mask) {
		this.mask = mask;
	}

	public void setTexCoords(float[] texCoords) {
		this.texCoords = texCoords;
	}

	public void reset() {
		texCoords = null;
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (texture != null) {
			DrawParams params = DrawParams.obtain();
			params.texture = texture;
			params.source = mask;
			params.alpha = canvas.getAlpha() / 255f;
			canvas.fillMatrix(params);
			canvas.enqueueCommand(RenderCommand.NONE, params);
		}
	}

	@Override
	public void clear() {
		super.clear();
		texture = null;
		mask = null;
	}
}
