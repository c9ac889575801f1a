// Stand-in for the GameCircle game service SDK (in memory, no network): the base of every response.
package com.amazon.ags.api;

public class RequestResponse {
    private final ErrorCode error;

    public RequestResponse(ErrorCode error) {
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
