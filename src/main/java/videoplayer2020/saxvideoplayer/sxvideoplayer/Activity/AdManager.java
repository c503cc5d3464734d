/*
 * Lazily created singleton whose interstitial ad and unit id live in static fields, so every
 * caller and InterstitialAdListener share one ad. initAds reads the unit id from resources, builds
 * the ad, starts the first load and attaches the listener that reloads it after each close.
 * getInterstitialAd returns null until initAds has run, and a second initAds call replaces the
 * shared ad.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Context;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

public class AdManager {
    private static AdManager instance;
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    public static String adUnitId;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public com.google.android.gms.ads.InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void initAds(Context context) {
        adUnitId = context.getResources().getString(R.string.interstitial_ad_unit_id);
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }
}
