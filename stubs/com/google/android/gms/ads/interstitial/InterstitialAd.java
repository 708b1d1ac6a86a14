// Stand-in for the ads SDK's interstitial ad: it loads and shows nothing, but answers its callbacks.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private FullScreenContentCallback callbacks;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Shows nothing, then reports shown and dismissed at once; the real SDK reports dismissal when
     * the user closes the ad.
     */
    public void show(Activity activity) {
        if (callbacks != null) {
            callbacks.onAdShowedFullScreenContent();
            callbacks.onAdDismissedFullScreenContent();
        }
    }
}
