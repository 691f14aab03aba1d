package com.cyrerel.s011.wiseljz.util;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of the app's activities, in the order they were created. Activities are never removed when
 * they are destroyed, so destroyed entries are skipped where it matters.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes the calling screen: the most recently added activity that is not yet destroyed.
     */
    public void finishActivity() {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * Most recently added activity that is not yet destroyed, or null.
     */
    Activity currentActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).isDestroyed()) {
                return activityStack.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every tracked activity and ends the process.
     */
    public void AppExit(Context context) {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
