/*
 * Shows the stored scores in a list and a full-screen interstitial ad. onCreate first requests the
 * ad, then reads all scores through DbUtils and binds them through AdapterRanking to the lvRank
 * list. The ad is not shown from onCreate; it appears only when its load finishes, through the
 * listener calling displayInterstitial.
 */
package com.vn.welmedor.altrieuphuvn.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vn.welmedor.altrieuphuvn.R;
import com.vn.welmedor.altrieuphuvn.adapter.AdapterRanking;
import com.vn.welmedor.altrieuphuvn.db.DbUtils;
import com.vn.welmedor.altrieuphuvn.db.Score;

import java.util.List;

public class FragmentScoreActivity extends FragmentActivity {

    private ListView listView;
    private DbUtils db;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heightscore_tab);
        //Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adv_banner_full));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        //Show the interstitial as soon as it has loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
        listView = (ListView) findViewById(R.id.lvRank);
        db = new DbUtils(this);
        // The score query runs on the main thread inside onCreate, so the list is already filled
        // when the screen first appears.
        List<Score> scores = db.getListScore();
        AdapterRanking adapterRanking = new AdapterRanking(this, scores);
        listView.setAdapter(adapterRanking);
    }
    //Display.
    public void displayInterstitial() {
        // The isLoaded check keeps show from being called on an ad that has not finished loading;
        // when called from onAdLoaded it is expected to pass.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
