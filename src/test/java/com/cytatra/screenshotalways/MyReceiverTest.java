/*
 * Checks the boot receiver: sending BOOT_COMPLETED and idling the main looper delivers it, and the
 * next started activity shows what it did. A first boot opens MainActivity in a new cleared task
 * and stores the time in seconds. A second boot right away starts nothing, while a stored time six
 * days back lets it open again.
 */
package com.cytatra.screenshotalways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so it must be idled before looking for a
		// started activity.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void bootOpensAppInClearedTaskOnceInFiveDays() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		Intent started = boot();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
		long now = System.currentTimeMillis() / 1000;
		// The stored time is in seconds, matching millis divided by 1000; the one-second tolerance
		// covers a tick between the two reads.
		assertTrue(now - prefs.getLong("timeLastAppOpened", 0) <= 1);
		assertNull(boot());

		// Six days of 86400 seconds each puts the last opening past the five days the test name
		// states.
		prefs.edit().putLong("timeLastAppOpened", now - 6 * 86400).commit();
		assertEquals(MainActivity.class.getName(), boot().getComponent().getClassName());
	}
}
