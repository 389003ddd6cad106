package com.viterbi.basecore.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the com.viterbi.basecore ad service: it shows no ads. */
public class AdShowUtils {
    public static AdShowUtils getInstance() {
        return new AdShowUtils();
    }

    public void loadBannerAd(Activity activity, String tag, ViewGroup container) {
    }

    public String getInterstitialAdKey(String tag) {
        return tag;
    }

    public void loadInterstitialAD(Activity activity, String key) {
    }

    public void destoryInterstitalAd(String tag) {
    }
}
