package videoplayer2020.saxvideoplayer.sxvideoplayer.Model;

import android.app.Activity;

import videoplayer2020.saxvideoplayer.sxvideoplayer.Activity.AdManager;

public class InterstitialHelper {
    /**
     * Shows AdManager's interstitial when one is ready and marks it shown. Any exception is
     * swallowed so ad trouble never stops the screen. The flag is set only after the calls on a
     * non-null ad return normally.
     */
    public static void showInterstitial(Activity activity) {
        try {
            com.google.android.gms.ads.InterstitialAd interstitialAd = AdManager.getInstance().getInterstitialAd();
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                AdState.interstitialShown = true;
            }
        } catch (Exception unused) {
        }
    }
}
