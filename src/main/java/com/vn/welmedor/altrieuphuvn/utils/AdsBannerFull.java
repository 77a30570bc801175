/*
 * Keeps one static interstitial ad, built from the ad unit id in the string resources. showAdsFull
 * requests an ad and shows it from the load callback. newInstance must run first so the shared ad
 * exists.
 */
package com.vn.welmedor.altrieuphuvn.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vn.welmedor.altrieuphuvn.R;

public class AdsBannerFull {
	private static InterstitialAd mInterstitialAd;

	private static AdsBannerFull mInstance = null;

	public static AdsBannerFull newInstance(Context context) {
		if (mInterstitialAd == null) {
			mInstance = new AdsBannerFull(context);
		}
		return mInstance;
	}

	private AdsBannerFull(Context context) {
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId(context.getString(R.string.adv_banner_full));
	}

	public void showAdsFull() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		// The listener routes each successful load to displayInterstitial, so the ad appears as
		// soon as it loads.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
	}

	public static void displayInterstitial() {
		// The ad is shown only if it has finished loading; otherwise the call does nothing.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
}
