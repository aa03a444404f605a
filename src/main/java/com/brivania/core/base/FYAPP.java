/*
 * Registers itself as its own activity lifecycle listener and keeps, in one field, whichever
 * activity was last created or resumed. getInstance returns null until onCreate runs.
 * getTopActivity returns null after that activity is destroyed, until another activity is created
 * or resumed.
 */
package com.brivania.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** The SDK's Application: keeps the activity on top for the channel containers. */
public class FYAPP extends Application implements Application.ActivityLifecycleCallbacks {
    private static FYAPP instance;
    private Activity topActivity;

    public static FYAPP getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because FYCoreConfigManager.loadConfig reads the assets through this
        // instance.
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any other activity leaves the tracked one in place.
        if (topActivity == activity) {
            topActivity = null;
        }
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
}
