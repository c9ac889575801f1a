// Stand-in for the GameCircle game service SDK (in memory, no network): how a migration ended.
package com.amazon.ags.api.whispersync.migration;

public enum MigrationResultCode {
    SUCCESS, NO_VERSION_1_DATA
}
