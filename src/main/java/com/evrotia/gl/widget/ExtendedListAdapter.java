/*
 * Marker interface that adds nothing beyond the list adapter contract it extends.
 */
package com.evrotia.gl.widget;

public interface ExtendedListAdapter extends GLListAdapter {

}
