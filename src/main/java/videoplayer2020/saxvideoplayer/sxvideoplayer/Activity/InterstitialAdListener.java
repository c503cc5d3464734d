package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    final AdManager adManager;

    InterstitialAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * Each time the ad is closed, it starts a new load on the shared static ad.
     */
    public void onAdClosed() {
        AdManager.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
}
