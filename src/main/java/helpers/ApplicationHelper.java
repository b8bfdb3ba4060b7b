package helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import utility.GamePreferences;
import utility.NumberAbbreviator;

/**
 * Created with the Application at start-up. Keeps NumberAbbreviator.currentActivity on the
 * activity in front, from its onCreate on, for the code that needs an activity without being
 * handed one (the cross-promotion dialog, the resume parser).
 */
public class ApplicationHelper implements Application.ActivityLifecycleCallbacks {

    public ApplicationHelper(GamePreferences application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        NumberAbbreviator.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        NumberAbbreviator.currentActivity = activity;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
