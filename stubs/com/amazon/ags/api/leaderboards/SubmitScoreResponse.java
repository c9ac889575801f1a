// Stand-in for the GameCircle game service SDK (in memory, no network): the local player's new rank, and
// whether it improved, for each filter.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.Map;

public class SubmitScoreResponse extends RequestResponse {
    private final Map<LeaderboardFilter, Integer> newRank;
    private final Map<LeaderboardFilter, Boolean> rankImproved;

    public SubmitScoreResponse(ErrorCode error, Map<LeaderboardFilter, Integer> newRank, Map<LeaderboardFilter, Boolean> rankImproved) {
        super(error);
        this.newRank = newRank;
        this.rankImproved = rankImproved;
    }

    public Map<LeaderboardFilter, Integer> getNewRank() {
        return newRank;
    }

    public Map<LeaderboardFilter, Boolean> getRankImproved() {
        return rankImproved;
    }
}
