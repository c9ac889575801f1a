// Stand-in for the GameCircle game service SDK (in memory, no network): a request's response, handed to
// its callback on the main thread.
package com.amazon.ags.api;

import android.os.Handler;
import android.os.Looper;

public class AGResponseHandle<T extends RequestResponse> {
    private final T response;

    public AGResponseHandle(T response) {
        this.response = response;
    }

    public void setCallback(final AGResponseCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(response));
    }
}
