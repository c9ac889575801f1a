/*
 * Runs the whole Java side in one pass, in the order a game would call it. It launches the app,
 * shows a banner and an interstitial, and tracks the launch. It then signs in to GameCircle as two
 * players who submit scores and achievement progress, and reads back leaderboards and
 * achievements. Finally it runs Whispersync events and data migration, then suspends and shuts
 * down. With print set, each native callback is printed as it arrives. Nothing is asserted; the
 * printed output is the example.
 */
package com.drarovex.gamecircle;

import android.app.Activity;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.ags.api.whispersync.WhispersyncClient;
import com.drarovex.AdMobView;
import com.drarovex.GADInterstitial;
import com.drarovex.NativeSide;
import com.google.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.zenlerix.AppsFlyer.AppsFlyerBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The example: the native game's part, calling the Java side as the game does and printing what
 * reaches each native method. Run it with mvn test -Dtest=NativeGameExample.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGameExample {
    /**
     * Settling first runs the work posted during the previous step, so the callbacks it triggers
     * print under that step's heading before the next heading appears.
     */
    private static void step(String what) {
        NativeSide.settle();
        System.out.println(what);
    }

    @Test
    public void run() throws Exception {
        // With print on, receive writes a line for every call it records from here on.
        NativeSide.print = true;
        step("Launch the app from its launch intent");
        Activity activity = NativeSide.launch();
        System.out.println("  started " + activity.getClass().getName());

        step("Attach a banner");
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // The ad unit id is set before the banner is attached, so attaching builds the ad content,
        // as in the banner test.
        AdMobView banner = AdMobView.create(activity, 1, new RectF(0, 0, 320, 50));
        banner.setAdUnitId("banner-unit");
        banner.setAdSize(320, 50);
        banner.setAdRequest(new AdRequest());
        screen.addView(banner);
        // settle lets the banner's posted work run, so it has its ad child before the print below
        // reads it.
        NativeSide.settle();
        System.out.println("  banner content: an ad view showing a "
                + ((ViewGroup) banner.getChildAt(0)).getChildAt(0).getClass().getSimpleName());

        step("Load and show an interstitial");
        GADInterstitial interstitial = new GADInterstitial();
        interstitial.setAdUnitId("interstitial-unit");
        interstitial.loadRequest(new AdRequest());
        System.out.println("  ready: " + interstitial.isReady());
        // Each interstitial callback prints as soon as the load and the show reach it, since
        // receive prints without waiting for a settle.
        interstitial.show();

        step("Track the launch");
        AppsFlyerBridge appsFlyer = new AppsFlyerBridge(activity);
        appsFlyer.setDevKey("example-dev-key");
        appsFlyer.trackAppLaunch();
        // get(0) prints the first log entry tagged AppsFlyer, which trackAppLaunch is expected to
        // have written.
        System.out.println("  " + ShadowLog.getLogsForTag("AppsFlyer").get(0).msg);

        step("Start GameCircle as Ana, who scores 1200 and half a podium");
        AmazonGamesShim games = new AmazonGamesShim();
        AmazonLeaderboardsShim leaderboards = new AmazonLeaderboardsShim();
        AmazonAchievementsShim achievements = new AmazonAchievementsShim();
        // signIn settles by itself. The three calls after it are delivered by the settle in the
        // next step.
        NativeSide.signIn(activity, "Ana");
        games.getLocalPlayer("who am I");
        leaderboards.submitScore(1200, "best-laps", "Ana's laps");
        achievements.updateProgress("podium", 50, "half");

        step("Start GameCircle as Ben, who scores 1500 and a podium");
        // Ben's sign-in makes him the local player for the 1500 submission and the full podium
        // progress that follow.
        NativeSide.signIn(activity, "Ben");
        System.out.println("  initialized: " + AmazonGamesShim.isInitialized());
        games.setToastLocation(0);
        games.showGameCircle();
        leaderboards.submitScore(1500, "best-laps", "Ben's laps");
        achievements.updateProgress("podium", 100, "full");

        step("Read scores, percentile ranks and the local score back");
        // Every read carries its own user data string, which comes back in its printed callback so
        // each line can be matched to its request.
        leaderboards.getAllLeaderboards("boards");
        leaderboards.getScores("best-laps", "GLOBAL_ALL_TIME", "scores");
        leaderboards.getPercentileRanks("best-laps", "GLOBAL_ALL_TIME", "ranks");
        leaderboards.getLocalPlayerScore("best-laps", "GLOBAL_ALL_TIME", "mine");
        leaderboards.showLeaderboardsOverlay();
        leaderboards.showLeaderboardOverlay("best-laps");

        step("Read achievements");
        achievements.getAchievement("podium", "podium");
        achievements.getAllAchievements("all");
        achievements.showAchievementsOverlay();

        step("Synchronize, flush and migrate game data");
        AmazonWhispersyncShim whispersync = new AmazonWhispersyncShim();
        whispersync.initializeEventListener();
        System.out.println("  game data: " + whispersync.getGameData());
        whispersync.synchronize();
        whispersync.synchronize();
        whispersync.flush();
        // Because the version 1 file is written first, the migration forwards its bytes, and
        // describe prints them as text.
        Files.write(new File(activity.getFilesDir(), WhispersyncClient.VERSION_1_DATA_FILE).toPath(), "laps=3".getBytes());
        whispersync.migrateVersion1GameData("migrate");
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(archive)) {
            zip.putNextEntry(new ZipEntry("slot1.dat"));
            zip.write("lap 3".getBytes());
        }
        // The one-entry archive unpacks into a v1 folder under the files directory.
        whispersync.unpackVersion1MultiFileGameData(archive.toByteArray(), activity.getFilesDir() + "/v1", "unpack");

        step("Suspend and shut down GameCircle");
        games.agsSuspend();
        games.agsShutdown();
        // Printed after suspend and shutdown, this shows the initialized state that shutdown
        // leaves.
        System.out.println("  initialized: " + AmazonGamesShim.isInitialized());
    }
}
