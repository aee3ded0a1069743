/*
 * Keeps a process-wide list of activities in push order so callers can find the top live one,
 * remove one, or finish them all. The list is static, so every caller shares it, whether it goes
 * through getInstance() or the static getter.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance;
    /**
     * Index 0 holds the earliest pushed activity, and the end of the list is treated as the top.
     */
    private static List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Returns the shared list itself, so changes made through it change the stack.
     */
    public static List<Activity> getActivities() {
        return ActivityStack.activities;
    }

    /**
     * 移除指定的Activity
     */
    public void removeActivity(Activity a) {
        if (null != a) {
            // Matches by hashCode rather than by reference. Only the first match is removed, and
            // the passed activity is the one finished. If nothing matches, nothing is finished.
            for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
                Activity currentActivity = iterator.next();
                if (currentActivity.hashCode() == a.hashCode()) {
                    iterator.remove();
                    a.finish();
                    return;
                }
            }
        }
    }

    /**
     * 获取最顶上的Activity
     */
    public Activity getTopActivity() {
        int size = activities.size() - 1;
        Activity activity = null;
        // Walks from the top down and stops at the first activity that is not finishing. If every
        // one is finishing, the loop ends on index 0 and that activity is returned. An empty list
        // gives null. Example: [A, B(finishing)] returns A.
        for (int p = size; p >= 0; p--) {
            activity = activities.get(p);
            if (!activity.isFinishing()) {
                // 结束的就不算了
                break;
            }
        }
        return activity;
    }

    /**
     * 将Activity添加到应用程序Activity列表中
     */
    public void pushActivity(Activity a) {
        if (null == activities) {
            activities = new ArrayList<Activity>();
        }
        activities.add(a);
    }

    public void finishAll() {
        // Each entry is removed through the iterator, which avoids a concurrent-modification
        // error, before it is finished; the list is empty afterwards.
        for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
            Activity currentActivity = iterator.next();
            iterator.remove();
            if (null != currentActivity) {
                currentActivity.finish();
            }
        }
    }

}
