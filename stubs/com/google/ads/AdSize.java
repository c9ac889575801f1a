// Stand-in for the ad service's SDK (no network): the size of a banner's creative.
package com.google.ads;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
