// Stand-in for the GameCircle game service SDK (in memory, no network): answers with the signed-in player.
package com.amazon.ags.api.profiles;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;

public class PlayerProfilesClient {
    private final Player player;

    public PlayerProfilesClient(Player player) {
        this.player = player;
    }

    public AGResponseHandle<RequestPlayerProfileResponse> getLocalPlayerProfile(String userData) {
        return new AGResponseHandle<>(new RequestPlayerProfileResponse(ErrorCode.NONE, player));
    }
}
