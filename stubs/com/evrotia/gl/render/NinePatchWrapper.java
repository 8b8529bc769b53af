// Stand-in for the launcher's GL view framework: a nine-patch drawable drawn into a GlCanvas; it holds the drawable.
package com.evrotia.gl.render;

import android.graphics.drawable.NinePatchDrawable;

public class NinePatchWrapper extends GlDrawable {
	private NinePatchDrawable drawable;

	public NinePatchWrapper(NinePatchDrawable drawable) {
		super(true);
		this.drawable = drawable;
		init();
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (drawable != null) {
			DrawParams params = DrawParams.obtain();
			params.source = drawable;
			params.alpha = canvas.getAlpha() / 255f;
			canvas.fillMatrix(params);
			canvas.enqueueCommand(RenderCommand.NONE, params);
		}
	}

	@Override
	public void recycle() {
		super.recycle();
		drawable = null;
	}
}
