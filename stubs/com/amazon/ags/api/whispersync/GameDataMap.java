// Stand-in for the GameCircle game service SDK (in memory, no network): a player's game data.
package com.amazon.ags.api.whispersync;

public class GameDataMap {
}
