// Stand-in for the ad service's full-screen ad: there is no ad service here, so it never loads
// and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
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
