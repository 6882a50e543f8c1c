/*
 * When run, it forwards a dismiss request to the PopupAdView's listener. The listener is read at
 * run time rather than at construction, so a null listener then makes the run do nothing.
 */
package com.elrenor.winback;

/**
 * Asks the view's listener, where there is one, to dismiss the view.
 */
class DismissRunnable implements Runnable {
    private final PopupAdView adView;

    DismissRunnable(PopupAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (adView.listener != null) {
            adView.listener.onDismissRequested(adView);
        }
    }
}
