/*
 * Rebuilds SlidingPanel saved state from a parcel and creates arrays of it, so the framework can
 * restore that state.
 */
package com.mivorio.dev324383.app340278;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingPanel.SavedState> {

    public SlidingPanel.SavedState createFromParcel(Parcel parcel) {
        return new SlidingPanel.SavedState(parcel);
    }

    public SlidingPanel.SavedState[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
