// Stand-in for the GameCircle game service SDK (in memory, no network): hears how a migration of version-1
// game data ended.
package com.amazon.ags.api.whispersync.migration;

public interface MigrationCallback {
    void onComplete(MigrationResultCode resultCode, byte[] userData);
}
