package com.evrotia.gl.graphics;

/**
 * Listener to listen to textures event.
 * 
 */
public interface TextureListener {
	/**
	 * Callback when textures in GPU is invalidated and are required to reload.
	 */
	public void onTextureInvalidate();

}
