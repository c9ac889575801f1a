// Stand-in for the GameCircle game service SDK (in memory, no network): which players and period a
// leaderboard query covers; here every filter answers the same rows.
package com.amazon.ags.constants;

public enum LeaderboardFilter {
    GLOBAL_ALL_TIME, GLOBAL_WEEK, GLOBAL_DAY, FRIENDS_ALL_TIME
}
