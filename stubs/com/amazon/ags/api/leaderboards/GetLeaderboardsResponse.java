// Stand-in for the GameCircle game service SDK (in memory, no network): every leaderboard.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.List;

public class GetLeaderboardsResponse extends RequestResponse {
    private final List<Leaderboard> leaderboards;

    public GetLeaderboardsResponse(ErrorCode error, List<Leaderboard> leaderboards) {
        super(error);
        this.leaderboards = leaderboards;
    }

    public List<Leaderboard> getLeaderboards() {
        return leaderboards;
    }
}
