// Stand-in for the GameCircle game service SDK (in memory, no network): a response's error; NONE first.
package com.amazon.ags.api;

public enum ErrorCode {
    NONE, UNKNOWN_ID
}
