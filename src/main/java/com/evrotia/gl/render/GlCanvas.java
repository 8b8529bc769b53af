/*
 * Turns canvas-style calls into a queue of GL render commands for a perspective camera facing a 2D
 * plane at z 0. A model-matrix stack and a clip-rect stack share one depth index, which save,
 * restore and restoreToCount move together. Clip rects reach GL as scissor boxes only when they
 * project axis aligned. Viewport, mode, scissor, cull-face and depth-clear changes are appended as
 * RenderCommand nodes to the current RenderLayer chain by enqueueCommand, so pushLayer must set a
 * surface before commands are queued. Android drawables are drawn through per-drawable GL
 * wrappers, cached in maps that releaseDrawable and clearCaches recycle.
 */
package com.evrotia.gl.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.NinePatchDrawable;
import android.opengl.Matrix;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class GlCanvas {
	public static String tag = null;
	/**
	 * Scratch storage for android.graphics.Matrix values
	 */
	private static final float[] tmpMatrix = new float[16];
	/**
	 * Temporary string builder
	 */
	private static final StringBuilder tmpBuilder = new StringBuilder(128);
	/**
	 * Holds maxDepth + 1 blocks of 16 floats. The current matrix sits at matrixOffset +
	 * swapOffset, and the other block of the pair at matrixOffset and matrixOffset + 16 takes
	 * multiply results, since multiplyMM must not write over its inputs.
	 */
	final float[] modelStack;
	/**
	 * directly from camera position
	 */
	final float[] viewMatrix;
	/**
	 * Set when frustum is changed
	 */
	final float[] projectionMatrix;
	/**
	 * Updated when view matrix or projection matrix is changed
	 */
	final float[] viewProjectionMatrix;
	final float[] worldMatrix;
	int maxDepth;
	private int depth;
	/**
	 * Always 16 * depth, because save, restore and restoreToCount change the two together.
	 */
	private int matrixOffset;
	/**
	 * Either 0 or 16. Multiply-based changes write into the spare block and then flip this value,
	 * so the result becomes current without being copied back.
	 */
	private int swapOffset;
	/**
	 * 0.5 / tan(22.5°) ≈ 1.2071: under a 45° vertical field of view, a camera that many view
	 * heights from a plane sees exactly one view height of it.
	 */
	private static final double halfFovCot = 0.5 / Math.tan(Math.toRadians(45.0F) * 0.5f);
	/**
	 * intersected view clip rects
	 */
	private final RectF[] clipStack;
	private int viewWidth;
	private int viewHeight;
	boolean flipped;

	final int[] viewport = new int[4];
	final float[] tmpVecA = new float[4];
	final float[] tmpVecB = new float[4];
	/**
	 * left, right, bottom, top, near, far
	 */
	final float[] frustum = new float[6];
	final float[] eyeOffset = new float[3];
	final float[] cameraPosition = new float[3];
	private final float[] rotationMatrix = new float[16];
	private final float[] scratchVecA = new float[4];
	private final float[] scratchVecB = new float[4];
	int alpha = 0xFF;
	private StringBuilder builder = tmpBuilder;
	float offsetX;
	float offsetY;
	private final RectF scratchRect = new RectF();
	private final RectF intersectRect = new RectF();
	private final RenderCommand clipCommand = new ScissorCommand(this);
	private GlRecordingCanvas recordingCanvas;
	/**
	 * Used only for Android drawable render.
	 */
	private HashMap bitmapCache;
	private HashMap ninePatchCache;
	private HashMap colorCache;

	/**
	 * Set only while drawDrawable draws a ColorDrawable; GlRecordingCanvas draws through it during
	 * that window.
	 */
	ColorDrawableWrapper colorDrawer;
	/**
	 * Current {@link RenderLayer}
	 */
	RenderLayer surface;
	/**
	 * rendering states
	 */
	private int flags;
	private int mode;
	private int defaultMode;

	public GlCanvas(int maxDepth) {
		this.maxDepth = maxDepth;
		modelStack = new float[(maxDepth + 1)/* model stack */ * 16/* matrix size */];
		resetMatrix();
		viewMatrix = new float[16];
		Matrix.setIdentityM(viewMatrix, 0);
		projectionMatrix = new float[16];
		Matrix.setIdentityM(projectionMatrix, 0);
		viewProjectionMatrix = new float[16];
		Matrix.setIdentityM(viewProjectionMatrix, 0);
		worldMatrix = new float[16];
		Matrix.setIdentityM(worldMatrix, 0);

		/**
		 * clip stuff
		 */
		clipStack = new RectF[maxDepth + 1];
		for (int i = 0; i <= maxDepth; i++) {
			clipStack[i] = new RectF();
		}

		recordingCanvas = new GlRecordingCanvas(this);
		bitmapCache = new HashMap();
		ninePatchCache = new HashMap();
		colorCache = new HashMap();
	}

	/**
	 * Builds a column-major GL 4x4 from an Android 3x3 with the Y axis flipped: both skews and the
	 * Y translation are negated, z passes through, and perspective terms are dropped. Example: a
	 * translate(10, 20) matrix gives mat[12] 10 and mat[13] -20.
	 */
	public static void toGlMatrix(android.graphics.Matrix matrix, float[] mat, int offset) {
		matrix.getValues(tmpMatrix);

		mat[offset + 0] = tmpMatrix[android.graphics.Matrix.MSCALE_X];
		mat[offset + 1] = -tmpMatrix[android.graphics.Matrix.MSKEW_Y];
		mat[offset + 2] = 0.0F;
		mat[offset + 3] = 0.0F;
		mat[offset + 4] = -tmpMatrix[android.graphics.Matrix.MSKEW_X];
		mat[offset + 5] = tmpMatrix[android.graphics.Matrix.MSCALE_Y];
		mat[offset + 6] = 0.0F;
		mat[offset + 7] = 0.0F;
		mat[offset + 8] = 0.0F;
		mat[offset + 9] = 0.0F;
		mat[offset + 10] = 1.0F;
		mat[offset + 11] = 0.0F;
		mat[offset + 12] = tmpMatrix[android.graphics.Matrix.MTRANS_X];
		mat[offset + 13] = -tmpMatrix[android.graphics.Matrix.MTRANS_Y];
		mat[offset + 14] = 0.0F;
		mat[offset + 15] = 1.0F;
	}

	/**
	 * Unpacks ARGB into premultiplied RGBA floats, and 0.003921569 times 255 is about 1. Example:
	 * 0x80FF0000 gives alpha ≈ 0.502, red ≈ 0.502, and green and blue 0.
	 */
	public static void colorToFloats(int color, float[] fv, int offset) {
		float a = ((color >>> 24) & 0xFF) * 0.003921569F;
		fv[offset] = ((color >>> 16) & 0xFF) * a * 0.003921569F;
		fv[offset + 1] = ((color >>> 8) & 0xFF) * a * 0.003921569F;
		fv[offset + 2] = (color & 0xFF) * a * 0.003921569F;
		fv[offset + 3] = a;
	}

	/**
	 * Convert color to float values and store them in params.
	 */
	public static void colorToParams(int color, DrawParams dp) {
		colorToFloats(color, dp.values, 0);
	}

	/**
	 * 创建新的StringBuilder对象
	 */
	public void ensureBuilder() {
		if (builder == tmpBuilder) {
			builder = new StringBuilder(128);
		}
	}

	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	/**
	 * Ensure viewport and frustum are consistent with the surface size.
	 */
	public void setSurfaceSize(int width, int height) {
		if (height < 1) {
			height = 1;
		}

		// The viewport is set first because setFrustum reads viewport[3] to place the camera.
		setViewport(0, 0, width, height);

		// set frustum
		float near = Math.max(1.0F, (float) (halfFovCot * height) / 2.0F - 1.0F);
		float far = near + 8000.0F;
		// Example: height 1080 gives near ≈ 1.2071 * 1080 / 2 - 1 ≈ 650.8 and far ≈ 8650.8, while
		// setFrustum puts the camera ≈ 1303.7 from z 0, so that plane lies between them.
		setPerspective(45F, (float) width / (float) height, near, far);
	}

	public void setViewport(int x, int y, int width, int height) {
		width = Math.max(width, 1);
		height = Math.max(height, 1);
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;

		// Without a surface the values are only stored; with one, VIEWPORT_CHANGED carries them so
		// GL sees the change in queue order.
		if (surface != null) {
			DrawParams dp = DrawParams.obtain();
			float[] values = dp.values;
			values[0] = x;
			values[1] = y;
			values[2] = width;
			values[3] = height;

			enqueueCommand(RenderCommands.getCommand(RenderCommands.VIEWPORT_CHANGED), dp);
		}
	}

	/**
	 *
	 * @param rect [x, y, width, height]
	 */
	public void setViewportRect(int[] rect) {
		setViewport(rect[0], rect[1], rect[2], rect[3]);
	}

	public void getViewport(int[] rect) {
		rect[0] = viewport[0];
		rect[1] = viewport[1];
		rect[2] = viewport[2];
		rect[3] = viewport[3];
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
		if (surface != null) {
			// The current clip is queued again because the flipped flag changes how applyClip
			// computes scissor coordinates.
			applyClip(clipStack[depth]);
		}
	}

	public void setFrustum(float left, float right, float bottom, float top,
			float near, float far) {
		Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
		Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

		frustum[0] = left;
		frustum[1] = right;
		frustum[2] = bottom;
		frustum[3] = top;
		frustum[4] = near;
		frustum[5] = far;
		// This is the camera distance at which the frustum shows one viewport height, so one unit
		// on z 0 is one pixel vertically. For 45° it is ≈ 1.2071 * height, e.g. 1303.7 for 1080.
		final float z = viewport[3] * frustum[4] * 0.5f / frustum[3];
		// The eye is offset so the visible area on z 0 has its left edge at x 0 and its top edge
		// at y 0, extending into negative GL y. For a symmetric frustum with aspect width / height
		// this puts the eye at (width / 2, -height / 2, z).
		eyeOffset[0] = -z * frustum[0] / frustum[4];
		eyeOffset[1] = -z * frustum[3] / frustum[4];
		eyeOffset[2] = z;
	}

	public void setPerspective(float fovy, float aspect, float zNear, float zFar) {
		final float top = zNear * (float) Math.tan(fovy * (Math.PI / 360.0));
		final float bottom = -top;
		final float left = bottom * aspect;
		final float right = top * aspect;
		setFrustum(left, right, bottom, top, zNear, zFar);
	}

	public void setCameraOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
		final float[] vec = cameraPosition;
		// Positive x and y move drawn content right and down on screen, since the eye moves left
		// in x and up in GL y.
		vec[0] = eyeOffset[0] - x;
		vec[1] = eyeOffset[1] + y;
		vec[2] = eyeOffset[2];

		//	refresh view matrix
		final float[] mat = viewMatrix;
		Matrix.setIdentityM(mat, 0);
		Matrix.translateM(mat, 0, -vec[0], -vec[1], -vec[2]);
		//	refresh view-projection matrix
		Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
	}

	public float getCameraZ() {
		return cameraPosition[2];
	}

	public void fillMatrix(DrawParams params) {
		Matrix.multiplyMM(params.result, 0, viewProjectionMatrix, 0, modelStack, matrixOffset + swapOffset);
	}

	public void projectPoint(float x, float y, float z, float[] vec) {
		final float[] camera = cameraPosition;
		// t scales the camera-to-point offset onto the z 0 plane. Example: camera z 1000 and point
		// z 500 give t = 2, doubling the offset, while a point at z 0 gives t = 1. Only vec[0] and
		// vec[1] are written.
		final float t = camera[2] / (camera[2] - z);
		vec[0] = (x - camera[0]) * t + camera[0];
		vec[1] = (y - camera[1]) * t + camera[1];
	}

	public int save() {
		// The check depth + 1 < maxDepth keeps the new level's spare block inside modelStack, so
		// the deepest level reached is maxDepth - 1.
		if (depth + 1 < maxDepth) {
			final float[] stack = modelStack;
			//	copy current matrix 'tmp'
			System.arraycopy(stack, matrixOffset + swapOffset, stack, matrixOffset + 16 - swapOffset, 16);
			matrixOffset += 16;
			swapOffset = 0;
			//	copy current clip
			clipStack[depth + 1].set(clipStack[depth]);
			// Returns the depth before saving, which is the value restoreToCount expects. For
			// example, at depth 0 it returns 0 and leaves depth at 1.
			return ++depth - 1/* previous depth */;
		} else {
			throw new RuntimeException("stack overflow.");
		}
	}

	public void restore() {
		if (depth > 0) {
			// save left the parent's matrix in its base block, so swapOffset resets to 0 and no
			// copy is needed.
			matrixOffset -= 16;
			swapOffset = 0;

			final int downDepth = depth - 1;
			syncClip(depth, downDepth);

			--depth;
		} else {
			throw new RuntimeException("stack underflow.");
		}
	}

	public void restoreToCount(int count) {
		if (count >= 0) {
			if (count < depth) {
				matrixOffset = 16 * count;
				swapOffset = 0;

				// Only the current and target clips are compared; a scissor change is queued only
				// if they differ.
				syncClip(depth, count);
				depth = count;
			} else {
				throw new RuntimeException("saveCount " + count + " is not less than current count.");
			}
		} else {
			throw new RuntimeException("stack underflow.");
		}
	}

	public void resetMatrix() {
		Matrix.setIdentityM(modelStack, matrixOffset + swapOffset);
	}

	public void setMatrix(float[] matrix, int offset) {
		System.arraycopy(matrix, offset, modelStack, matrixOffset + swapOffset, 16);
	}

	public void concatMatrix(float[] other, int offset) {
		final float[] stack = modelStack;
		// The result is current × other, so other acts first in local coordinates. It lands in the
		// spare block, which the flip then makes current.
		Matrix.multiplyMM(stack, matrixOffset + 16 - swapOffset, stack, matrixOffset + swapOffset, other, offset);

		swapOffset = 16 - swapOffset;
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(modelStack, matrixOffset + swapOffset, x, y, z);
	}

	public void translate(float x, float y) {
		translateFlipY(x, y);
	}

	public void translateFlipY(float x, float y) {
		// y is negated so positive y moves down, as in view coordinates; the three-argument
		// translate does not negate.
		Matrix.translateM(modelStack, matrixOffset + swapOffset, x, -y, 0);
	}

	public void scale(float x, float y) {
		Matrix.scaleM(modelStack, matrixOffset + swapOffset, x, y, 1.0f);
	}

	/**
	 * Moves to the pivot, scales, then moves back, with pivot y negated as in translateFlipY. For
	 * example, scale 2 about (50, 50) leaves that point in place.
	 */
	public void scaleAround(float sx, float sy, float px, float py) {
		Matrix.translateM(modelStack, matrixOffset + swapOffset, px, -py, 0F);
		Matrix.scaleM(modelStack, matrixOffset + swapOffset, sx, sy, 1F);
		Matrix.translateM(modelStack, matrixOffset + swapOffset, -px, py, 0F);
	}

	public void rotate(float angle, float x, float y, float z) {
		Matrix.setRotateM(rotationMatrix, 0, angle, x, y, z);
		final float[] stack = modelStack;
		Matrix.multiplyMM(stack, matrixOffset + 16 - swapOffset, stack, matrixOffset + swapOffset, rotationMatrix, 0);

		swapOffset = 16 - swapOffset;
	}

	public void rotate(float degree) {
		rotateZ(degree);
	}

	public void rotateAxisAngle(float angle, float x, float y, float z) {
		rotate(angle, x, y, z);
	}

	public void concat(float[] matrix, int offset) {
		concatMatrix(matrix, offset);
	}

	public void rotateZ(float degree) {
		// Degrees are negated because y is flipped, so positive degrees turn clockwise on screen,
		// as Android Canvas.rotate does.
		Matrix.setRotateM(rotationMatrix, 0, -degree, 0, 0, 1f);
		final float[] stack = modelStack;
		Matrix.multiplyMM(stack, matrixOffset + 16 - swapOffset, stack, matrixOffset + swapOffset, rotationMatrix, 0);

		swapOffset = 16 - swapOffset;
	}

	public boolean projectRect(RectF src, RectF dst) {
		return projectRectWithMatrix(modelStack, matrixOffset + swapOffset, src, dst);
	}

	public boolean projectRectWithMatrix(float[] at, int offset, RectF src, RectF dst) {
		boolean viewportAlign = false;

		// When at[2] and at[6] are near zero, x and y input never change depth, so the rect stays
		// parallel to z 0.
		if (isNearZero(at[offset + 2]) && isNearZero(at[offset + 6])) {
			/** x and y axes have no z component */
			final float sx = at[offset + 0];
			final float sy = at[offset + 1];
			final float kx = at[offset + 4];
			final float ky = at[offset + 5];
			// All four products near zero leave one non-zero entry per column, in different rows:
			// a scale, possibly with a 90° turn or a mirror. A 30° rotation fails here, returning
			// false and leaving dst untouched.
			if (isNearZero(sx * sy) && isNearZero(sx * kx) && isNearZero(sy * ky) && isNearZero(kx * ky)) {
				if (!isNearZero(sx * sx + sy * sy) && !isNearZero(kx * kx + ky * ky)) {
					/** axis-aligned, with non-zero scale on both axes */
					final float dz = cameraPosition[2] - at[offset + 14];
					final float t = cameraPosition[2] / dz;
					final float leftOrigX = (src.left * sx + -src.top * kx + at[offset + 12] - cameraPosition[0]);
					final float leftX = cameraPosition[0] + t * leftOrigX;
					final float leftOrigY = (src.left * sy + -src.top * ky + at[offset + 13] - cameraPosition[1]);
					final float leftY = cameraPosition[1] + t * leftOrigY;
					final float rightOrigX = (sx * src.right + kx * -src.bottom + at[offset + 12] - cameraPosition[0]);
					final float rightX = cameraPosition[0] + t * rightOrigX;
					final float rightOrigY = (src.right * sy + -src.bottom * ky + at[offset + 13] - cameraPosition[1]);
					final float rightY = cameraPosition[1] + t * rightOrigY;

					// A mirror or turn can swap corners, so edges are sorted: the smaller x is
					// left and, in GL y-up, the larger y is top.
					float left = rightX;
					float right = leftX;
					if (!(leftX > rightX)) {
						left = leftX;
						right = rightX;
					}
					float top = rightY;
					float bottom = leftY;
					if (!(leftY < rightY)) {
						top = leftY;
						bottom = rightY;
					}

					// Edges are rounded to whole pixels, y is negated back to view coordinates,
					// and the camera pan is added.
					dst.left = Math.round(left) + offsetX;
					dst.right = Math.round(right) + offsetX;
					dst.top = Math.round(-top) + offsetY;
					dst.bottom = Math.round(-bottom) + offsetY;

					viewportAlign = true;
				}
			}
		}

		return viewportAlign;
	}

	public static boolean isNearZero(float x) {
		return x > -0.000001F && x < 0.000001F;
	}

	public boolean clipRectFloat(float left, float top, float right, float bottom) {
		scratchRect.set(left, top, right, bottom);
		return clipRect(scratchRect);
	}

	public boolean clipRect(int left, int top, int right, int bottom) {
		return clipRectFloat(left, top, right, bottom);
	}

	public boolean clipRectInt(Rect rect) {
		scratchRect.set(rect.left, rect.top, rect.right, rect.bottom);
		return clipRect(scratchRect);
	}

	public boolean clipRect(RectF rect) {
		final RectF clip = clipStack[depth];
		//	update clip
		if (projectRect(rect, intersectRect)) {
			// RectF.intersect leaves clip unchanged when there is no overlap, so the clip is
			// collapsed to zero size to clip everything.
			if (!clip.intersect(intersectRect)) {
				clip.right = clip.left;
				clip.bottom = clip.top;
			}
			applyClip(clip);

			return true;
		}

		return false;
	}

	private void applyClip(RectF clip) {
		// A full-view clip needs no scissor. The disable is queued only when flag 0x10 says
		// scissor is on, so repeated calls queue nothing.
		if (clip.left == 0 && clip.top == 0 && clip.right == viewWidth && clip.bottom == viewHeight) {
			//	clip matches view size
			//	0x10: scissor test flag
			if ((flags & 0x10) != 0) {
				flags &= ~0x10;
				//	scissor test off
				enqueueCommand(RenderCommands.getCommand(RenderCommands.GL_DISABLE_SCISSOR_TEST), null);
			}
		} else {
			flags |= 0x10;

			final DrawParams dp = DrawParams.obtain();
			final float[] values = dp.values;
			// GL scissor y counts up from the bottom. Example: viewHeight 1080 with clip top 100
			// and bottom 300 gives y 780 and height 200.
			if (!flipped) {
				values[0] = clip.left;
				values[1] = viewHeight - clip.bottom;
				values[2] = clip.right - clip.left;
				values[3] = clip.bottom - clip.top;
			} else {
				// Maps view units into the viewport. A 540-high viewport on a 1080 view gives ay
				// 0.5, so the same clip becomes y 390 plus viewport y, with height 100.
				final float ax = (float) viewport[2] / (float) viewWidth;
				final float ay = (float) viewport[3] / (float) viewHeight;
				values[0] = ax * clip.left + viewport[0];
				values[1] = ay * (viewHeight - clip.bottom) + viewport[1];
				values[2] = Math.max(ax * (clip.right - clip.left), 0);
				values[3] = Math.max(ay * (clip.bottom - clip.top), 0);
			}
			//	scissor test on
			enqueueCommand(clipCommand, dp);
		}
	}

	private void syncClip(int lastDepth, int newDepth) {
		final RectF lastClip = clipStack[lastDepth];
		final RectF newClip = clipStack[newDepth];

		if (lastClip.left != newClip.left || lastClip.top != newClip.top || lastClip.right != newClip.right || lastClip.bottom != newClip.bottom) {
			applyClip(newClip);
		}
	}

	public boolean clipEdge(float left, float top, float right, float bottom, Canvas.EdgeType et) {
		return false;
	}

	public void drawBitmap(Bitmap bitmap, float x, float y, Paint paint) {}

	public void setDefaultMode(int mode) {
		defaultMode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		if (this.mode != mode) {
			//	not current mode
			this.mode = mode;

			// Without a surface only the field changes, so a later pushLayer with the same default
			// mode queues nothing.
			if (surface != null) {
				final DrawParams dp = DrawParams.obtain();
				colorToParams(mode, dp);

				enqueueCommand(RenderCommands.getCommand(RenderCommands.MODE_CHANGED), dp);
			}
		}
	}

	public void applyViewportRect(float x, float y, float width, float height) {
		GlViewport.apply(x, y, width, height);
	}

	public void setDepthState(boolean clear, boolean clearDepth, boolean forceDepthMask) {
		// With depth writes off, glClear leaves the depth buffer alone, so a depth clear is
		// wrapped in turning the depth mask on and then off again.
		final boolean depthEnabled = isDepthEnabled();
		if (clearDepth && !depthEnabled) {
			enqueueCommand(RenderCommands.getCommand(RenderCommands.GL_ENABLE_DEPTH_MASK), null);
		}
		
		if (clear) {
			if (clearDepth) {
				enqueueCommand(RenderCommands.getCommand(RenderCommands.MODE_CHANGED_AND_CLEAR_WITH_DEPTH), null);
			} else {
				enqueueCommand(RenderCommands.getCommand(RenderCommands.MODE_CHANGED_AND_CLEAR_WO_DEPTH), null);
			}
		} else {
			if (clearDepth) {
				enqueueCommand(RenderCommands.getCommand(RenderCommands.CLEAR_DEPTH), null);
			}
		}

		if (clearDepth && !depthEnabled) {
			enqueueCommand(RenderCommands.getCommand(RenderCommands.GL_DISABLE_DEPTH_MASK), null);
		}
	}

	public boolean isDepthEnabled() {
		//	bit 0: depth flag
		return (flags & 1) == 1;
	}

	public void setCullFace(boolean enabled) {
		//	8: cull face flag
		if (enabled) {
			// A command is queued only on a change. pushLayer starts each layer with this bit set,
			// so setCullFace(true) right after it queues nothing.
			if ((flags & 8) != 8) {
				flags |= 8;
				enqueueCommand(RenderCommands.getCommand(RenderCommands.GL_ENABLE_CULL_FACE), null);
			}
		} else {
			if ((flags & 8) == 8) {
				flags &= ~8;
				enqueueCommand(RenderCommands.getCommand(RenderCommands.GL_DISABLE_CULL_FACE), null);
			}
		}
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		alpha = Math.max(0, Math.min(alpha, 255));

		if (alpha != this.alpha) {
			//	not current alpha
			this.alpha = alpha;
		}
	}

	public void multiplyAlpha(int alpha) {
		alpha = Math.max(0, Math.min(alpha, 255));
		if (alpha != 255) {
			// Uses an integer product: current 200 times 128 gives 200 * 128 / 255 = 100. A value
			// of 255 is skipped because it would change nothing.
			this.alpha = alpha * this.alpha / 255;
		}
	}

	public void setAntiAlias(int enabled) {}

	public void drawRect(Rect rect, Paint paint) {}


	public void drawDrawable(Drawable drawable) {
		if (drawable != null) {
			// GlDrawable is checked first. A DrawableContainer recurses into its current child,
			// and other types or null draw nothing. Cached wrappers get fresh bounds on every
			// draw.
			if (drawable instanceof GlDrawable) {
				((GlDrawable)drawable).draw(this);
			} else if (drawable instanceof BitmapDrawable) {
				BitmapSprite sprite = (BitmapSprite)bitmapCache.get((BitmapDrawable)drawable);
				if (sprite == null) {
					sprite = new BitmapSprite((BitmapDrawable)drawable);
					bitmapCache.put((BitmapDrawable)drawable, sprite);
				}
				sprite.setBounds(drawable.getBounds());
				sprite.draw(this);
			} else if (drawable instanceof NinePatchDrawable) {
				NinePatchWrapper ninePatchWrapper = (NinePatchWrapper)ninePatchCache.get((NinePatchDrawable)drawable);
				if (ninePatchWrapper == null) {
					ninePatchWrapper = new NinePatchWrapper((NinePatchDrawable)drawable);
					ninePatchCache.put((NinePatchDrawable)drawable, ninePatchWrapper);
				}
				ninePatchWrapper.setBounds(drawable.getBounds());
				ninePatchWrapper.draw(this);
			} else if (drawable instanceof ColorDrawable) {
				ColorDrawableWrapper wrapper = (ColorDrawableWrapper)colorCache.get((ColorDrawable)drawable);
				if (wrapper == null) {
					wrapper = new ColorDrawableWrapper(0);
					colorCache.put((ColorDrawable)drawable, wrapper);
				}
				wrapper.setBounds(drawable.getBounds());

				// colorDrawer is set only around this call, so drawRect or drawColor issued on the
				// recording canvas reach this wrapper.
				colorDrawer = wrapper;
				drawable.draw(recordingCanvas);
				colorDrawer = null;
			} else if (drawable instanceof DrawableContainer) {
				drawDrawable(drawable.getCurrent());
			}
		}
	}

	public void releaseDrawable(Drawable drawable) {
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				BitmapSprite sprite = (BitmapSprite)bitmapCache.get((BitmapDrawable)drawable);
				if (sprite != null) {
					sprite.recycle();
					bitmapCache.remove(drawable);
				}
			} else if (drawable instanceof NinePatchDrawable) {
				NinePatchWrapper ninePatchWrapper = (NinePatchWrapper)ninePatchCache.get((NinePatchDrawable)drawable);
				if (ninePatchWrapper != null) {
					ninePatchWrapper.recycle();
					ninePatchCache.remove(drawable);
				}
			} else if (drawable instanceof ColorDrawable) {
				ColorDrawableWrapper colorWrapper = (ColorDrawableWrapper)colorCache.get((ColorDrawable)drawable);
				if (colorWrapper != null) {
					colorWrapper.recycle();
					colorCache.remove(drawable);
				}
			} else if (drawable instanceof DrawableContainer) {
				try {
					// Children are read from the private mDrawableContainerState field by
					// reflection and released recursively, nulls included; any exception is
					// printed and ignored.
					Class<?> clazz = Class.forName("android.graphics.drawable.DrawableContainer");
					Field field = clazz.getDeclaredField("mDrawableContainerState");
					field.setAccessible(true);

					DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState)field.get(drawable);
					Drawable[] childrenDrawables = dcs.getChildren();

					for (Drawable tempDrawable : childrenDrawables) {
						releaseDrawable(tempDrawable);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void recycleEntries(Map map) {
		Iterator itr = map.entrySet().iterator();
		while (itr.hasNext()) {
			final Map.Entry<Object, GlDrawable> e = (Map.Entry<Object, GlDrawable>) itr.next();
			e.getValue().recycle();
		}
	}

	public void clearCaches() {
		recycleEntries(bitmapCache);
		recycleEntries(ninePatchCache);
		recycleEntries(colorCache);

		bitmapCache.clear();
		ninePatchCache.clear();
		colorCache.clear();
	}

	public RenderLayer pushLayer(RenderLayer surface) {
		surface.acquire();
		this.surface = surface;

		//	new layer, reset states: only cull face flag set
		flags = 8;

		//	reset clip
		clipStack[depth].set(0, 0, viewWidth, viewHeight);

		setMode(defaultMode);
		return null;
	}

	public RenderLayer replaceLayer(RenderLayer newLayer) {
		// If the current node already holds a command, a NONE node is appended first, so the node
		// returned below is that one.
		if (surface.getCommand() != null) {
			enqueueCommand(RenderCommand.NONE, null);
		}

		RenderLayer last = surface;
		last.attach(newLayer);
		surface = newLayer;

		return last;
	}

	public void enqueueCommand(RenderCommand cmd, DrawParams dp) {
		//	check if current layer has next layer
		RenderLayer newLayer = surface.getNext();
		// Layers form a linked chain: an existing next node is reused and acquired, otherwise
		// surface.obtain supplies one. surface then advances so each command follows the last, and
		// a null surface throws NullPointerException.
		if (newLayer == null) {
			//	obtain a new layer
			newLayer = surface.obtain();
		} else {
			//	reuse
			newLayer.acquire();
		}
		surface = newLayer;

		newLayer.command = cmd;
		newLayer.params = dp;
	}

	public void popLayer(RenderLayer last) {
		RenderLayer next = surface.getNext();
		// Cuts the chain after the current node, returns to last, then releases the cut-off nodes.
		surface.setNext(null);
		surface = last;

		if (next != null) {
			//	release next chain
			next.release();
		}
	}
}
