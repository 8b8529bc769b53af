package com.evrotia.gl.view;

/**
 * Decides whether a view class may be inflated.
 */
public interface GLViewFilter {
    /**
     * Specifies whether this View can be instantiated via the inflater.
     * 
     * @param clazz The View class.
     * @return True if allowed to be inflated.
     */
    public boolean isAllowed(Class clazz);
}
