// Stand-in for the GameCircle game service SDK (in memory, no network): a leaderboard's scores, best first.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.List;

public class GetScoresResponse extends RequestResponse {
    private final List<Score> scores;

    public GetScoresResponse(ErrorCode error, List<Score> scores) {
        super(error);
        this.scores = scores;
    }

    public List<Score> getScores() {
        return scores;
    }
}
