package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad service, which is not rebuilt here: it takes the activity's
 * lifecycle calls and shows no ad.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
