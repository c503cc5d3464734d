package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.util.Log;

/**
 * Logs some callbacks at error level under "AdLog".
 */
class AdLogListener extends com.google.android.gms.ads.AdListener {
    final VideoList activity;

    AdLogListener(VideoList videoList) {
        this.activity = videoList;
    }

    public void H() {
        super.H();
        Log.e("AdLog", "native ad click : ");
    }

    /**
     * Logs the error code without calling the superclass.
     */
    public void onAdFailedToLoad(int i) {
        Log.e("AdLog", "Failed to load native ad: " + i);
    }

    public void a() {
        super.a();
        Log.e("AdLog", "native ad closed : ");
    }

    public void b() {
        super.b();
    }

    public void c() {
        super.c();
    }

    public void d() {
        super.d();
    }

    public void e() {
        super.e();
    }
}
