package com.evrotia.gl.widget;

/**
 * Adds per-position enablement to GLListAdapter.
 */
public interface SelectableListAdapter extends GLListAdapter {

	boolean isEnabled(int position);

}
