/*
 * A process-wide singleton that tells registered listeners when GPU objects are invalidated and
 * defers the deletion of texture and buffer names. deleteTexture and deleteVBO only queue names.
 * handleDeleteTextures later feeds each queue to its deleter, which calls glDeleteTextures or
 * glDeleteBuffers. notifyAllInvalidated calls onTextureInvalidate on every registered listener and
 * bumps a counter.
 */
package com.evrotia.gl.graphics;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.evrotia.gl.util.FastQueue;

import java.util.HashSet;

/**
 * Manager to manage textures.
 * 
 */
public class TextureManager {
	private HashSet<TextureListener> mTextureListeners;
	private FastQueue<Integer> mTexturesToDelete;
	private FastQueue<Integer> mVBOToDelete;
	private static TextureManager sInstance = null;
	/**
	 * Scratch array shared by both deleters to pass a single name to the GL delete calls.
	 */
	private final int[] mId = new int[1];
	private TextureDeleter mTextureDeleter;
	/**
	 * Counts invalidation broadcasts, so callers can tell whether an invalidation happened since
	 * they last read the count.
	 */
	private int mAllInvalidateCount;
	private VBODeleter mVBODeleter;

	private TextureManager() {
		mTextureListeners = new HashSet<TextureListener>();
		mTexturesToDelete = new FastQueue<Integer>(256);
		mVBOToDelete = new FastQueue<Integer>(256);
		mTextureDeleter = new TextureDeleter();
		mVBODeleter = new VBODeleter();
	}

	public synchronized static TextureManager getInstance() {
		if (sInstance == null) {
			sInstance = new TextureManager();
		}
		return sInstance;
	}

	public synchronized boolean registerTextureListener(TextureListener tl) {
		if (tl == null) {
			return false;
		}

		return mTextureListeners.add(tl);
	}

	public synchronized boolean unRegisterTextureListener(TextureListener tl) {
		if (tl == null) {
			return false;
		}

		return mTextureListeners.remove(tl);
	}

	/**
	 * Resets the static shader state through onGLContextLostStatic before the internal shaders are
	 * initialized.
	 */
	public void initInternalShaders(Resources res) {
		onGLContextLostStatic();
		TextureShader.initInternalShaders(res);
		ColorShader.initInternalShaders(res);
		ColorAttributeShader.initInternalShaders(res);
	}

	public static void onGLContextLostStatic() {
		GLShaderProgram.onGLContextLostStatic();
		TextureShader.onGLContextLostStatic();
		ColorShader.onGLContextLostStatic();
		ColorAttributeShader.onGLContextLostStatic();
	}

	public synchronized void notifyAllInvalidated() {
		mAllInvalidateCount++;
		for (TextureListener t : mTextureListeners) {
			t.onTextureInvalidate();
		}
	}

	public int getAllInvalidateCount() {
		return mAllInvalidateCount;
	}

	public void deleteTexture(int id) {
		// Name 0 is never a GL object, so it is not queued.
		if (id == 0) {
			return;
		}

		mTexturesToDelete.pushBack(id);
	}

	public void deleteVBO(int id) {
		if (id == 0) {
			return;
		}

		mVBOToDelete.pushBack(id);
	}

	public void deleteFrameBuffer(int mFrameBuffer) {
	}

	public void deleteRenderBuffer(int mDepthBuffer) {
	}

	void clearDeleteQueue() {
		mTexturesToDelete.cleanup();
	}

	class TextureDeleter implements FastQueue.Processor<Integer> {
		@Override
		public void process(Integer object) {
			if (object == null) {
				return;
			}
			int id = object;
			if (id == 0) {
				return;
			}
			mId[0] = id;
			GLES20.glDeleteTextures(1, mId, 0);
		}
	}

	class VBODeleter implements FastQueue.Processor<Integer> {
		@Override
		public void process(Integer object) {
			if (object == null) {
				return;
			}
			int id = object;
			if (id == 0) {
				return;
			}
			mId[0] = id;
			GLES20.glDeleteBuffers(1, mId, 0);
		}
	}

	/**
	 * Carries out the queued GL deletions; a GL context must be current, since the deleters call
	 * GLES20.
	 */
	public void handleDeleteTextures() {
		mTexturesToDelete.process(mTextureDeleter);
		mVBOToDelete.process(mVBODeleter);
	}

	public void cleanup() {
		mTextureListeners.clear();
	}
}
