/*
 * Tests the GameCircle entry shim. Initializing with the known features reports nativeInitialized
 * with the user data and no error, while an unknown feature name throws. A null activity still
 * reports, with an error text. The local player can be fetched both through a callback and through
 * a blocking call made from another thread while the main looper is kept running.
 */
package com.drarovex.gamecircle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amazon.ags.api.profiles.Player;
import com.drarovex.NativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AmazonGamesShimTest {
    private final AmazonGamesShim games = new AmazonGamesShim();
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        activity = NativeSide.launch();
        NativeSide.calls.clear();
    }

    @Test
    public void initializeEndsInNativeInitializedWithoutError() {
        NativeSide.signIn(activity, "Ana");

        assertArrayEquals(new Object[] {"Ana", null}, NativeSide.last("nativeInitialized"));
        assertTrue(AmazonGamesShim.isInitialized());
    }

    @Test
    public void anUnknownFeatureThrowsAndANullActivityEndsWithTheStatusText() {
        // "Lobbies" is not among the feature names signIn passes, and initialize throws
        // IllegalArgumentException for it during the call itself.
        assertThrows(IllegalArgumentException.class, () -> games.initialize(activity, "bad", Arrays.asList("Lobbies")));

        // A null activity still calls back through nativeInitialized, with the error text
        // CANNOT_INITIALIZE instead of null.
        games.initialize(null, "no activity", Collections.<String>emptyList());
        NativeSide.settle();

        assertArrayEquals(new Object[] {"no activity", "CANNOT_INITIALIZE"}, NativeSide.last("nativeInitialized"));
    }

    @Test
    public void theLocalPlayerResolvesAndABlockingCallOffTheMainThreadGetsIt() throws Exception {
        NativeSide.signIn(activity, "Ana");

        games.getLocalPlayer("who");
        NativeSide.settle();
        Object[] resolved = NativeSide.last("nativeResolvedLocalPlayer");
        assertEquals("Ana", ((Player) resolved[0]).getAlias());
        // The user data "who" comes back unchanged, and error code 0 marks success.
        assertEquals(Arrays.asList("who", 0), Arrays.asList(resolved[1], resolved[2]));

        final AtomicReference<Player> blocking = new AtomicReference<>();
        // The blocking call runs on its own thread. The loop below keeps idling the main looper
        // and joins for up to 10 ms at a time until that thread ends, so work posted to the main
        // thread can complete the waiting call.
        Thread gameThread = new Thread(() -> blocking.set(games.getLocalPlayerBlocking()));
        gameThread.start();
        while (gameThread.isAlive()) {
            NativeSide.settle();
            gameThread.join(10);
        }
        assertEquals("Ana", blocking.get().getAlias());
    }
}
