/*
 * LinearLayout that reads its animation duration from the SlidingPanel styled attributes and loads
 * the fade animation when built, keeping an open flag and a listener for its animations.
 * SavedState carries the open state through instance saving as an int written after the
 * superclass's state.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {

    private boolean isOpen = false;
    private Animation fadeAnimation = null;
    /**
     * Overwritten in the constructor by the animationDuration attribute, which also falls back to
     * 300.
     */
    private int animationDuration = 300 ;

    Animation.AnimationListener animationListener = new SlidingAnimationListener(this) ;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        animationDuration = a.getInt(R.styleable.SlidingPanel_animationDuration, 300);
        // The TypedArray is recycled as soon as its single value is read.
        a.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int openState;

        /**
         * Reads in the same order writeToParcel writes: superclass state first, then openState.
         */
        SavedState(Parcel parcel) {
            super(parcel);
            openState = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(openState);
        }

    }
}
