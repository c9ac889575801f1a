// Stand-in for the GameCircle game service SDK (in memory, no network): hears how initialization ended.
package com.amazon.ags.api;

public interface AmazonGamesCallback {
    void onServiceReady(AmazonGamesClient amazonGamesClient);

    void onServiceNotReady(AmazonGamesStatus status);
}
