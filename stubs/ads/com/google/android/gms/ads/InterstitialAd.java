// Stand-in for the ad service: no network, plain test ads. Only what the app calls, under the
// names it calls them.
package com.google.android.gms.ads;

import android.content.Context;

/** loadAd makes a test ad ready at once; show() shows it, which the stand-in closes at once. */
public class InterstitialAd {
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.ready = true;
    }

    /** Whether a loaded ad is waiting to be shown. */
    public boolean isLoaded() {
        return this.ready;
    }

    /** Shows the ready ad: it is used up and the listener hears it closed. */
    public void show() {
        this.ready = false;
        this.listener.onAdClosed();
    }
}
