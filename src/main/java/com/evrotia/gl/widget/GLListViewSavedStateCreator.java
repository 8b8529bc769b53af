/*
 * Parcelable creator that rebuilds GLListView.SavedState from a parcel and allocates typed arrays.
 * The untyped Creator methods delegate to the typed helpers, so callers that receive Object still
 * get SavedState instances.
 */
package com.evrotia.gl.widget;

import android.os.Parcel;
import android.os.Parcelable;

class GLListViewSavedStateCreator implements Parcelable.Creator {
	public GLListView.SavedState createSavedState(Parcel in) {
		return new GLListView.SavedState(in);
	}

	public GLListView.SavedState[] newSavedStateArray(int size) {
		return new GLListView.SavedState[size];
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
