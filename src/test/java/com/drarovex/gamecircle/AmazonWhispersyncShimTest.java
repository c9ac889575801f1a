/*
 * Tests the Whispersync shim for a signed-in Ana. Listener events reach their native callbacks in
 * a fixed order, version 1 migration forwards either the stored bytes or an error name, and
 * unpacking a zip writes its entries under a destination folder or forwards the exception text.
 * Migration and listener results are read after settle; unpack results are read right after the
 * call, with no settle.
 */
package com.drarovex.gamecircle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amazon.ags.api.whispersync.WhispersyncClient;
import com.drarovex.NativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AmazonWhispersyncShimTest {
    private final AmazonWhispersyncShim whispersync = new AmazonWhispersyncShim();
    private Activity activity;

    @Before
    public void signIn() throws Exception {
        activity = NativeSide.launch();
        NativeSide.signIn(activity, "Ana");
        NativeSide.calls.clear();
    }

    @Test
    public void listenerEventsReachTheirNativeMethods() {
        // The listener is set up first so that the following synchronize and flush calls report
        // their events.
        whispersync.initializeEventListener();

        whispersync.synchronize();
        whispersync.synchronize();
        whispersync.flush();
        NativeSide.settle();

        // Two synchronize calls and one flush are expected to produce exactly these four events,
        // in this order.
        assertEquals(Arrays.asList("nativeOnFirstSynchronize", "nativeOnNewCloudData", "nativeDataDiskWriteComplete", "nativeDataUploadedToCloud"),
                NativeSide.names());
        // getGameData returns the same object on every call.
        assertSame(whispersync.getGameData(), whispersync.getGameData());
    }

    @Test
    public void migrationForwardsTheVersion1BytesOrTheErrorText() throws Exception {
        // With no version 1 file yet, the callback gets null bytes, the user data and the error
        // text NO_VERSION_1_DATA.
        whispersync.migrateVersion1GameData("none yet");
        NativeSide.settle();
        assertArrayEquals(new Object[] {null, "none yet", "NO_VERSION_1_DATA"}, NativeSide.last("nativeMigratedVersion1GameData"));

        // The file is written into the activity's files directory under the name
        // VERSION_1_DATA_FILE, where the next migration finds it.
        Files.write(new File(activity.getFilesDir(), WhispersyncClient.VERSION_1_DATA_FILE).toPath(), "laps=3".getBytes());
        whispersync.migrateVersion1GameData("held");
        NativeSide.settle();
        Object[] migrated = NativeSide.last("nativeMigratedVersion1GameData");
        // The stored bytes come back unchanged and the error is null.
        assertArrayEquals("laps=3".getBytes(), (byte[]) migrated[0]);
        assertNull(migrated[2]);
    }

    @Test
    public void unpackingWritesTheArchivesFilesOrForwardsTheIOException() throws Exception {
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        // The in-memory zip holds one entry inside a subfolder, so unpacking has to create saves
        // before it can write slot1.dat.
        try (ZipOutputStream zip = new ZipOutputStream(archive)) {
            zip.putNextEntry(new ZipEntry("saves/slot1.dat"));
            zip.write("lap 3".getBytes());
        }
        File destination = new File(activity.getFilesDir(), "v1");

        whispersync.unpackVersion1MultiFileGameData(archive.toByteArray(), destination.getPath(), "zip");
        // The callback has already arrived when the unpack call returns, so no settle is needed.
        assertArrayEquals(new Object[] {"zip", null}, NativeSide.last("nativeUnpackedVersion1GameData"));
        assertEquals("lap 3", new String(Files.readAllBytes(new File(destination, "saves/slot1.dat").toPath())));

        whispersync.unpackVersion1MultiFileGameData("not a zip".getBytes(), destination.getPath(), "garbage");
        Object[] failed = NativeSide.last("nativeUnpackedVersion1GameData");
        assertEquals("garbage", failed[0]);
        // Bytes that are not a zip make the unpack fail, and the error string begins with the
        // exception's class name.
        assertTrue(((String) failed[1]).startsWith("java.util.zip.ZipException"));
    }
}
