/*
 * Tests the leaderboards shim with two players: Ana submits 100 and then Ben submits 300 on the
 * same leaderboard, each after signing in. The test reads back the submission ranks, ranked
 * scores, percentile rows and Ben's local score. It also checks that a third player's score,
 * submitted between a percentile request and its delivery, leaves two rows, and that an unknown
 * leaderboard id yields nulls with the UNKNOWN_ID ordinal. calls is not cleared, so every check
 * uses last to get the newest callback of its kind.
 */
package com.drarovex.gamecircle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.leaderboards.Leaderboard;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.Score;
import com.amazon.ags.api.profiles.Player;
import com.drarovex.NativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmazonLeaderboardsShimTest {
    private final AmazonLeaderboardsShim leaderboards = new AmazonLeaderboardsShim();
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        activity = NativeSide.launch();
    }

    /**
     * Players arrive as Object, from records and from reflective getters, so this cast reads their
     * alias for comparison.
     */
    private static String alias(Object player) {
        return ((Player) player).getAlias();
    }

    /** Ana scores 100, then Ben scores 300, in the given leaderboard. */
    private void anaThenBenScore(String leaderboardID) {
        // Signing in again as Ben makes him the local player for the second submission and for the
        // reads that follow.
        NativeSide.signIn(activity, "Ana");
        leaderboards.submitScore(100, leaderboardID, "ana");
        NativeSide.signIn(activity, "Ben");
        leaderboards.submitScore(300, leaderboardID, "ben");
        NativeSide.settle();
    }

    @Test
    public void twoPlayersScoresComeBackRankedWithPercentilesAndTheLocalScore() {
        anaThenBenScore("lb-laps");
        Object[] submitted = NativeSide.last("nativeSubmittedScores");
        // last reads Ben's submission, not Ana's. It reports rank 1 for GLOBAL_ALL_TIME and an
        // improved rank for GLOBAL_WEEK.
        assertEquals(1, ((HashMap<?, ?>) submitted[0]).get("GLOBAL_ALL_TIME"));
        assertEquals(true, ((HashMap<?, ?>) submitted[1]).get("GLOBAL_WEEK"));

        leaderboards.getScores("lb-laps", "GLOBAL_WEEK", "scores");
        NativeSide.settle();
        Object[] received = NativeSide.last("nativeReceivedScores");
        List<?> scores = (List<?>) received[0];
        // Scores come back highest first, so Ben's 300 is ahead of Ana's 100.
        assertEquals(Arrays.asList("Ben", "Ana"), Arrays.asList(alias(((Score) scores.get(0)).getPlayer()), alias(((Score) scores.get(1)).getPlayer())));
        assertEquals(300L, ((Score) scores.get(0)).getScoreValue());
        assertEquals("lb-laps", ((Leaderboard) received[1]).getId());

        leaderboards.getPercentileRanks("lb-laps", "GLOBAL_ALL_TIME", "ranks");
        NativeSide.settle();
        Object[] ranks = NativeSide.last("nativeReceivedPercentileRanks");
        List<?> rows = (List<?>) ranks[0];
        // Percentile rows are read through NativeSide.get because the test never names their type.
        assertEquals("Ben", alias(NativeSide.get(rows.get(0), "getPlayer")));
        assertEquals("Ana", alias(NativeSide.get(rows.get(1), "getPlayer")));
        // With two players, Ben at the top has percentile 100 and Ana below him has 50.
        assertEquals(Arrays.asList(100, 50), Arrays.asList(NativeSide.get(rows.get(0), "getPercentile"), NativeSide.get(rows.get(1), "getPercentile")));
        // playerIndex 0 points at Ben's row, the local player. Then come the user data and error
        // 0; the leaderboard at index 2 is not checked here.
        assertEquals(Arrays.asList(0, "ranks", 0), Arrays.asList(ranks[1], ranks[3], ranks[4]));

        leaderboards.getLocalPlayerScore("lb-laps", "GLOBAL_ALL_TIME", "mine");
        NativeSide.settle();
        Score mine = (Score) NativeSide.last("nativeReceivedLocalScore")[0];
        // Ben's local score has rank 1 and value 300, both as a long and as the string "300".
        // getLeaderboard gives the id string lb-laps.
        assertEquals(Arrays.asList(1, 300L, "300", "Ben", "lb-laps"),
                Arrays.asList(mine.getRank(), mine.getScoreValue(), mine.getScoreString(), alias(mine.getPlayer()), mine.getLeaderboard()));
    }

    @Test
    public void aScoreSubmittedBetweenPercentilesAndScoresKeepsEveryPercentileRow() {
        anaThenBenScore("lb-sprint");

        leaderboards.getPercentileRanks("lb-sprint", "GLOBAL_ALL_TIME", "ranks");
        // A client made directly for Cy submits 200 after the percentile request is issued but
        // before settle delivers it.
        new LeaderboardsClient(new Player("Cy")).submitScore("lb-sprint", 200, "cy");
        NativeSide.settle();

        List<?> rows = (List<?>) NativeSide.last("nativeReceivedPercentileRanks")[0];
        assertEquals(2, rows.size());
        assertEquals("Ben", alias(NativeSide.get(rows.get(0), "getPlayer")));
        // The row count stays at 2, and the second row carries percentile 50 and score 100 with a
        // null player.
        assertEquals(Arrays.asList(50, 100L, null), Arrays.asList(NativeSide.get(rows.get(1), "getPercentile"),
                NativeSide.get(rows.get(1), "getPlayerScore"), NativeSide.get(rows.get(1), "getPlayer")));
    }

    @Test
    public void anUnknownLeaderboardForwardsItsError() {
        NativeSide.signIn(activity, "Ana");
        int error = ErrorCode.UNKNOWN_ID.ordinal();

        leaderboards.getScores("lb-missing", "GLOBAL_ALL_TIME", "scores");
        leaderboards.getPercentileRanks("lb-missing", "GLOBAL_ALL_TIME", "ranks");
        leaderboards.getLocalPlayerScore("lb-missing", "GLOBAL_ALL_TIME", "mine");
        NativeSide.settle();

        // For an unknown leaderboard, the score list and the leaderboard are null, followed by the
        // user data and the error ordinal.
        assertArrayEquals(new Object[] {null, null, "scores", error}, NativeSide.last("nativeReceivedScores"));
        // Percentile ranks report a null list, playerIndex -1, a null leaderboard, the user data
        // and the same ordinal.
        assertArrayEquals(new Object[] {null, -1, null, "ranks", error}, NativeSide.last("nativeReceivedPercentileRanks"));
        assertArrayEquals(new Object[] {null, "mine", error}, NativeSide.last("nativeReceivedLocalScore"));
    }
}
