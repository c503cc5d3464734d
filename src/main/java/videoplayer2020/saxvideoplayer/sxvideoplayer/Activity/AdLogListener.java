/*
 * Ad listener that writes click, close and load-failure events to the error log under the "AdLog"
 * tag, while the opened, loaded, impression and left-application callbacks only pass through to
 * the base class.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.util.Log;

class AdLogListener extends com.google.android.gms.ads.AdListener {
    final VideoList activity;

    AdLogListener(VideoList videoList) {
        this.activity = videoList;
    }

    public void onAdClicked() {
        super.onAdClicked();
        Log.e("AdLog", "native ad click : ");
    }

    /**
     * Logs the failure code as the SDK passes it, without calling the base method.
     */
    public void onAdFailedToLoad(int i) {
        Log.e("AdLog", "Failed to load native ad: " + i);
    }

    public void onAdClosed() {
        super.onAdClosed();
        Log.e("AdLog", "native ad closed : ");
    }

    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    public void onAdOpened() {
        super.onAdOpened();
    }

    public void onAdLoaded() {
        super.onAdLoaded();
    }

    public void onAdImpression() {
        super.onAdImpression();
    }
}
