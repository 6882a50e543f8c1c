/*
 * Robolectric tests of PopupAdView with a listener that appends each callback to calls, so the
 * order and arguments are compared in one assertion. They cover the panel's look, page loading and
 * the loader fade, EULA and dismiss links routed through the web view's client, and saved state
 * together with the debug log of lifecycle steps.
 */
package com.elrenor.winback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PopupAdViewTest {
    private static final String DISMISS_LINK = "winback://close?dismiss_engagement=true";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PopupAdView view = new PopupAdView(activity, 1L, true);
    private String calls = "";

    @Before
    public void listen() {
        view.setListener(new PopupListener() {
            @Override
            public void onEulaAnswered(PopupAdView v, boolean accepted) {
                calls += "eula " + accepted + ";";
            }

            @Override
            public void onDismissRequested(PopupAdView v) {
                calls += "dismiss;";
            }
        });
    }

    /** What the web view asks its client when the page opens a link: true where it is not loaded. */
    private boolean handled(String link) {
        // The shadow returns the client that PopupAdView installed, so these calls take the real
        // routing in PopupWebViewClient.
        return shadowOf(view.webView).getWebViewClient().shouldOverrideUrlLoading(view.webView, link);
    }

    @Test
    public void newViewIsDarkRoundedPanelShowingLoaderOverHiddenWebView() {
        // This is ten dp in whole pixels; the float corner radius is compared within half a pixel.
        int tenDp = Math.round(10 * activity.getResources().getDisplayMetrics().density);
        GradientDrawable panel = (GradientDrawable) view.getBackground();
        assertEquals(Color.parseColor("#323232"), panel.getColor().getDefaultColor());
        assertEquals(tenDp, panel.getCornerRadius(), 0.5f);
        assertEquals(tenDp, view.getPaddingTop());
        assertEquals(View.INVISIBLE, view.webView.getVisibility());
        LayerDrawable loader = (LayerDrawable) view.progressBar.getIndeterminateDrawable();
        // 48 is the image's own pixel width, since IconDrawable reports the bitmap's size
        // unscaled.
        assertEquals(48, loader.getDrawable(0).getIntrinsicWidth());
        assertTrue(loader.getDrawable(1) instanceof PulseDrawable);
    }

    @Test
    public void finishedPageShowsWebViewAndFadesLoaderOut() {
        activity.setContentView(view);
        view.loadUrl(Uri.parse("https://example.com/ad"));
        assertEquals("https://example.com/ad", shadowOf(view.webView).getLastLoadedUrl());
        assertFalse(view.isReady());

        // onPageFinished is called by hand because Robolectric's web view fetches no page.
        shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, "https://example.com/ad");
        assertTrue(view.isReady());
        assertEquals(View.VISIBLE, view.webView.getVisibility());
        // One second of main looper time lets the fade end, at which point FadeListener hides the
        // bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, view.progressBar.getVisibility());
    }

    @Test
    public void eulaLinkReportsAnswerAcceptedWhereAbsent() {
        // eula_accepted=false reports false; with no parameter, the flag defaults to true.
        assertTrue(handled("winback://eula?eula_accepted=false"));
        assertTrue(handled("winback://eula"));
        assertEquals("eula false;eula true;", calls);
    }

    @Test
    public void dismissLinkIsHandledEvenWithoutListenerAndOtherLinksLoad() {
        assertTrue(handled(DISMISS_LINK));
        // The https link is neither the eula host nor a dismiss, so it returns false and loads
        // without any listener call.
        assertFalse(handled("https://example.com/?dismiss_engagement=false"));
        assertEquals("dismiss;", calls);
        view.setListener(null);
        // With no listener, the dismiss link is still consumed and nothing is called.
        assertTrue(handled(DISMISS_LINK));
    }

    @Test
    public void savedStateKeepsDismissAnimatedAndStepsAreLogged() {
        activity.setContentView(view);
        // Replacing the content view detaches the popup, which the log later shows as
        // DetachedFromWindow.
        activity.setContentView(new View(activity));
        Bundle saved = (Bundle) view.onSaveInstanceState();
        assertFalse(saved.getBoolean("instance_state_dismiss_animated"));
        // The flag is set by hand to check that restore carries it into the next save.
        saved.putBoolean("instance_state_dismiss_animated", true);

        PopupAdView restored = new PopupAdView(activity, 2L, true);
        restored.onRestoreInstanceState(saved);
        assertTrue(((Bundle) restored.onSaveInstanceState()).getBoolean("instance_state_dismiss_animated"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PopupAdView.TAG)) {
            // Each log message starts with "#### on", so stripping that prefix leaves the step
            // names in the order they happened.
            calls += item.msg.replace("#### on", "") + ";";
        }
        assertEquals("AttachedToWindow;DetachedFromWindow;SaveInstanceState;RestoreInstanceState;SaveInstanceState;",
                calls);
    }
}
