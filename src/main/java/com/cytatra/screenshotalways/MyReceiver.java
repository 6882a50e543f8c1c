/*
 * On each broadcast it gets, opens MainActivity in a fresh task when more than five days have
 * passed since the time stored under timeLastAppOpened. It saves the new time first.
 */
package com.cytatra.screenshotalways;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyReceiver extends BroadcastReceiver {

	SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		long timeLastAppOpened = prefs.getLong("timeLastAppOpened", 0);
		// Times are in seconds, and 432000 s is 5 × 86400, that is five days. A missing key reads
		// as 0, so the first broadcast always passes the check.
		long timeNow = System.currentTimeMillis() / 1000;
		long timeSinceLastOpened = timeNow - timeLastAppOpened;
		if (timeSinceLastOpened > 432000) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("timeLastAppOpened", timeNow);
			editor.commit();
			Intent mainIntent = new Intent(context.getApplicationContext(),
					MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					+ Intent.FLAG_ACTIVITY_CLEAR_TOP
					+ Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(mainIntent);
		}
	
	}
}
