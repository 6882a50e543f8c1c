/*
 * Callbacks a PopupAdView makes when its page answers the EULA or asks to be dismissed.
 */
package com.elrenor.winback;

/**
 * Told what the page in a {@link PopupAdView} asks for.
 */
interface PopupListener {

    void onEulaAnswered(PopupAdView view, boolean accepted);

    void onDismissRequested(PopupAdView view);
}
