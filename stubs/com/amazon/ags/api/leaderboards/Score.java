// Stand-in for the GameCircle game service SDK (in memory, no network): a player's ranked score.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.profiles.Player;

public interface Score {
    String getLeaderboard();

    Player getPlayer();

    int getRank();

    String getScoreString();

    long getScoreValue();
}
