// Stand-in for IronSource's InterstitialListener, with the callback names the app implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    // The interstitial is loaded and ready.
    void onInterstitialAdReady();

    // The interstitial opened.
    void onInterstitialAdOpened();

    // The interstitial closed.
    void onInterstitialAdClosed();

    // The interstitial showed.
    void onInterstitialAdShowSucceeded();

    // The interstitial was clicked.
    void onInterstitialAdClicked();

    // The interstitial failed to load.
    void onInterstitialAdLoadFailed(IronSourceError error);

    // The interstitial failed to show.
    void onInterstitialAdShowFailed(IronSourceError error);
}
