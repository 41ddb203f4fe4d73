/*
 * Animation listener that does nothing: its constructor ignores the panel and every callback is
 * empty.
 */
package com.mivorio.dev324383.app340278;

import android.view.animation.Animation;

final class SlidingAnimationListener implements Animation.AnimationListener {

    SlidingAnimationListener(SlidingPanel panel) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
