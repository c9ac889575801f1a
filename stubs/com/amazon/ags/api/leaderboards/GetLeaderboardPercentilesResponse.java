// Stand-in for the GameCircle game service SDK (in memory, no network): a leaderboard's percentile rows and
// the local player's row.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.List;

public class GetLeaderboardPercentilesResponse extends RequestResponse {
    private final Leaderboard leaderboard;
    private final List<LeaderboardPercentileItem> percentiles;
    private final int userIndex;

    public GetLeaderboardPercentilesResponse(ErrorCode error, Leaderboard leaderboard, List<LeaderboardPercentileItem> percentiles, int userIndex) {
        super(error);
        this.leaderboard = leaderboard;
        this.percentiles = percentiles;
        this.userIndex = userIndex;
    }

    public Leaderboard getLeaderboard() {
        return leaderboard;
    }

    public List<LeaderboardPercentileItem> getPercentileList() {
        return percentiles;
    }

    public int getUserIndex() {
        return userIndex;
    }
}
