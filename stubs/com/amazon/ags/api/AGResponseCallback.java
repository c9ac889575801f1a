// Stand-in for the GameCircle game service SDK (in memory, no network): the receiver of a response.
package com.amazon.ags.api;

public interface AGResponseCallback<T extends RequestResponse> {
    void onComplete(T response);
}
