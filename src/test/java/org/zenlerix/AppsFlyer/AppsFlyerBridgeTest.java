/*
 * Checks, under Robolectric, that tracking a launch after setting a developer key leaves, as the
 * first message under the AppsFlyer tag, an INFO entry naming both the app package and that key.
 */
package org.zenlerix.AppsFlyer;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.drarovex.NativeSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerBridgeTest {
    @Test
    public void theLaunchIsTrackedWithTheKeyGiven() throws Exception {
        AppsFlyerBridge bridge = new AppsFlyerBridge(NativeSide.launch());

        bridge.setDevKey("dev-key-1");
        bridge.trackAppLaunch();

        // If nothing was logged under the tag, get(0) throws, and the test errors instead of
        // failing the assertion.
        ShadowLog.LogItem sent = ShadowLog.getLogsForTag("AppsFlyer").get(0);
        assertTrue(sent.type == Log.INFO && sent.msg.contains("com.RendaNia.BajaOrBust") && sent.msg.contains("dev-key-1"));
    }
}
