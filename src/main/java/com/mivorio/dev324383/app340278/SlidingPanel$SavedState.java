package com.mivorio.dev324383.app340278;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SlidingPanel$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    int openState;

    private SlidingPanel$SavedState(Parcel parcel) {
        super(parcel);
        openState = parcel.readInt();
    }

    SlidingPanel$SavedState(Parcel parcel, byte marker) {
        this(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(openState);
    }

}
