/*
 * Animation listener for the loader's fade: it ignores start and repeat, and when the fade ends it
 * makes the view's progress bar invisible.
 */
package com.elrenor.winback;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the loader once its fade has ended.
 */
class FadeListener implements Animation.AnimationListener {
    private final PopupAdView adView;

    FadeListener(PopupAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout after the loader
        // disappears.
        adView.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
