/*
 * Bridges Amazon GameCircle setup and profile calls to native code. initialize maps feature names
 * to AmazonGamesFeature values and reports readiness or failure through nativeInitialized. Every
 * other instance method reaches the service through AmazonGamesClient.getInstance(). The local
 * player comes either from a blocking call that waits on this object's monitor for the response,
 * or from an asynchronous call that reports to nativeResolvedLocalPlayer with the error's ordinal.
 */
package com.drarovex.gamecircle;

import android.app.Activity;
import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.api.profiles.RequestPlayerProfileResponse;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shim layer that wraps all Amazon Games system service initialization,
 * and provides native notification callbacks from Java/Amazon world
 * into C/native world.
 */
public class AmazonGamesShim {
    private static final String TAG =  "AmazonGamesShim";

    public void initialize(final Activity currentActivity, final String userData, List<String> featureNames) {
        EnumSet<AmazonGamesFeature> features = EnumSet.noneOf(AmazonGamesFeature.class);
        // Each name must match an AmazonGamesFeature constant exactly; valueOf throws on an
        // unknown name, and then the client is never initialized.
        for (String name : featureNames) {
            AmazonGamesFeature feature = AmazonGamesFeature.valueOf(name);
            features.add(feature);
        }
        // Initialize Amazon Games...
        AmazonGamesCallback callback = new AmazonGamesCallback() {

            @Override
            public void onServiceNotReady(AmazonGamesStatus status) {
                Log.d(TAG, "OOPS, initialize(" + currentActivity + ", " + userData + ", <features>) : " + status);
                // Success passes a null error and failure the status text, so native code tells
                // them apart by null.
                String error = "" + status;
                nativeInitialized(userData, error);
            }

            @Override
            public void onServiceReady(AmazonGamesClient amazonGamesClient) {
                Log.d(TAG, "AGS is ready...");
                nativeInitialized(userData, null);
            }
        };
        AmazonGamesClient.initialize(currentActivity, callback, features);
    }

    /**
     * Get the Player associated with the local player, waiting until the
     * request completes.
     *
     * @return The local Player, as returned by the request.
     */
    public Player getLocalPlayerBlocking() {
        // The flag, not the wakeup, decides when to stop: if the callback finishes before wait is
        // reached the loop never waits, and spurious wakeups loop back.
        final AtomicBoolean finished = new AtomicBoolean(false);
        final AtomicReference<Player> player = new AtomicReference<Player>(null);
        AmazonGamesClient.getInstance().getProfilesClient().getLocalPlayerProfile("dummyData").setCallback(new AGResponseCallback<RequestPlayerProfileResponse>() {
            @Override
            public void onComplete(RequestPlayerProfileResponse response) {
                // Setting the result and notifying under the same monitor the waiter holds means
                // the waiter cannot miss the notification between its check and its wait.
                synchronized (AmazonGamesShim.this) {
                    ErrorCode error = response.getError();
                    if (error != ErrorCode.NONE) {
                        Log.d(TAG, "OOPS, getLocalPlayerBlocking() : "  + error);
                    }
                    // Stored even when the response carries an error, so the caller gets whatever
                    // player the response holds.
                    player.set(response.getPlayer());
                    finished.set(true);
                    AmazonGamesShim.this.notifyAll();
                }
            }
        });
        synchronized (this) {
            while (!finished.get()) {
                try {
                    // Interrupts are swallowed and the loop keeps waiting until the callback sets
                    // finished.
                    this.wait();
                }
                catch (InterruptedException ignore) {
                }
            }
        }
        return player.get();
    }

    /**
     * Get the Player associated with the local player. The Player, the
     * user data and the error code are passed to nativeResolvedLocalPlayer.
     *
     * @param userData Data returned in the callback, to allow the developer
     *        to track asynchronous calls.
     */
    public void getLocalPlayer(final String userData) {
        AmazonGamesClient.getInstance().getProfilesClient().getLocalPlayerProfile(userData).setCallback(new AGResponseCallback<RequestPlayerProfileResponse>() {
            @Override
            public void onComplete(RequestPlayerProfileResponse response) {
                ErrorCode error = response.getError();
                if (error != ErrorCode.NONE) {
                    Log.d(TAG, "OOPS, getLocalPlayer(" + userData + ") : "  + error);
                }
                // The error goes to native code as its enum ordinal, so native code must map the
                // number back to ErrorCode's declared order.
                nativeResolvedLocalPlayer(response.getPlayer(),
                                          userData,
                                          error.ordinal());
                
            }
        });
    }

    public void setToastLocation(int location) {
        // location is an index into PopUpLocation's declared order: 0 picks the first constant,
        // and a negative or too-large value throws ArrayIndexOutOfBoundsException.
        PopUpLocation popUpLocation = PopUpLocation.values()[location];
        AmazonGamesClient.getInstance().setPopUpLocation(popUpLocation);
    }

    public void showGameCircle() {
        AmazonGamesClient.getInstance().showGameCircle("dummyData").setCallback(new AGResponseCallback<RequestResponse>() {
 
            @Override
            public void onComplete(RequestResponse response) {
                ErrorCode error = response.getError();
                if (error != ErrorCode.NONE) {
                    Log.d(TAG, "OOPS, showGameCircle() : "  + error);
                }
            }

        });
    }

    public void agsSuspend() {
        // Static client calls that touch no state of this shim, so any instance can make them.
        AmazonGamesClient.release();
    }

    public void agsShutdown() {
        AmazonGamesClient.shutdown();
    }

    public static boolean isInitialized() {
        return AmazonGamesClient.isInitialized();
    }

    private native void nativeInitialized(String userData, String error);

    private native void nativeResolvedLocalPlayer(Player player, String userData, int errorCode);
}
