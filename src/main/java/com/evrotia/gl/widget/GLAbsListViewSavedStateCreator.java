/*
 * Parcelable creator that rebuilds GLAbsListView.SavedState from a parcel and allocates typed
 * arrays. The untyped Creator methods delegate to the typed helpers, so callers that receive
 * Object still get SavedState instances.
 */
package com.evrotia.gl.widget;

import android.os.Parcel;
import android.os.Parcelable;

class GLAbsListViewSavedStateCreator implements Parcelable.Creator {
	public GLAbsListView.SavedState createSavedState(Parcel in) {
		return new GLAbsListView.SavedState(in);
	}

	public GLAbsListView.SavedState[] newSavedStateArray(int size) {
		return new GLAbsListView.SavedState[size];
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return createSavedState(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
}
