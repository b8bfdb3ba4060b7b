// Stand-in for Google Mobile Ads' banner AdView: a plain view that "loads" a request and reports it to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The banner is ready at once; the listener hears of it on the main thread, so one set just
    // after loadAd is told too.
    public void loadAd(AdRequest adRequest) {
        // A plain grey strip stands where a banner would show.
        setBackgroundColor(0xFFDDDDDD);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
