package com.evrotia.gl.graphics;

import com.evrotia.gl.render.Texture;

/**
 * Listener of texture load event.
 * 
 */
public interface TextureLoadedListener {
	/**
	 * Callback when the texture is loaded.
	 * @param t - the loaded texture.
	 */
	public void onTextureLoaded(Texture t);
}
