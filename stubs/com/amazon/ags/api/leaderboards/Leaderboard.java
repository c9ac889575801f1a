// Stand-in for the GameCircle game service SDK (in memory, no network): a leaderboard.
package com.amazon.ags.api.leaderboards;

public class Leaderboard {
    private final String id;

    public Leaderboard(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
