/*
 * Video lifecycle callback for native ads whose only override, onVideoEnd, defers to the base
 * class.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

class VideoLifecycleCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final NativeAdLoadedListener adListener;

    VideoLifecycleCallback(NativeAdLoadedListener nativeAdLoadedListener) {
        this.adListener = nativeAdLoadedListener;
    }

    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
