// Stand-in for the GameCircle game service SDK (in memory, no network): a signed-in player.
package com.amazon.ags.api.profiles;

public class Player {
    private final String alias;

    public Player(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
