/*
 * Exercises the achievements shim for a signed-in player Ana. It covers progress updates, reading
 * one achievement and all achievements, and an unknown id, each checked through the arguments the
 * native side received after settle.
 */
package com.drarovex.gamecircle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.achievements.Achievement;
import com.drarovex.NativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmazonAchievementsShimTest {
    private final AmazonAchievementsShim achievements = new AmazonAchievementsShim();

    @Before
    public void signIn() throws Exception {
        NativeSide.signIn(NativeSide.launch(), "Ana");
        // Clearing after sign-in leaves only the achievement callbacks in the record.
        NativeSide.calls.clear();
    }

    @Test
    public void progressReportsNewlyUnlockedOnceAndIsReadBack() {
        // The updates 40, 100 and 100 expect newlyUnlocked to be false, true and false: only the
        // update that first reaches 100 unlocks the achievement, and repeating 100 does not report
        // it again.
        float[] updates = {40, 100, 100};
        boolean[] newlyUnlocked = {false, true, false};
        for (int i = 0; i < updates.length; i++) {
            achievements.updateProgress("ach-podium", updates[i], "update" + i);
            // Each update is settled and checked before the next one, so last reads this update's
            // callback; the user data "update" + i tells the three apart.
            NativeSide.settle();
            assertArrayEquals(new Object[] {newlyUnlocked[i], "update" + i, 0}, NativeSide.last("nativeReceivedProgressUpdate"));
        }

        achievements.getAchievement("ach-podium", "one");
        achievements.getAllAchievements("all");
        NativeSide.settle();

        Achievement one = (Achievement) NativeSide.last("nativeReceivedAchievement")[0];
        assertTrue(one.isUnlocked());
        List<?> all = (List<?>) NativeSide.last("nativeReceivedAllAchievements")[0];
        assertTrue(all.stream().anyMatch(a -> ((Achievement) a).getId().equals("ach-podium")));
    }

    @Test
    public void anUnknownAchievementForwardsTheErrorOrdinal() {
        achievements.getAchievement("ach-missing", "missing");
        NativeSide.settle();

        // An unknown id gives a null achievement and the ErrorCode ordinal as a plain int, not the
        // enum itself.
        assertArrayEquals(new Object[] {null, "missing", ErrorCode.UNKNOWN_ID.ordinal()}, NativeSide.last("nativeReceivedAchievement"));
    }
}
