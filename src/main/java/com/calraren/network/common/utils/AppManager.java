/*
 * Tracks live activities in a list whose last entry is the one most recently created or resumed,
 * kept current by lifecycle callbacks registered in init. The list methods are synchronized so
 * they can be called from any thread; killAll snapshots the matching activities under the lock and
 * finishes them on the UI thread.
 */
package com.calraren.network.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理，最后创建或恢复的 Activity 在栈顶
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Until init runs, the list changes only through direct calls to addActivity and
        // removeActivity.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Brings it to the top.
                removeActivity(activity);
                addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public synchronized void addActivity(Activity activity) {
        // The contains check keeps each activity in the list only once.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        // Returns null when no activity is tracked.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 关闭除指定类之外的所有 Activity
     */
    public void killAll(Class<?> except) {
        // Matches by exact class name, so subclasses of except are still finished.
        killAll(except.getName());
    }

    /**
     * 关闭除指定类名之外的所有 Activity（可在任意线程调用）
     */
    public void killAll(String exceptClassName) {
        List<Activity> toFinish = new ArrayList<>();
        // The snapshot is taken under the lock; finishing later can trigger destroy callbacks that
        // edit mActivities, and those edits then do not disturb this loop.
        synchronized (this) {
            for (Activity activity : mActivities) {
                if (!activity.getClass().getName().equals(exceptClassName)) {
                    toFinish.add(activity);
                }
            }
        }
        // finish runs on the UI thread even when killAll is called from another thread.
        ThreadUtils.runOnUiThread(() -> {
            for (Activity activity : toFinish) {
                activity.finish();
            }
        });
    }
}
