package com.example.utilslibrary.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the stack of open activities: BaseActivity adds each one on create and removes it on
 * destroy, so the top of the stack is the current activity.
 */
public class AppManager {

    /**
     * Static and shared by every caller. The last element is the most recently added activity.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity opened last that is still alive, or null when none is open.
     */
    public Activity currentActivity() {
        // Returns null rather than throwing when the stack is empty.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity already finishing is only dropped from the stack and not finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the stack, which would break
        // iteration of the stack itself.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // An exact class match, so subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
