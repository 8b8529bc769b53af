/*
 * Manages one GL buffer object whose storage is split into consecutive groups, each filled from a
 * client Buffer of the same element type. setData stores a group and marks it dirty. updateBuffers
 * creates and binds the GL buffer, recomputes byte offsets and uploads only the dirty groups. bind
 * wraps updateBuffers, and drawElements draws one group. When TextureManager reports invalidation,
 * every group is marked dirty so the next bind rebuilds the buffer.
 */
package com.evrotia.gl.graphics;

import android.opengl.GLES20;

import com.evrotia.gl.util.NdkUtil;

import java.nio.Buffer;

/**
 * Vertex Buffer Object, supports multiple buffers in one.
 */
public class GLVertexBufferObject implements TextureListener {
	/**
	 * Since this is a constant true, the group bounds check in setData always runs.
	 */
	private static final boolean DBG = true;
	public static final int DEFAULT_VERTEX_INDEX = 0;
	public static final int DEFAULT_TEXCOORD_INDEX = 1;
	public static final int DEFAULT_NORMAL_INDEX = 2;

	private int mTarget;
	private int mDataType;
	private int mGroups;
	private int[] mBuffers;
	/**
	 * Per-group dirty flags; mDataUpdatedAny lets updateBuffers skip uploading when nothing has
	 * changed.
	 */
	private boolean[] mDataUpdated;
	private boolean mDataUpdatedAny;
	private boolean mDataAllocated;
	private Buffer[] mData;
	/**
	 * Byte offset where each group starts, plus one extra entry holding the total size, so group i
	 * spans mOffset[i] to mOffset[i+1].
	 */
	private int[] mOffset;
	private int mDataTypeSize;

	public GLVertexBufferObject(int target, int type, int groups) {
		mTarget = target;
		mDataType = type;
		mGroups = groups;
		mBuffers = new int[1];
		mDataUpdated = new boolean[mGroups];
		mData = new Buffer[mGroups];
		mOffset = new int[mGroups + 1];
		// Element size in bytes, used to turn Buffer capacities, which count elements, into byte
		// sizes.
		switch (mDataType) {
			case GLES20.GL_UNSIGNED_BYTE:
				mDataTypeSize = 1;
				break;
			case GLES20.GL_UNSIGNED_SHORT:
				mDataTypeSize = 2;
				break;
			case GLES20.GL_FLOAT:
				mDataTypeSize = 4;
				break;
			default:
				throw new  IllegalArgumentException("data type " + type + " is not supported.");
		}
	}

	public void setData(int group, Buffer data) {
		if (DBG) {
			if (group < 0 || group >= mGroups) {
				throw new IndexOutOfBoundsException();
			}
		}

		mData[group] = data;
		mDataUpdated[group] = true;
		mDataUpdatedAny = true;
	}

	public boolean updateBuffers() {
		boolean result = false;
		// Name 0 means the buffer was never generated or has been invalidated; if generation also
		// yields 0, it returns false without binding.
		if (mBuffers[0] == 0) {
			GLES20.glGenBuffers(1, mBuffers, 0);
			if (mBuffers[0] == 0) {
				return result;
			}
		}
		GLES20.glBindBuffer(mTarget, mBuffers[0]);

		if (mDataUpdatedAny) {
			mDataUpdatedAny = false;
			GLError.clearGLError();
			mOffset[0] = 0;
			for (int i = 0; i < mGroups; i++) {
				// Every group must have data set before the first upload. Example: two float
				// groups of 12 and 8 elements give offsets 0, 48 and 80.
				mOffset[i + 1] = mOffset[i] + mData[i].capacity() * mDataTypeSize;
			}
			if (mGroups == 1) {
				if (mDataUpdated[0]) {
					mDataUpdated[0] = false;
					if (!mDataAllocated) {
						mDataAllocated = true;
						GLES20.glBufferData(mTarget, mOffset[mGroups], mData[0], GLES20.GL_STATIC_DRAW);
					} else {
						GLES20.glBufferSubData(mTarget, 0, mOffset[mGroups], mData[0]);
					}
				}
			} else {
				// With several groups, the full size is allocated once without data, and then each
				// dirty group is written at its own offset.
				if (!mDataAllocated) {
					mDataAllocated = true;
					GLES20.glBufferData(mTarget, mOffset[mGroups], null, GLES20.GL_STATIC_DRAW);
				}
				for (int i = 0; i < mGroups; i++) {
					if (mDataUpdated[i]) {
						mDataUpdated[i] = false;
						GLES20.glBufferSubData(mTarget, mOffset[i], mOffset[i + 1] - mOffset[i], mData[i]);
					}
				}
			}

			final int error = GLES20.glGetError();
			if (error == GLES20.GL_OUT_OF_MEMORY) {
				// Cleared so the next call retries the allocation; any other error just makes the
				// method return false.
				mDataAllocated = false;
				throw new OutOfMemoryError("out of GPU memory");
			} else if (error == GLES20.GL_NO_ERROR) {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	public boolean bind() {
		boolean result = false;

		if (!updateBuffers()) {
			GLES20.glBindBuffer(mTarget, 0);
		} else {
			result = true;
		}

		return result;
	}

	public void unbind() {
		GLES20.glBindBuffer(mTarget, 0);
	}

	public void drawElements(int primitive, int group) { // uses whole buffer
		if (mDataAllocated) {
			// With storage allocated, the last argument is a byte offset into the bound buffer;
			// otherwise the indices come straight from the client Buffer.
			NdkUtil.glDrawElements(primitive, mData[group].capacity(), mDataType, mOffset[group]);
		} else {
			GLES20.glDrawElements(primitive, mData[group].capacity(), mDataType, mData[group]);
		}
	}

	public int getDataOffset(int group) {
		return mOffset[group];
	}
	
	public Buffer getData(int group) {
		return mData[group];
	}

	public void clear() {
		// Queues the GL name for deferred deletion before the state is reset.
		TextureManager.getInstance().deleteVBO(mBuffers[0]);
		onTextureInvalidate();
	}

	@Override
	public void onTextureInvalidate() {
		// The old name is dropped without being deleted, and every group is marked dirty so the
		// next updateBuffers regenerates and reuploads everything.
		mBuffers[0] = 0;
		mDataUpdatedAny = true;
		mDataAllocated = false;
		for (int i = 0; i < mGroups; i++) {
			mDataUpdated[i] = true;
		}
	}

	public void register() {
		TextureManager.getInstance().registerTextureListener(this);
	}

	public void unregister() {
		TextureManager.getInstance().unRegisterTextureListener(this);
	}
}
