/*
 * Builds a rounded dark panel that holds a web view for remote content and a centred animated logo
 * spinner. The web view starts hidden, and the spinner is drawn over it. handleEulaLink and
 * handleDismissLink turn flags in a URI into calls on the PopupListener. The spinner can be faded
 * out, and a dismissal can be posted after a delay. The dismissAnimated flag survives save and
 * restore by wrapping the parent state in a Bundle, and two of the handlers drop their pending
 * callbacks when the view leaves its window.
 */
package com.elrenor.winback;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elrenor.winback.utils.Logger;
import com.elrenor.winback.utils.UriFlags;

class PopupAdView extends RelativeLayout {
    final static String TAG = PopupAdView.class.getSimpleName();
    /**
     * Dark grey fill for the rounded background drawable.
     */
    final private static int BACKGROUND_COLOR = Color.parseColor("#323232");

    PopupWebView webView;
    ProgressBar progressBar;
    PopupListener listener;
    boolean ready = false;
    long timestamp;
    private boolean loading = false;
    private boolean dismissAnimated = false;
    AdConfig config = AdConfig.getInstance();
    /**
     * 4 dp converted to pixels once, at construction; at density 2.0 this is 8 px.
     */
    private final int margin;

    /**
     * Emptied in onDetachedFromWindow together with dismissHandler, so nothing queued on either
     * runs after the view leaves its window.
     */
    private final Handler detachHandler = new Handler();

    private final Handler dismissHandler = new Handler();
    /**
     * Holds the delayed DismissRunnable that scheduleDismiss posts.
     */
    private final Handler delayHandler = new Handler();
    /**
     * Goes from fully opaque to transparent. initAnimation sets it up and startFadeOut plays it on
     * the progress bar.
     */
    private final AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);

    private Context context;

    public PopupAdView(Context context, long timestamp, boolean testMode) {
        super(context);
        this.context = context;
        this.timestamp = timestamp;
        initAnimation();

        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        webView = createWebView();
        progressBar = createProgressBar();
        // The progress bar is added after the web view, so it is drawn on top of it, centred.
        webView.setVisibility(INVISIBLE);
        addView(webView, fullSizeParams());
        addView(progressBar, centeredParams());

        // 10 dp corner radius in pixels, e.g. 20 px at density 2.0. The same value is used as
        // padding, which keeps the children inset from the rounded corners.
        int cornerRounding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());

        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setCornerRadius(cornerRounding);
        shapeDrawable.setColor(BACKGROUND_COLOR);
        setPadding(cornerRounding, cornerRounding, cornerRounding, cornerRounding);
        setBackgroundDrawable(shapeDrawable);
    }

    private void scheduleDismiss(long delay) {
        // delay is in milliseconds, as postDelayed expects. Each call posts a new runnable, so two
        // calls queue two dismissals.
        delayHandler.postDelayed(new DismissRunnable(PopupAdView.this), delay);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setSoftwareLayer(View view) {
        // setLayerType exists only from API 11, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    final void handleEulaLink(Uri uri) {
        // true is passed to UriFlags as the fallback argument. With no listener set, the answer is
        // dropped.
        boolean accepted = UriFlags.getBoolean(uri, "eula_accepted", true);
        if (listener != null) {
            listener.onEulaAnswered(this, accepted);
        }
    }

    final boolean handleDismissLink(Uri uri) {
        // The flag is returned even when no listener is set, so the caller still learns that the
        // link asked for a dismissal.
        boolean flag = UriFlags.getBoolean(uri, "dismiss_engagement", false);
        if (flag && listener != null) {
            listener.onDismissRequested(this);
        }
        return flag;
    }

    private void initAnimation() {
        // 300 ms fade that speeds up as it goes; FadeListener receives its start, end and repeat
        // callbacks.
        fadeOut.setDuration(300);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setAnimationListener(new FadeListener(this));
    }

    private PopupWebView createWebView() {
        PopupWebView wv = new PopupWebView(this, context);
        wv.setWebViewClient(new PopupWebViewClient(this));

        WebSettings settings = wv.getSettings();
        // JavaScript is on and zoom is off. LOAD_NO_CACHE makes each load go to the network, and
        // the wide viewport with overview mode scales the page to the view's width.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        return wv;
    }

    private ProgressBar createProgressBar() {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);

        // Layers are drawn in array order, so the pulse is drawn over the logo.
        Drawable logo = new IconDrawable(IconResources.LOGO);
        PulseDrawable loader = new PulseDrawable();

        LayerDrawable drawable = new LayerDrawable(new Drawable[] { logo, loader });

        progressBar.setIndeterminate(true);
        // Indeterminate mode makes the bar animate the layered drawable instead of showing a fill
        // level.
        progressBar.setIndeterminateDrawable(drawable);

        setSoftwareLayer(progressBar);

        return progressBar;
    }

    private RelativeLayout.LayoutParams fullSizeParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private RelativeLayout.LayoutParams centeredParams() {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_HORIZONTAL);
        p.addRule(CENTER_VERTICAL);
        return p;
    }

    public final void loadUrl(Uri uri) {
        webView.loadUrl(uri.toString());
    }

    public final void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public final boolean isReady() {
        return ready;
    }

    public void startFadeOut() {
        // A spinner that is already invisible is not faded again.
        if (progressBar.getVisibility() != INVISIBLE) {
            progressBar.startAnimation(fadeOut);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        Logger.log(TAG, "#### onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.log(TAG, "#### onDetachedFromWindow");

        detachHandler.removeCallbacksAndMessages(null);
        dismissHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Logger.log(TAG, "#### onRestoreInstanceState");

        // Only a Bundle gets unwrapped here; any other state goes to the parent unchanged. The two
        // keys must match those written in onSaveInstanceState.
        if (state != null && state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            dismissAnimated = bundle.getBoolean("instance_state_dismiss_animated", false);
            state = bundle.getParcelable("popupadview_instance_state");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Logger.log(TAG, "#### onSaveInstanceState");

        Bundle bundle = new Bundle();

        // Save the parent class's instance state.
        bundle.putParcelable("popupadview_instance_state", super.onSaveInstanceState());
        // Save the state of the ad view.
        bundle.putBoolean("instance_state_dismiss_animated", dismissAnimated);

        // The parent's state goes back nested inside this Bundle, so the restore side has to take
        // it out before calling super.
        return bundle;
    }

}
