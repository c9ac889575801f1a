// Stand-in for the GameCircle game service SDK (in memory, no network): each player's progress (0 to 100)
// in each achievement, kept for the life of the process; an achievement exists once progress in it
// was reported.
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.profiles.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AchievementsClient {
    /** Progress by achievement id, then by player alias. */
    private static final Map<String, Map<String, Float>> PROGRESS = new LinkedHashMap<>();

    private final Player player;

    public AchievementsClient(Player player) {
        this.player = player;
    }

    private Achievement achievement(String id) {
        return new Achievement(id, PROGRESS.get(id).getOrDefault(player.getAlias(), 0f));
    }

    public AGResponseHandle<GetAchievementResponse> getAchievement(String id, String userData) {
        if (!PROGRESS.containsKey(id)) {
            return new AGResponseHandle<>(new GetAchievementResponse(ErrorCode.UNKNOWN_ID, null));
        }
        return new AGResponseHandle<>(new GetAchievementResponse(ErrorCode.NONE, achievement(id)));
    }

    public AGResponseHandle<GetAchievementsResponse> getAchievements(String userData) {
        List<Achievement> achievements = new ArrayList<>();
        for (String id : PROGRESS.keySet()) {
            achievements.add(achievement(id));
        }
        return new AGResponseHandle<>(new GetAchievementsResponse(ErrorCode.NONE, achievements));
    }

    /** Keeps the highest progress; only the update that reaches 100 unlocks. */
    public AGResponseHandle<UpdateProgressResponse> updateProgress(String id, float percentComplete, String userData) {
        Map<String, Float> progress = PROGRESS.computeIfAbsent(id, k -> new HashMap<>());
        float old = progress.getOrDefault(player.getAlias(), 0f);
        progress.put(player.getAlias(), Math.max(old, percentComplete));
        return new AGResponseHandle<>(new UpdateProgressResponse(ErrorCode.NONE, old < 100 && percentComplete >= 100));
    }

    /** No overlay is drawn here. */
    public AGResponseHandle<RequestResponse> showAchievementsOverlay(String userData) {
        return new AGResponseHandle<>(new RequestResponse(ErrorCode.NONE));
    }
}
