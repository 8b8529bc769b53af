/*
 * Draws a bitmap as a textured quad. The constructors load the bitmap into a Texture and fill
 * uvBuffer with texture coordinates. The color-filter and alpha setters store tint, blend and
 * alpha state that draw reads later. On each draw, that state and the texture go into a pooled
 * DrawParams, which is enqueued on the canvas with this sprite's command. recycle drops the
 * buffers and the texture reference once the reference count reaches zero.
 */
package com.evrotia.gl.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import com.evrotia.gl.util.BufferUtils;

import java.nio.FloatBuffer;

public class BitmapSprite extends GlDrawable {

    public BitmapSprite() {
        super(true);
        // The field initializer for uvBuffer has already run after super(true), so the buffer
        // exists here. The four (u,v) pairs run left-top, left-bottom, right-top, right-bottom and
        // cover the whole texture. Resetting the position to 0 lets readers start at the first
        // float.
        uvBuffer.put(
                new float[] {
                0, 0, 0, 1, 1, 0, 1, 1
        }).position(0);
        init();
    }

    public BitmapSprite(Resources res, Bitmap bitmap) {
        this(new BitmapDrawable(res, bitmap));
    }

    public BitmapSprite(BitmapDrawable image) {
        this();
        if (image != null) {
            texture = TextureLoader.load(image.getBitmap());
            width = image.getIntrinsicWidth();
            height = image.getIntrinsicHeight();
            setBounds(0, 0, width, height);

            // A padded texture is larger than the image, so the maximum u and v shrink to the
            // image's share. For example, if computeTextureSize gives 128 for a width of 100,
            // factorX is 100/128 = 0.78125.
            if (texture != null && texture.isPadded()) {
                int[] dirty = new int[2];
                Texture.computeTextureSize(width, height, dirty, true);
                float factorX = (float) width / dirty[0];
                float factorY = (float) height / dirty[1];

                // Uses the same vertex order as the default constructor, with the 1s replaced by
                // the padding factors.
                uvBuffer.put(
                        new float[] {
                                0, 0, 0, factorX, factorY, 0, factorX, factorY
                        });
                uvBuffer.position(0);
            }
        }
    }

    public void setUvRect(float left, float top, float right, float bottom) {
        // The first call lazily builds two buffer slots: slot 0 reuses uvBuffer and slot 1 gets a
        // fresh 8-float buffer. Later calls reuse these slots.
        if (vertexBuffers == null) {
            vertexBuffers = new VertexBuffers();
            vertexBuffers.setBuffer(0, uvBuffer);
            for (int i = 1; i < 2; i++) {
                vertexBuffers.setBuffer(i, BufferUtils.newFloatBuffer(8));
            }
        }

        // VertexBuffers decides which slot is current, so this call may not write to uvBuffer.
        FloatBuffer buffer = (FloatBuffer) vertexBuffers.currentBuffer();
        buffer.put(left);
        buffer.put(top);
        buffer.put(left);
        buffer.put(bottom);
        buffer.put(right);
        buffer.put(top);
        buffer.put(right);
        buffer.put(bottom);
        buffer.position(0);
    }

    @Override
    public void draw(GlCanvas canvas) {
        if (texture != null) {
            ProgramCache cache;
            int alpha = canvas.getAlpha();
            float finalAlpha = this.alpha;
            // The canvas alpha (0-255) scales the sprite alpha. For example, 1.0 with a canvas
            // alpha of 128 gives 128/255 ≈ 0.502, and 255 skips the multiply.
            if (alpha < 255) {
                finalAlpha *= alpha * (1.0f / 255);
            }

            // With an effect, the effect is both the shader source and the code that fills its own
            // params, so the tint is not copied.
            if (effect != null) {
                DrawParams params = DrawParams.obtain();
                params.source = effect;
                params.alpha = finalAlpha;
                params.texture = texture;

                canvas.fillMatrix(params);
                effect.apply(params);
                canvas.enqueueCommand(command, params);
            } else {
                // 2 is the value blendMode holds when no color filter is set. A fully opaque
                // sprite uses program 2, and a translucent one uses program 16.
                if (blendMode == 2) {
                    cache = ProgramCache.get(finalAlpha >= 1 ? 2 : 16);
                } else {
                    cache = ProgramCache.get(blendMode);
                }

                // If no program is cached for the key, nothing is drawn for this frame.
                if (cache != null) {
                    DrawParams params = DrawParams.obtain();
                    params.tint[0] = tint[0];
                    params.tint[1] = tint[1];
                    params.tint[2] = tint[2];
                    params.tint[3] = tint[3];
                    params.texture = texture;
                    params.source = cache;
                    params.alpha = finalAlpha;

                    canvas.fillMatrix(params);
                    canvas.enqueueCommand(command, params);
                }
            }
        }
    }

    @Override
    public void flush() {
        if (texture != null) {
            texture.flush();
        }
    }

    @Override
    public void recycle() {
        // The count is decremented only while positive, so calls after it reaches zero do nothing.
        if (refCount > 0 && --refCount <= 0) {
            releaseBuffers();

            if (texture != null) {
                texture.releaseReference();
                texture = null;
            }
            effect = null;
        }
    }

    private Effect      effect;
    private float       alpha     = 1.0f;
    private Texture     texture;
    /**
     * Tint is RGBA in 0..1, with the RGB channels already premultiplied by alpha.
     */
    private final float[]    tint      = new float[4];
    /**
     * Holds 2 when no filter is set, and otherwise the PorterDuff.Mode ordinal, which draw uses as
     * the program key.
     */
    private int              blendMode = 2;
    private final RenderCommand   command   = new SpriteCommand(this);

    VertexBuffers             vertexBuffers;
    /**
     * Eight floats, that is four (u,v) pairs, one per quad corner.
     */
    FloatBuffer               uvBuffer  = BufferUtils.newFloatBuffer(8);

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        // A null mode resets only the blend mode, and the previous tint values stay in the array.
        if (mode == null) {
            blendMode = 2;
        } else {
            // premultiply the tint color by its alpha
            float alpha = (color >>> 24) * (1.0f / 255);
            // For 0x80FF0000, alpha is 128/255 ≈ 0.502, red is 255 × 0.502 / 255 ≈ 0.502, and
            // green and blue are 0.
            tint[0] = ((color >>> 16) & 0xFF) * alpha * (1.0f / 255);
            tint[1] = ((color >>> 8) & 0xFF) * alpha * (1.0f / 255);
            tint[2] = (color & 0xFF) * alpha * (1.0f / 255);
            tint[3] = alpha;

            blendMode = mode.ordinal();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // 255 maps to exactly 1 so draw's alpha check sees full opacity. Other values are scaled
        // without clamping.
        if (alpha == 255) {
            this.alpha = 1f;
        } else {
            this.alpha = alpha * (1f / 255f);
        }

    }

    @Override
    public void setTexture(Texture tex) {
        // The old reference is released only when the texture changes. No reference is taken on
        // tex here.
        if (texture != tex) {
            if (texture != null) {
                texture.releaseReference();
            }
        }
        texture = tex;
    }

}
