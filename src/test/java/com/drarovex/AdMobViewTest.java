/*
 * Tests the banner view that wraps an ad view, under Robolectric. Each test builds a 320 by 50
 * banner with id 7 inside a FrameLayout that is the launched activity's content, then attaches and
 * detaches it. NativeSide.settle runs the main looper so that posted work finishes before the
 * asserts. The tests check three things: content is built only on an attach with an ad unit id
 * set, it is torn down on detach and rebuilt on a later attach, and a layout request from a worker
 * thread leaves the creative WebView no longer focusable.
 */
package com.drarovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMobViewTest {
    private FrameLayout screen;

    @Before
    public void startApp() throws Exception {
        // The app starts from its launch intent, so the activity is whichever one the manifest
        // marks as launcher; screen gives each test a fresh parent to attach banners to.
        Activity activity = NativeSide.launch();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    private AdMobView banner() {
        // The helper leaves the ad unit id unset, so each test decides whether an attach can build
        // anything.
        AdMobView banner = AdMobView.create(screen.getContext(), 7, new RectF(0, 0, 320, 50));
        banner.setAdSize(320, 50);
        banner.setAdRequest(new AdRequest());
        return banner;
    }

    @Test
    public void attachShowsTheAdAsContentDetachDestroysItAndAReattachBuildsItAgain() {
        AdMobView banner = banner();
        banner.setAdUnitId("banner-unit");

        screen.addView(banner);
        // The ad content appears only after posted main-thread work runs, so asserting before
        // settle would find no children.
        NativeSide.settle();

        assertEquals(1, banner.getChildCount());
        AdView ad = (AdView) banner.getChildAt(0);
        assertTrue(ad.getChildAt(0) instanceof WebView);

        screen.removeView(banner);
        // Detaching empties the same AdView instance the test already holds, so ad is checked
        // after removal instead of being fetched again.
        assertEquals(0, ad.getChildCount());

        screen.addView(banner);
        NativeSide.settle();
        assertTrue(((AdView) banner.getChildAt(0)).getChildAt(0) instanceof WebView);
    }

    @Test
    public void withoutAdUnitIdNothingIsBuiltUntilALaterAttach() {
        AdMobView banner = banner();

        screen.addView(banner);
        NativeSide.settle();
        assertEquals(0, banner.getChildCount());
        // With no ad unit id the attach builds nothing, and the newest log entry is expected to
        // carry the AdMobView tag.
        assertEquals("AdMobView", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).tag);

        screen.removeView(banner);
        banner.setAdUnitId("banner-unit");
        screen.addView(banner);
        NativeSide.settle();
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void aLayoutRequestFromAnotherThreadKeepsWebViewsFromFocus() throws Exception {
        AdMobView banner = banner();
        banner.setAdUnitId("banner-unit");
        screen.addView(banner);
        NativeSide.settle();
        final AdView ad = (AdView) banner.getChildAt(0);
        WebView creative = (WebView) ad.getChildAt(0);
        assertTrue(creative.isFocusable());
        // A plain extra child is added to the ad view before the layout request, so the layout
        // pass has more to handle than the creative alone.
        ad.addView(new android.view.View(ad.getContext()));

        // requestLayout runs on a second thread and join waits for it to end; settle then drains
        // whatever that call posted to the main looper.
        Thread other = new Thread(ad::requestLayout);
        other.start();
        other.join();
        NativeSide.settle();

        assertFalse(creative.isFocusable());
        assertFalse(creative.isFocusableInTouchMode());
    }
}
