// Stand-in for the GameCircle game service SDK (in memory, no network): the features a game asks for.
package com.amazon.ags.api;

public enum AmazonGamesFeature {
    Achievements, Leaderboards, Whispersync
}
