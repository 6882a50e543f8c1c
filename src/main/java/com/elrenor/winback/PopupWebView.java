/*
 * A WebView subclass built from the given context; it holds the page that a PopupAdView shows.
 */
package com.elrenor.winback;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that shows the popup's page inside a {@link PopupAdView}.
 */
class PopupWebView extends WebView {

    PopupWebView(PopupAdView adView, Context context) {
        super(context);
    }
}
