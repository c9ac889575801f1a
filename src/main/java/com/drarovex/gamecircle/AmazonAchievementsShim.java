package com.drarovex.gamecircle;

import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.GetAchievementResponse;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;

import java.util.List;

/**
 * Shim layer that wraps all Amazon Achievements service calls,
 * and provides native notification callbacks from Java/Amazon world
 * into C/native world.
 */
public class AmazonAchievementsShim {
    private static final String TAG =  "AmazonAchievementsShim";

    /**
     * Package-private, so only code in this package can create the shim.
     */
    AmazonAchievementsShim() {
    }

    /**
     * Returns the application AchievementsClient instance.
     *
     * @return AchievementsClient instance.
     */
    private AchievementsClient achievements() {
        // Looked up on every call rather than cached. The games client must already be
        // initialized.
        return AmazonGamesClient.getInstance().getAchievementsClient();
    }

    ///////////////////////////
    // AchievementsClient
    ///////////////////////////

    /**
     * Get achievement metadata for the local player. The achievement, the
     * user data and the error code are passed to nativeReceivedAchievement.
     *
     * @param achievementID The ID of the achievement to retrieve.
     * @param userData Data returned in the callback, to allow the developer
     *        to track asynchronous calls.
     */
    public void getAchievement(final String achievementID, final String userData) {
        // The callback fires asynchronously. The native side gets the error as an ErrorCode
        // ordinal, so it depends on the enum's constant order. NONE is passed too.
        achievements().getAchievement(achievementID, userData).setCallback(new AGResponseCallback<GetAchievementResponse>() {

            @Override
            public void onComplete(GetAchievementResponse response) {
                ErrorCode error = response.getError();
                if (error != ErrorCode.NONE) {
                    Log.d(TAG, "OOPS, getAchievement(" + achievementID + ", " + userData + ") : "  + error);
                }
                // Forwarded even on error. Errors are only logged, and the native side must check
                // errorCode.
                nativeReceivedAchievement(response.getAchievement(),
                                          userData,
                                          error.ordinal());
            }

        });

    }

    /**
     * Get Achievements metadata for the local player. The achievements, the
     * user data and the error code are passed to nativeReceivedAllAchievements.
     *
     * @param userData Data returned in the callback, to allow the developer
     *        to track asynchronous calls.
     */
    public void getAllAchievements(final String userData) {
        // Same pattern as getAchievement: errors are logged, and the list is forwarded with the
        // error ordinal.
        achievements().getAchievements(userData).setCallback(new AGResponseCallback<GetAchievementsResponse>() {

            @Override
            public void onComplete(GetAchievementsResponse response) {
                ErrorCode error = response.getError();
                if (error != ErrorCode.NONE) {
                    Log.d(TAG, "OOPS, getAllAchievements(" + userData + ") : "  + error);
                }
                // The list is forwarded unchanged, whatever the error code.
                nativeReceivedAllAchievements(response.getAchievementsList(),
                                              userData,
                                              error.ordinal());
            }

        });

    }

    /**
     * Update progress in an achievement for the local player. Whether the
     * achievement was newly unlocked, the user data and the error code are
     * passed to nativeReceivedProgressUpdate.
     *
     * @param achievementID The ID of the achievement to update progress on.
     * @param percentComplete New progress value of the achievement.
     * @param userData Data returned in the callback, to allow the developer
     *        to track asynchronous calls.
     */
    public void updateProgress(final String achievementID, final float percentComplete, final String userData) {
        // percentComplete is passed through without range checks.
        achievements().updateProgress(achievementID, percentComplete, userData).setCallback(new AGResponseCallback<UpdateProgressResponse>() {

            @Override
            public void onComplete(UpdateProgressResponse response) {
                ErrorCode error = response.getError();
                if (error != ErrorCode.NONE) {
                    Log.d(TAG, "OOPS, updateProgress(" + achievementID + ", " + percentComplete + ", " + userData + ") : "  + error);
                }
                // Forwarded even on error, so a false flag alone does not mean success.
                nativeReceivedProgressUpdate(response.isNewlyUnlocked(),
                                             userData,
                                             error.ordinal());
            }

        });

    }

    /**
     * Display the Achievements Overlay for the user.
     */
    public void showAchievementsOverlay() {
        // "dummyData" fills the user-data argument. The result never reaches native code; failures
        // are only logged.
        achievements().showAchievementsOverlay("dummyData").setCallback(new AGResponseCallback<RequestResponse>() {
 
            @Override
            public void onComplete(RequestResponse response) {
                ErrorCode error = response.getError();
                if (error != ErrorCode.NONE) {
                    Log.d(TAG, "OOPS, showAchievementsOverlay() : "  + error);
                }
            }

        });
    }

    /**
     * These native methods are bound by JNI name and signature. Renaming or changing the
     * parameters breaks the native binding.
     */
    private native void nativeReceivedAchievement(Achievement achievement,
                                                  String            userData,
                                                  int               errorCode);

    private native void nativeReceivedAllAchievements(List<Achievement> achievements,
                                                      String            userData,
                                                      int               errorCode);

    private native void nativeReceivedProgressUpdate(boolean newlyUnlocked,
                                                     String  userData,
                                                     int     errorCode);
}
