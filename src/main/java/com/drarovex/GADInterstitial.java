/*
 * Loads and shows a Google interstitial ad, creating and loading it on the activity's UI thread,
 * and hands every ad event to native code through the native listener methods.
 */
package com.drarovex;

import com.drarovex.activity.VerdeActivity;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class GADInterstitial implements AdListener {
    private static final String LOG_TAG = "InterstitialSDK";

    private InterstitialAd interstitialAd;

    private String mAdUnitId;

    public void setAdUnitId(String adId) {
        mAdUnitId = adId;
    }

    public void loadRequest(final AdRequest request) {
        if (mAdUnitId != null) {
            // Copied so the posted Runnable uses the id current at call time; a null id makes the
            // whole call do nothing.
            final String adUnitId = mAdUnitId;

            VerdeActivity.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Each load replaces the previous InterstitialAd, so isReady and show track
                    // the latest one.
                    interstitialAd = new InterstitialAd(VerdeActivity.getActivity(), adUnitId);
                    interstitialAd.setAdListener(GADInterstitial.this);
                    interstitialAd.loadAd(request);
                }
            });
        }
    }

    public boolean isReady() {
        return (interstitialAd != null) ? interstitialAd.isReady() : false;
    }

    public void show() {
        // Readiness is checked on the calling thread; when not ready nothing is posted.
        if (isReady()) {
            VerdeActivity.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    interstitialAd.show();
                }
            });
        }
    }

    @Override
    public native void onDismissScreen(Ad ad);

    @Override
    public native void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    @Override
    public native void onLeaveApplication(Ad ad);

    @Override
    public native void onPresentScreen(Ad ad);
    
    @Override
    public native void onReceiveAd(Ad ad);
}
