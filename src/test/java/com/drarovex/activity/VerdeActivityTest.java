/*
 * Checks that the activity started from the launch intent is a VerdeActivity, and that getActivity
 * returns that same instance once onCreate has run.
 */
package com.drarovex.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarovex.NativeSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerdeActivityTest {
    @Test
    public void appStartsFromItsLaunchIntent() throws Exception {
        Activity started = NativeSide.launch();

        assertTrue(started instanceof VerdeActivity);
        assertSame(started, VerdeActivity.getActivity());
    }
}
