// Stand-in for the GameCircle game service SDK (in memory, no network): each player's best score in each
// leaderboard, kept for the life of the process; a leaderboard exists once a score was submitted
// to it, and every filter answers the same rows.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    /** Best scores by leaderboard id, then by player alias. */
    private static final Map<String, Map<String, Long>> BEST = new LinkedHashMap<>();

    private final Player player;

    public LeaderboardsClient(Player player) {
        this.player = player;
    }

    /** The leaderboard's scores, best first and ranked from 1, or null when it doesn't exist. */
    private static List<Score> ranked(String id) {
        Map<String, Long> best = BEST.get(id);
        if (best == null) {
            return null;
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>(best.entrySet());
        rows.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Score> scores = new ArrayList<>();
        for (Map.Entry<String, Long> row : rows) {
            scores.add(new RankedScore(id, new Player(row.getKey()), scores.size() + 1, row.getValue()));
        }
        return scores;
    }

    /** The local player's rank in the scores, 0 when unranked. */
    private int rankOf(List<Score> scores) {
        for (Score score : scores) {
            if (score.getPlayer().getAlias().equals(player.getAlias())) {
                return score.getRank();
            }
        }
        return 0;
    }

    public AGResponseHandle<GetLeaderboardsResponse> getLeaderboards(String userData) {
        List<Leaderboard> leaderboards = new ArrayList<>();
        for (String id : BEST.keySet()) {
            leaderboards.add(new Leaderboard(id));
        }
        return new AGResponseHandle<>(new GetLeaderboardsResponse(ErrorCode.NONE, leaderboards));
    }

    public AGResponseHandle<GetScoresResponse> getScores(String id, LeaderboardFilter filter, String userData) {
        List<Score> scores = ranked(id);
        return new AGResponseHandle<>(new GetScoresResponse(scores == null ? ErrorCode.UNKNOWN_ID : ErrorCode.NONE, scores));
    }

    /** One row per player, as getScores orders them; a row's percentile is the share of players at or below its score. */
    public AGResponseHandle<GetLeaderboardPercentilesResponse> getPercentileRanks(String id, LeaderboardFilter filter, String userData) {
        List<Score> scores = ranked(id);
        if (scores == null) {
            return new AGResponseHandle<>(new GetLeaderboardPercentilesResponse(ErrorCode.UNKNOWN_ID, null, null, -1));
        }
        List<LeaderboardPercentileItem> rows = new ArrayList<>();
        for (Score score : scores) {
            int atOrBelow = 0;
            for (Score other : scores) {
                if (other.getScoreValue() <= score.getScoreValue()) {
                    atOrBelow++;
                }
            }
            rows.add(new LeaderboardPercentileItem(score.getPlayer().getAlias(), score.getScoreValue(), 100 * atOrBelow / scores.size()));
        }
        return new AGResponseHandle<>(new GetLeaderboardPercentilesResponse(ErrorCode.NONE, new Leaderboard(id), rows, rankOf(scores) - 1));
    }

    public AGResponseHandle<GetPlayerScoreResponse> getLocalPlayerScore(String id, LeaderboardFilter filter, String userData) {
        List<Score> scores = ranked(id);
        if (scores == null) {
            return new AGResponseHandle<>(new GetPlayerScoreResponse(ErrorCode.UNKNOWN_ID, 0, 0));
        }
        int rank = rankOf(scores);
        return new AGResponseHandle<>(new GetPlayerScoreResponse(ErrorCode.NONE, rank, rank == 0 ? 0 : scores.get(rank - 1).getScoreValue()));
    }

    /** Keeps the player's best score; the rank improved when it is new or higher than before. */
    public AGResponseHandle<SubmitScoreResponse> submitScore(String id, long score, String userData) {
        int oldRank = BEST.containsKey(id) ? rankOf(ranked(id)) : 0;
        BEST.computeIfAbsent(id, k -> new LinkedHashMap<>()).merge(player.getAlias(), score, Math::max);
        int newRank = rankOf(ranked(id));
        Map<LeaderboardFilter, Integer> ranks = new EnumMap<>(LeaderboardFilter.class);
        Map<LeaderboardFilter, Boolean> improved = new EnumMap<>(LeaderboardFilter.class);
        for (LeaderboardFilter filter : LeaderboardFilter.values()) {
            ranks.put(filter, newRank);
            improved.put(filter, oldRank == 0 || newRank < oldRank);
        }
        return new AGResponseHandle<>(new SubmitScoreResponse(ErrorCode.NONE, ranks, improved));
    }

    /** No overlay is drawn here. */
    public AGResponseHandle<RequestResponse> showLeaderboardsOverlay(String userData) {
        return new AGResponseHandle<>(new RequestResponse(ErrorCode.NONE));
    }

    /** No overlay is drawn here; an unknown leaderboard answers an error. */
    public AGResponseHandle<RequestResponse> showLeaderboardOverlay(String id, String userData) {
        return new AGResponseHandle<>(new RequestResponse(BEST.containsKey(id) ? ErrorCode.NONE : ErrorCode.UNKNOWN_ID));
    }

    private static class RankedScore implements Score {
        private final String leaderboard;
        private final Player player;
        private final int rank;
        private final long value;

        RankedScore(String leaderboard, Player player, int rank, long value) {
            this.leaderboard = leaderboard;
            this.player = player;
            this.rank = rank;
            this.value = value;
        }

        public String getLeaderboard() {
            return leaderboard;
        }

        public Player getPlayer() {
            return player;
        }

        public int getRank() {
            return rank;
        }

        public String getScoreString() {
            return Long.toString(value);
        }

        public long getScoreValue() {
            return value;
        }
    }
}
