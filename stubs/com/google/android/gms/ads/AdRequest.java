// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): not the real library.
package com.google.android.gms.ads;

/**
 * One ad request. The stand-in serves no ads, test devices included.
 */
public final class AdRequest {

    /** The ad server had no ad for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
