// Stand-in for IronSource's RewardedVideoListener, with the callback names the app implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {
    // The video opened.
    void onRewardedVideoAdOpened();

    // The video started.
    void onRewardedVideoAdStarted();

    // The video ended.
    void onRewardedVideoAdEnded();

    // The video earned its placement's reward.
    void onRewardedVideoAdRewarded(Placement placement);

    // The video closed.
    void onRewardedVideoAdClosed();

    // The video was clicked.
    void onRewardedVideoAdClicked(Placement placement);

    void onRewardedVideoAdShowFailed(IronSourceError ironSourceError);

    void onRewardedVideoAvailabilityChanged(boolean available);
}
