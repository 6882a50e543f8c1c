/*
 * The launcher activity inflates activity_main and, through clickGallery, starts ActivityGallery
 * with an explicit intent; it keeps no state of its own.
 */
package com.cytatra.screenshotalways;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: its button opens the gallery.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
	}

	public void clickGallery(View v) {
		startActivity(new Intent(this, ActivityGallery.class));
	}
}
