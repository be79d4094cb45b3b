/*
 * Holds one instance, created lazily under the class lock in getInstance. Its list keeps a
 * reference to each added activity until removeActivity is called, and removing an activity that
 * is not in the list does nothing.
 */
package com.fenlarel.scb2b.commn.json;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the open activities: B2BActivity adds itself on create and removes itself when the back
 * key closes it.
 */
public class ExitApplication {

	private static ExitApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}
}
