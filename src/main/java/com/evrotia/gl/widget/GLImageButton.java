/*
 * An image view that defaults to the platform image-button style and is made focusable, like a
 * standard ImageButton.
 */
package com.evrotia.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 模拟系统里的android.widget.ImageButton
 */
public class GLImageButton extends GLImageView {
    public GLImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public GLImageButton(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setFocusable(true);
    }

}
