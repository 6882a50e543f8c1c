/*
 * Installed on the popup's web view. A finished page marks the PopupAdView ready, reveals the web
 * view and starts the loader's fade, while navigation is routed through the view's EULA and
 * dismiss handlers.
 */
package com.elrenor.winback;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Joins the page to its view: a finished page shows the web view, a EULA link (host "eula") or a
 * dismiss link goes to the view instead of being loaded.
 */
class PopupWebViewClient extends WebViewClient {
    private final PopupAdView adView;

    PopupWebViewClient(PopupAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        adView.ready = true;
        adView.webView.setVisibility(View.VISIBLE);
        adView.startFadeOut();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only the host is checked, so any scheme with host eula counts, and such a link is always
        // consumed.
        if ("eula".equals(uri.getHost())) {
            adView.handleEulaLink(uri);
            return true;
        }
        // Returning true stops the web view from loading the link. The tests show that an https
        // link with dismiss_engagement=false gives false and so loads.
        return adView.handleDismissLink(uri);
    }
}
