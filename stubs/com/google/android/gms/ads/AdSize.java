// Stand-in for the ad service's banner sizes: only the size the app asks for.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Carries no width or height, unlike the ad library's BANNER.
     */
    public static final AdSize BANNER = new AdSize();
}
