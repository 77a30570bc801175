// Stand-in for the ad service's full-screen ad: there is no ad service here, so it never loads
// and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        // never called back: no ad loads
    }

    public void loadAd(AdRequest request) {
        // no ad service: nothing is loaded
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
