// Stand-in for the GameCircle game service SDK (in memory, no network): a player's percentile in a
// leaderboard.
package com.amazon.ags.api.leaderboards;

public class LeaderboardPercentileItem {
    private final String playerAlias;
    private final long playerScore;
    private final int percentile;

    public LeaderboardPercentileItem(String playerAlias, long playerScore, int percentile) {
        this.playerAlias = playerAlias;
        this.playerScore = playerScore;
        this.percentile = percentile;
    }

    public String getPlayerAlias() {
        return playerAlias;
    }

    public long getPlayerScore() {
        return playerScore;
    }

    public int getPercentile() {
        return percentile;
    }
}
