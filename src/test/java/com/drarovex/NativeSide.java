/*
 * Stands in for the game's native code in Robolectric tests. Each shadow method passes its name
 * and arguments to receive. receive appends them to the shared calls list and, when print is set,
 * writes a readable line built by describe. Tests read the record back with last and names, and
 * use launch, signIn and settle to start the app, sign in to GameCircle and run posted main-thread
 * work. calls is static and nothing here clears it, so tests that compare the whole list clear it
 * themselves after their setup.
 */
package com.drarovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.leaderboards.Leaderboard;
import com.amazon.ags.api.leaderboards.Score;
import com.amazon.ags.api.profiles.Player;
import com.drarovex.gamecircle.AmazonAchievementsShim;
import com.drarovex.gamecircle.AmazonGamesShim;
import com.drarovex.gamecircle.AmazonLeaderboardsShim;
import com.drarovex.gamecircle.AmazonWhispersyncShim;
import com.google.ads.Ad;
import com.google.ads.AdRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The native game's part: Robolectric shadows of the native methods (registered in
 * robolectric.properties) record what reaches them, and read objects through their getters as JNI
 * code would.
 */
public class NativeSide {
    /** Each call: the native method's name, then its arguments. */
    public static final List<Object[]> calls = new ArrayList<>();
    /** When set, each call is printed as it arrives. */
    public static boolean print;

    /**
     * Stores one record with the method name at index 0 and the arguments shifted up by one. For
     * example, receive("onReceiveAd", ad) stores ["onReceiveAd", ad], and a call with no arguments
     * such as nativeOnThrottled stores a one-element array.
     */
    static void receive(String method, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = method;
        System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
        // The printed line joins the described arguments with ", " after an indent. For example,
        // nativeInitialized with "Ana" and null prints as native nativeInitialized("Ana", null).
        if (print) {
            StringBuilder line = new StringBuilder(method).append('(');
            for (int i = 0; i < args.length; i++) {
                line.append(i == 0 ? "" : ", ").append(describe(args[i]));
            }
            System.out.println("  native " + line + ")");
        }
    }

    /** The arguments of the last call of the native method, or null when it was not called. */
    public static Object[] last(String method) {
        // Scanning from the end makes the most recent call win. The returned copy drops the name,
        // so index 0 is the first argument, and changing the copy leaves the record untouched.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(method)) {
                return Arrays.copyOfRange(calls.get(i), 1, calls.get(i).length);
            }
        }
        return null;
    }

    /** The names of the native methods called, in order. */
    public static List<Object> names() {
        // Names come out in arrival order with duplicates kept, so a method called twice appears
        // twice.
        List<Object> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add(call[0]);
        }
        return names;
    }

    /** Calls an object's getter, as JNI code would, whatever the class's access. */
    public static Object get(Object object, String getter) {
        try {
            // getMethod finds public methods, inherited ones included; setAccessible lets the
            // invoke go through even when the object's own class is not public.
            Method method = object.getClass().getMethod(getter);
            method.setAccessible(true);
            return method.invoke(object);
        } catch (ReflectiveOperationException e) {
            // A missing getter, or one that throws, becomes an AssertionError, so the test fails
            // at that read instead of carrying on with no value.
            throw new AssertionError(e);
        }
    }

    static String describe(Object value) {
        // null, numbers, booleans and enums print in their string form. Strings get quotes, and
        // byte arrays are decoded as UTF-8 text so saved data stays readable.
        if (value == null || value instanceof Number || value instanceof Boolean || value instanceof Enum) {
            return String.valueOf(value);
        } else if (value instanceof String) {
            return '"' + (String) value + '"';
        } else if (value instanceof byte[]) {
            return "bytes \"" + new String((byte[]) value, StandardCharsets.UTF_8) + '"';
        } else if (value instanceof Collection) {
            // Collections are described item by item, so a list of scores prints as a list of
            // described objects.
            List<String> items = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                items.add(describe(item));
            }
            return items.toString();
        } else if (value instanceof Map) {
            // Copying into a TreeMap prints the entries sorted by key, so a HashMap gives the same
            // line whatever its internal order.
            return new TreeMap<>((Map<?, ?>) value).toString();
        }
        // Any other object is shown through its no-argument get and is methods, sorted by name,
        // each value described again, in the form ClassName{getX=..., isY=...}. getClass is
        // skipped because every object has it.
        Map<String, String> fields = new TreeMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (method.getParameterCount() == 0 && !name.equals("getClass") && (name.startsWith("get") || name.startsWith("is"))) {
                fields.put(name, describe(get(value, name)));
            }
        }
        return value.getClass().getSimpleName() + fields;
    }

    /** Starts the app from its launch intent, as the launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        // The intent comes from the package manager for the app's own package, so the test starts
        // whichever activity the manifest marks as launcher instead of naming a class.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible before
        // get returns it.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts GameCircle with all its features, signed in as the given player. */
    public static void signIn(Activity activity, String alias) {
        // The alias is set as the ags.player system property before initialize, and is also passed
        // as the user data that nativeInitialized later receives as its first argument.
        System.setProperty("ags.player", alias);
        new AmazonGamesShim().initialize(activity, alias, Arrays.asList("Achievements", "Leaderboards", "Whispersync"));
        settle();
    }

    /** Runs what is posted to the main thread. */
    public static void settle() {
        // Only the main looper is idled, so work on other threads has to be joined separately, as
        // the threaded tests do.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each shadow class below replaces the native methods of one Java class, so every call meant
     * for the game's native code lands in receive under the same method name.
     */
    @Implements(value = GADInterstitial.class, isInAndroidSdk = false)
    public static class Interstitial {
        @Implementation
        protected void onDismissScreen(Ad ad) { receive("onDismissScreen", ad); }

        @Implementation
        protected void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) { receive("onFailedToReceiveAd", ad, errorCode); }

        @Implementation
        protected void onLeaveApplication(Ad ad) { receive("onLeaveApplication", ad); }

        @Implementation
        protected void onPresentScreen(Ad ad) { receive("onPresentScreen", ad); }

        @Implementation
        protected void onReceiveAd(Ad ad) { receive("onReceiveAd", ad); }
    }

    @Implements(value = AmazonGamesShim.class, isInAndroidSdk = false)
    public static class Games {
        @Implementation
        protected void nativeInitialized(String userData, String error) { receive("nativeInitialized", userData, error); }

        /**
         * errorCode is an int; the tests compare it with an ErrorCode ordinal and expect 0 when
         * the call succeeds.
         */
        @Implementation
        protected void nativeResolvedLocalPlayer(Player player, String userData, int errorCode) {
            receive("nativeResolvedLocalPlayer", player, userData, errorCode);
        }
    }

    @Implements(value = AmazonAchievementsShim.class, isInAndroidSdk = false)
    public static class Achievements {
        @Implementation
        protected void nativeReceivedAchievement(Achievement achievement, String userData, int errorCode) {
            receive("nativeReceivedAchievement", achievement, userData, errorCode);
        }

        @Implementation
        protected void nativeReceivedAllAchievements(List<Achievement> achievements, String userData, int errorCode) {
            receive("nativeReceivedAllAchievements", achievements, userData, errorCode);
        }

        @Implementation
        protected void nativeReceivedProgressUpdate(boolean newlyUnlocked, String userData, int errorCode) {
            // newlyUnlocked is boxed to a Boolean in the record, so tests compare it with boxed
            // true or false.
            receive("nativeReceivedProgressUpdate", newlyUnlocked, userData, errorCode);
        }
    }

    @Implements(value = AmazonLeaderboardsShim.class, isInAndroidSdk = false)
    public static class Leaderboards {
        @Implementation
        protected void nativeReceivedAllLeaderboards(List<Leaderboard> leaderboards, String userData, int errorCode) {
            receive("nativeReceivedAllLeaderboards", leaderboards, userData, errorCode);
        }

        @Implementation
        protected void nativeReceivedScores(List<Score> scores, Leaderboard leaderboard, String userData, int errorCode) {
            receive("nativeReceivedScores", scores, leaderboard, userData, errorCode);
        }

        /**
         * Both maps are keyed by time-range names such as GLOBAL_ALL_TIME and GLOBAL_WEEK, which
         * is how the leaderboard test reads them.
         */
        @Implementation
        protected void nativeSubmittedScores(HashMap<String, Integer> newRankMap, HashMap<String, Boolean> rankImprovedMap, String userData, int errorCode) {
            receive("nativeSubmittedScores", newRankMap, rankImprovedMap, userData, errorCode);
        }

        @Implementation
        protected void nativeReceivedLocalScore(Score score, String userData, int errorCode) {
            receive("nativeReceivedLocalScore", score, userData, errorCode);
        }

        /**
         * For an unknown leaderboard the leaderboard test expects null rows, playerIndex -1 and a
         * null leaderboard.
         */
        @Implementation
        protected void nativeReceivedPercentileRanks(List<?> percentileItems, int playerIndex, Leaderboard leaderboard, String userData, int errorCode) {
            receive("nativeReceivedPercentileRanks", percentileItems, playerIndex, leaderboard, userData, errorCode);
        }
    }

    @Implements(value = AmazonWhispersyncShim.class, isInAndroidSdk = false)
    public static class Whispersync {
        @Implementation
        protected void nativeDataDiskWriteComplete() { receive("nativeDataDiskWriteComplete"); }

        @Implementation
        protected void nativeDataUploadedToCloud() { receive("nativeDataUploadedToCloud"); }

        @Implementation
        protected void nativeOnNewCloudData() { receive("nativeOnNewCloudData"); }

        @Implementation
        protected void nativeOnFirstSynchronize() { receive("nativeOnFirstSynchronize"); }

        @Implementation
        protected void nativeOnThrottled() { receive("nativeOnThrottled"); }

        /**
         * userDataBytes is null when there is no version 1 data, and errStr then carries the error
         * name.
         */
        @Implementation
        protected void nativeMigratedVersion1GameData(byte[] userDataBytes, String userData, String errStr) {
            receive("nativeMigratedVersion1GameData", userDataBytes, userData, errStr);
        }

        @Implementation
        protected void nativeUnpackedVersion1GameData(String userData, String errStr) {
            receive("nativeUnpackedVersion1GameData", userData, errStr);
        }
    }
}
