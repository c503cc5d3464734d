// Stand-in for the ad service: no network, plain test ads. Only what the app calls, under the
// names it calls them.
package com.google.android.gms.ads;

/** Empty callbacks, which the app's listeners override. */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
