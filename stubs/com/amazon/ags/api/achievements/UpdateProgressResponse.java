// Stand-in for the GameCircle game service SDK (in memory, no network): whether an update unlocked its
// achievement.
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class UpdateProgressResponse extends RequestResponse {
    private final boolean newlyUnlocked;

    public UpdateProgressResponse(ErrorCode error, boolean newlyUnlocked) {
        super(error);
        this.newlyUnlocked = newlyUnlocked;
    }

    public boolean isNewlyUnlocked() {
        return newlyUnlocked;
    }
}
