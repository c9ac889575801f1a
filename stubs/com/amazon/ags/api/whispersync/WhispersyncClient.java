// Stand-in for the GameCircle game service SDK (in memory, no network): one GameDataMap per player for the
// life of the process; events reach the listener on the main thread; version-1 data is the file
// VERSION_1_DATA_FILE in the activity's files folder.
package com.amazon.ags.api.whispersync;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.api.whispersync.migration.MigrationCallback;
import com.amazon.ags.api.whispersync.migration.MigrationResultCode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class WhispersyncClient {
    public static final String VERSION_1_DATA_FILE = "version1_game_data";

    private static final Map<String, GameDataMap> GAME_DATA = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final Player player;
    private WhispersyncEventListener listener;
    private boolean synchronizedBefore;

    public WhispersyncClient(Activity activity, Player player) {
        this.activity = activity;
        this.player = player;
    }

    private void fire(final Consumer<WhispersyncEventListener> event) {
        final WhispersyncEventListener current = listener;
        if (current != null) {
            main.post(() -> event.accept(current));
        }
    }

    public GameDataMap getGameData() {
        return GAME_DATA.computeIfAbsent(player.getAlias(), k -> new GameDataMap());
    }

    public void setWhispersyncEventListener(WhispersyncEventListener listener) {
        this.listener = listener;
    }

    public void synchronize() {
        // No data moves and nothing is throttled here: the first call posts onFirstSynchronize and
        // later calls post onNewCloudData, whereas the SDK syncs with the cloud and may answer
        // onThrottled.
        fire(synchronizedBefore ? WhispersyncEventListener::onNewCloudData : WhispersyncEventListener::onFirstSynchronize);
        synchronizedBefore = true;
    }

    public void flush() {
        // Nothing is saved or uploaded here, and both events are posted at once, whereas the SDK
        // reports them after writing to disk and uploading.
        fire(WhispersyncEventListener::onDiskWriteComplete);
        fire(WhispersyncEventListener::onDataUploadedToCloud);
    }

    public void migrateVersion1GameData(final MigrationCallback callback) {
        byte[] data;
        try {
            data = Files.readAllBytes(new File(activity.getFilesDir(), VERSION_1_DATA_FILE).toPath());
        } catch (IOException e) {
            data = null;
        }
        final byte[] migrated = data;
        main.post(() -> callback.onComplete(migrated == null ? MigrationResultCode.NO_VERSION_1_DATA : MigrationResultCode.SUCCESS, migrated));
    }

    /** Unzips the archive into the folder. */
    public void unpackVersion1MultiFileGameData(byte[] archive, File destination) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            ZipEntry entry = zip.getNextEntry();
            if (entry == null) {
                throw new ZipException("not a zip archive");
            }
            for (; entry != null; entry = zip.getNextEntry()) {
                File file = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
