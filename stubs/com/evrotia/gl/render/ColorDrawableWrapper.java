// Stand-in for the launcher's GL view framework: a solid colour rectangle drawn into a GlCanvas.
package com.evrotia.gl.render;

class ColorDrawableWrapper extends GlDrawable {
	private int color;

	ColorDrawableWrapper(int color) {
		super(true);
		this.color = color;
		init();
	}

	void setColor(int color, int alpha) {
		this.color = (color & 0xFFFFFF) | ((color >>> 24) * alpha / 255 << 24);
	}

	@Override
	public void draw(GlCanvas canvas) {
		DrawParams params = DrawParams.obtain();
		GlCanvas.colorToParams(color, params);
		params.alpha = canvas.getAlpha() / 255f;
		canvas.fillMatrix(params);
		canvas.enqueueCommand(RenderCommand.NONE, params);
	}
}
