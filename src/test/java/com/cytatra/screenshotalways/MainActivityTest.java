/*
 * Shares click with ActivityGalleryTest: it finds a view by its displayed string and clicks it, so
 * no view id is needed. It checks that the launcher button starts ActivityGallery and that the
 * gallery then opens on an empty folder.
 */
package com.cytatra.screenshotalways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric, its host here: the launcher, then the gallery its button opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static void click(Activity activity, int text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
				View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match; with no match, get throws IndexOutOfBoundsException, so a missing
		// button fails the test here.
		found.get(0).performClick();
	}

	@Test
	public void buttonOpensGallery() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.string.gallery);
		// Robolectric records started intents instead of launching them, so the test builds the
		// gallery from the recorded intent by hand.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityGallery.class.getName(), started.getComponent().getClassName());
		// With an empty screenshot folder the gallery creates it and keeps the layout's counter.
		ActivityGallery gallery = Robolectric.buildActivity(ActivityGallery.class, started).setup().get();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Screenshot_Always").isDirectory());
		assertEquals("0/0", ((TextView) gallery.findViewById(R.id.textview_location)).getText().toString());
	}
}
