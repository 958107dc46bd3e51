package com.fentaza.dm.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Live activities, oldest first. The base activity pushes itself in onCreate and pops itself in
 * onDestroy.
 */
public class AppActivities {
    private static final AppActivities singleton = new AppActivities();
    private final LinkedList<Activity> activities = new LinkedList<>();

    public static AppActivities getSingleton() {
        return singleton;
    }

    public void pushActivity(Activity activity) {
        activities.remove(activity);
        activities.addLast(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently created live activity, or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    public static boolean isTopActivity(Activity activity) {
        return activity != null && activity == singleton.currentActivity();
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Finishes every activity whose simple class name differs from the given one. */
    public void popAllActivityExceptOne(String simpleClassName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getSimpleName().equals(simpleClassName)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
