// Stand-in for the IronSource ad SDK: rewarded video, interstitial and offer wall that report through the app's listeners.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static final String TAG = "IronSource";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Placement defaultRewardedVideo = new Placement("DefaultRewardedVideo", 500);
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;
    private static Activity resumedActivity;

    // The activity came to the front.
    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    // The activity left the front.
    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    // Whether a rewarded video is available: the stand-in always has one.
    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    // Shows the rewarded video of the named placement: opened, started, ended, rewarded, closed.
    public static void showRewardedVideo(String placementName) {
        final Placement placement = defaultRewardedVideo.getPlacementName().equals(placementName)
                ? defaultRewardedVideo : new Placement(placementName, 0);
        Log.d(TAG, "rewarded video " + placementName + " in " + resumedActivity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoListener listener = rewardedVideoListener;
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoAdStarted();
                    listener.onRewardedVideoAdEnded();
                    listener.onRewardedVideoAdRewarded(placement);
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }

    // Shows the offer wall; the stand-in's wall has no offers, so it opens and closes at once.
    public static void showOfferwall() {
        Log.d(TAG, "offer wall opened in " + resumedActivity);
        Log.d(TAG, "offer wall closed");
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    // Loads an interstitial; it is ready at once.
    public static void loadInterstitial() {
        interstitialReady = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdReady();
                }
            }
        });
    }

    // Shows the loaded interstitial: opened, showed, closed. The events come after the caller
    // returns, so a listener set right after this call hears them.
    public static void showInterstitial() {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = interstitialListener;
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onInterstitialAdOpened();
                    listener.onInterstitialAdShowSucceeded();
                    listener.onInterstitialAdClosed();
                } else {
                    listener.onInterstitialAdShowFailed(new IronSourceError(1, "no interstitial loaded"));
                }
            }
        });
    }

    // Whether an interstitial is loaded and ready.
    public static boolean isInterstitialReady() {
        return interstitialReady;
    }
}
