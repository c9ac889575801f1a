// Stand-in for the ad service's SDK (no network): an ad that its AdListener hears of.
package com.google.ads;

public interface Ad {
}
