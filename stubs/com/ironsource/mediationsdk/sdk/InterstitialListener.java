// Stand-in for IronSource's InterstitialListener, with the callback names the app implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    // The interstitial is loaded and ready.
    void A();

    // The interstitial opened.
    void B();

    // The interstitial closed.
    void C();

    // The interstitial showed.
    void D();

    // The interstitial was clicked.
    void E();

    // The interstitial failed to load.
    void b_(IronSourceError error);

    // The interstitial failed to show.
    void c(IronSourceError error);
}
