package com.jalnolor.math.diffsolver2free;

import android.app.Application;

import com.jalnolor.math.diffsolver2free.code.AndroidUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: applies the saved language at start and hands out one analytics tracker per
 * name.
 */
public class App extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> _trackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		AndroidUtils.LoadSavedLocale(this);
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!_trackers.containsKey(trackerId)) {
			_trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker());
		}
		return _trackers.get(trackerId);
	}
}
