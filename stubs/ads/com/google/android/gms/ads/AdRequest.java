// Stand-in for the ad service: no network, plain test ads. Only what the app calls, under the
// names it calls them.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
