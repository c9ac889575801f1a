// Stand-in for the GameCircle game service SDK (in memory, no network): where pop-ups would show.
package com.amazon.ags.api.overlay;

public enum PopUpLocation {
    TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
}
