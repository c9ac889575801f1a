// Stand-in for the GameCircle game service SDK (in memory, no network): the local player's profile.
package com.amazon.ags.api.profiles;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class RequestPlayerProfileResponse extends RequestResponse {
    private final Player player;

    public RequestPlayerProfileResponse(ErrorCode error, Player player) {
        super(error);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
