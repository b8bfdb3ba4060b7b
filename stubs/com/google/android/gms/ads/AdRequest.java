// Stand-in for Google Mobile Ads' AdRequest and its Builder: a request that the ad stand-ins accept.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        // Test devices matter only to a real ad server; the stand-in serves every device alike.
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
