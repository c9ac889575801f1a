// Stand-in for the GameCircle game service SDK (in memory, no network): signs in the local player (alias
// from the system property ags.player) and hands out the service's clients.
package com.amazon.ags.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.api.profiles.PlayerProfilesClient;
import com.amazon.ags.api.whispersync.WhispersyncClient;

import java.util.EnumSet;

public class AmazonGamesClient {
    private static AmazonGamesClient instance;
    private static boolean initialized;

    private final PlayerProfilesClient profiles;
    private final AchievementsClient achievements;
    private final LeaderboardsClient leaderboards;
    private final WhispersyncClient whispersync;

    private AmazonGamesClient(Activity activity, Player player) {
        profiles = new PlayerProfilesClient(player);
        achievements = new AchievementsClient(player);
        leaderboards = new LeaderboardsClient(player);
        whispersync = new WhispersyncClient(activity, player);
    }

    public static void initialize(Activity activity, final AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null) {
            main.post(() -> callback.onServiceNotReady(AmazonGamesStatus.CANNOT_INITIALIZE));
            return;
        }
        // The features set is ignored, so every client gets all four service clients, whereas the
        // SDK sets up only the features listed.
        final AmazonGamesClient client = new AmazonGamesClient(activity, new Player(System.getProperty("ags.player", "Player")));
        instance = client;
        initialized = true;
        main.post(() -> callback.onServiceReady(client));
    }

    public static AmazonGamesClient getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Here release and shutdown only clear the flag and keep the instance that getInstance and
     * getWhispersyncClient return, whereas the SDK frees the client.
     */
    public static void release() {
        initialized = false;
    }

    public static void shutdown() {
        initialized = false;
    }

    public static WhispersyncClient getWhispersyncClient() {
        return instance.whispersync;
    }

    public PlayerProfilesClient getProfilesClient() {
        return profiles;
    }

    public AchievementsClient getAchievementsClient() {
        return achievements;
    }

    public LeaderboardsClient getLeaderboardsClient() {
        return leaderboards;
    }

    /** No pop-ups are drawn here. */
    public void setPopUpLocation(PopUpLocation location) {
    }

    /** No overlay is drawn here. */
    public AGResponseHandle<RequestResponse> showGameCircle(String userData) {
        return new AGResponseHandle<>(new RequestResponse(ErrorCode.NONE));
    }
}
