// Stand-in for the GameCircle game service SDK (in memory, no network): why the service is not ready.
package com.amazon.ags.api;

public enum AmazonGamesStatus {
    CANNOT_INITIALIZE
}
