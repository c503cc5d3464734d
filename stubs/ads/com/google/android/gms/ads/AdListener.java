// Stand-in for the ad service: no network, plain test ads. Only what the app calls, under the
// names it calls them.
package com.google.android.gms.ads;

/** Empty callbacks: a() closed, H() clicked, onAdFailedToLoad(int) with an error code. */
public class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void H() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
