// Stand-in for Google Analytics' EasyTracker: one tracker that sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static EasyTracker instance;

	public static EasyTracker getInstance(final Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void activityStart(final Activity activity) {
	}

	public void activityStop(final Activity activity) {
	}
}
