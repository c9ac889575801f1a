// Stand-in for the GameCircle game service SDK (in memory, no network): hears of game data events.
package com.amazon.ags.api.whispersync;

public interface WhispersyncEventListener {
    void onDataUploadedToCloud();

    void onDiskWriteComplete();

    void onFirstSynchronize();

    void onNewCloudData();

    void onThrottled();
}
