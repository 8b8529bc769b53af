package com.evrotia.gl.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Cusomizes the instantiation of a View from an XML file. This 
 * allow customizing for third party Views that may not be made 
 * via reflection.
 */
public interface GLViewFactory {
    /**
     * Instantiate a View or subclass from an XML file.
     * 
     * @param name  The name of View making up the XML tag
     * @param context
     * @param attrs Attributes assoicated with the XML tag, 
     *  relative to the root element that was inflated.
     *  
     * @return View The view created to represent the tag.
     */
    public GLView createView(String name, Context context, AttributeSet attrs);
}
