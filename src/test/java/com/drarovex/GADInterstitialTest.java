/*
 * Drives the interstitial ad through a load, a readiness check, a show and a failing load.
 * NativeSide then checks which native callbacks fired and in what order. calls is cleared after
 * launch, so only the interstitial's own callbacks are compared.
 */
package com.drarovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GADInterstitialTest {
    /**
     * JUnit creates a new instance of the class for each test method, so every test gets a fresh
     * interstitial.
     */
    private final GADInterstitial interstitial = new GADInterstitial();

    @Before
    public void startApp() throws Exception {
        NativeSide.launch();
        NativeSide.calls.clear();
    }

    @Test
    public void loadsIsReadyShowsAndEachEventReachesNative() {
        interstitial.setAdUnitId("interstitial-unit");

        interstitial.loadRequest(new AdRequest());
        assertTrue(interstitial.isReady());
        interstitial.show();
        assertFalse(interstitial.isReady());
        // A null request is expected to end in onFailedToReceiveAd, with INVALID_REQUEST as the
        // second argument after the ad.
        interstitial.loadRequest(null);

        assertEquals(Arrays.asList("onReceiveAd", "onPresentScreen", "onDismissScreen", "onFailedToReceiveAd"), NativeSide.names());
        assertEquals(AdRequest.ErrorCode.INVALID_REQUEST, NativeSide.last("onFailedToReceiveAd")[1]);
    }

    @Test
    public void aRequestWithoutAdUnitIdIsIgnored() {
        interstitial.loadRequest(new AdRequest());

        assertFalse(interstitial.isReady());
        // Without an ad unit id the load reaches no native callback at all, so calls stays empty.
        assertTrue(NativeSide.calls.isEmpty());
    }
}
