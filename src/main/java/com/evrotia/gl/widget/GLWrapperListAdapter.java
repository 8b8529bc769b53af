package com.evrotia.gl.widget;

/**
 * Lets callers unwrap decorating adapters to reach the underlying list adapter.
 */
public interface GLWrapperListAdapter extends GLListAdapter {
	/**
	 * Returns the list adapter wrapped by the implementing class
	 * @return a GLListAdapter
	 */
	GLListAdapter getWrappedAdapter();
}
