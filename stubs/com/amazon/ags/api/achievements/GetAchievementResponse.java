// Stand-in for the GameCircle game service SDK (in memory, no network): one achievement.
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class GetAchievementResponse extends RequestResponse {
    private final Achievement achievement;

    public GetAchievementResponse(ErrorCode error, Achievement achievement) {
        super(error);
        this.achievement = achievement;
    }

    public Achievement getAchievement() {
        return achievement;
    }
}
