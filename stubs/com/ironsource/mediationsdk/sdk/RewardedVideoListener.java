// Stand-in for IronSource's RewardedVideoListener, with the callback names the app implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {
    // The video opened.
    void a();

    // The video started.
    void d();

    // The video ended.
    void w_();

    // The video earned its placement's reward.
    void b(Placement placement);

    // The video closed.
    void v_();

    // The video was clicked.
    void a(Placement placement);

    void onRewardedVideoAdShowFailed(IronSourceError ironSourceError);

    void onRewardedVideoAvailabilityChanged(boolean available);
}
