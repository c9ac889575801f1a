// Stand-in for the GameCircle game service SDK (in memory, no network): the local player's rank and score.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class GetPlayerScoreResponse extends RequestResponse {
    private final int rank;
    private final long scoreValue;

    public GetPlayerScoreResponse(ErrorCode error, int rank, long scoreValue) {
        super(error);
        this.rank = rank;
        this.scoreValue = scoreValue;
    }

    public int getRank() {
        return rank;
    }

    public long getScoreValue() {
        return scoreValue;
    }
}
