/*
 * Static helpers that send analytics event and screen-view hits through one tracker, which is
 * created on first use and then cached. Exceptions thrown while building or sending a hit are
 * caught and logged, so analytics failures do not reach the caller.
 */
package com.soltavex.greenbattery.data.ga;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.utils.AppLog;

public class AnalyticsHelper {
	private static Tracker tracker;

	/**
	 * Synchronized so that concurrent first calls build only one tracker; every later call returns
	 * the cached instance.
	 */
	private static synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(BTApplication.getInstance()).b(
					"UA-XXXXXXXX-X");
			tracker.a(true);
			tracker.b(true);
			GoogleAnalytics.getInstance(BTApplication.getInstance()).a(
					BTApplication.getInstance());
		}
		return tracker;
	}

	public static void sendEvent(String category, String action,
			@Nullable String label, @Nullable Long value) {
		try {
			Tracker tracker = getTracker();
			HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
			// Null arguments are skipped, so the hit carries only the fields that were supplied.
			if (category != null) {
				eventBuilder.b(category);
			}
			if (action != null) {
				eventBuilder.a(action);
			}
			if (label != null) {
				eventBuilder.c(label);
			}
			if (value != null) {
				eventBuilder.a(value.longValue());
			}
			tracker.a(eventBuilder.a());
			// A missing label or value shows up as "null" in this debug line.
			AppLog.logDebug("google_analytics", "GA:" + category + "-" + action
					+ "-" + label + "-" + value);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logInfo("google_analytics", "GA catch exception " + "GA:"
					+ category + "-" + action + "-" + label);
		}
	}

	/**
	 * Sends an event with only a category and an action.
	 */
	public static void sendEvent(String category, String action) {
		sendEvent(category, action, null, null);
	}

	public static void sendScreenView(String screenName) {
		try {
			Tracker tracker = getTracker();
			tracker.f(screenName);
			tracker.a(new HitBuilders.AppViewBuilder().a());
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logInfo("google_analytics", "GA catch exception "
					+ screenName);
		}
	}
}
