/*
 * Connects native code to the leaderboards service of the AmazonGamesClient singleton. Each public
 * method starts one asynchronous request, or two chained ones, and the last callback passes the
 * results to a private native method. That native call also carries the caller's userData string
 * unchanged and the ordinal of the ErrorCode. Errors from the service are logged and then reported
 * through that ordinal; the overlay methods only log them. No state is kept between calls, so
 * several requests can be in flight at once and are told apart by their userData.
 */
package com.drarovex.gamecircle;

import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.leaderboards.GetLeaderboardPercentilesResponse;
import com.amazon.ags.api.leaderboards.GetLeaderboardsResponse;
import com.amazon.ags.api.leaderboards.GetPlayerScoreResponse;
import com.amazon.ags.api.leaderboards.GetScoresResponse;
import com.amazon.ags.api.leaderboards.Leaderboard;
import com.amazon.ags.api.leaderboards.LeaderboardPercentileItem;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.Score;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.api.profiles.RequestPlayerProfileResponse;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class AmazonLeaderboardsShim {
  private static final String TAG = "AmazonLeaderboardsShim";

  /**
   * Looks up the client on every call, so the shim holds no reference of its own.
   */
  private LeaderboardsClient leaderboards() { return AmazonGamesClient.getInstance().getLeaderboardsClient(); }

  /**
   * Package-private, so instances are created only from code in this package.
   */
  AmazonLeaderboardsShim() {
  }

  /**
   * The leaderboard list is forwarded whatever the error code, so native code must check the code
   * before using the list.
   */
  public void getAllLeaderboards(final String userData) {
		leaderboards().getLeaderboards(userData).setCallback(new AGResponseCallback<GetLeaderboardsResponse>() {
      public void onComplete(GetLeaderboardsResponse leaderboardsResponse) {
        ErrorCode err = leaderboardsResponse.getError();
        List<Leaderboard> leaderboards = leaderboardsResponse.getLeaderboards();
        if (err != ErrorCode.NONE) {
          Log.d(TAG, "OOPS, getAllLeaderboards(" + userData + ") error code : " + err);
        }
        // Native code gets the ErrorCode as an ordinal, so it must decode it by the enum's
        // declaration order.
        nativeReceivedAllLeaderboards(leaderboards, userData, err.ordinal());
      }
    }); 
	}

	/**
	 * The filter must be the exact name of a LeaderboardFilter constant, because
	 * LeaderboardFilter.valueOf throws before any request is sent if it is not.
	 */
	public void getScores(final String leaderboardID, final String filter, final String userData) {
		leaderboards().getScores(leaderboardID, LeaderboardFilter.valueOf(filter), userData).setCallback(new AGResponseCallback<GetScoresResponse>() {
      public void onComplete(GetScoresResponse scoresResponse) {
        ErrorCode err = scoresResponse.getError();
        if (err != ErrorCode.NONE) {
          Log.d(TAG, "OOPS, #1 getScores(" + leaderboardID + ", " + filter + ", " + userData + ") error code : " + err);
          // If the first request fails, native code gets a null list and a null leaderboard, and
          // the percentile request is never made.
          nativeReceivedScores(null, null, userData, err.ordinal());
        }
        else {
          final List<Score> scores = scoresResponse.getScores();
          // This second request always uses GLOBAL_ALL_TIME, whatever filter the caller gave. Its
          // percentile list is not used; only the Leaderboard it carries is passed on, together
          // with its own error code.
          leaderboards().getPercentileRanks(leaderboardID, LeaderboardFilter.GLOBAL_ALL_TIME, userData).setCallback(new AGResponseCallback<GetLeaderboardPercentilesResponse>() {
            public void onComplete(GetLeaderboardPercentilesResponse percentilesResponse) {
              ErrorCode err = percentilesResponse.getError();
              if (err != ErrorCode.NONE) {
                Log.d(TAG, "OOPS, #2 getScores(" + leaderboardID + ", " + filter + ", " + userData + ") error code : " + err);
              }
              // Even when the percentile request fails, the scores from the first request are
              // still delivered, with a possibly null leaderboard and that request's error code.
              // The scores list is copied into an ArrayList before crossing into native code, so
              // native code receives a plain ArrayList instance.
              nativeReceivedScores(new ArrayList<Score>(scores), percentilesResponse.getLeaderboard(), userData, err.ordinal());
            }
          });
        }
      }
    });
	}

	/**
	 * Takes two steps because the score response supplies only a rank and a value. The profile
	 * request supplies the Player that AGScoreHack needs to implement Score.
	 */
	public void getLocalPlayerScore(final String leaderboardID, final String filter, final String userData) {
		leaderboards().getLocalPlayerScore(leaderboardID, LeaderboardFilter.valueOf(filter), userData).setCallback(new AGResponseCallback<GetPlayerScoreResponse>() {
      public void onComplete(GetPlayerScoreResponse playerScoreResponse) {
        ErrorCode err = playerScoreResponse.getError();
        if (err != ErrorCode.NONE) {
          Log.d(TAG, "OOPS, #1 getLocalPlayerScore(" + leaderboardID + ", " + filter + ", " + userData + ") error code : " + err);
          // A failure at either step reports a null score with that step's error code.
          nativeReceivedLocalScore(null, userData, err.ordinal());
        }
        else {
          // Rank and value are copied into final locals so that the profile callback, which runs
          // later, can still read them.
          final int rank = playerScoreResponse.getRank();
          final long scoreValue = playerScoreResponse.getScoreValue();
          AmazonGamesClient.getInstance().getProfilesClient().getLocalPlayerProfile(userData).setCallback(new AGResponseCallback<RequestPlayerProfileResponse>() {
            public void onComplete(RequestPlayerProfileResponse profileResponse) {
              ErrorCode err = profileResponse.getError();
              if (err != ErrorCode.NONE) {
                Log.d(TAG, "OOPS, #2 getLocalPlayerScore(" + leaderboardID + ", " + filter + ", " + userData + ") error code : " + err);
                nativeReceivedLocalScore(null, userData, err.ordinal());
              }
              else {
                Player player = profileResponse.getPlayer();
                AGScoreHack score = new AGScoreHack(leaderboardID, player, rank, scoreValue);
                // Both requests succeeded, so the error code is NONE.
                nativeReceivedLocalScore(score, userData, ErrorCode.NONE.ordinal());
              }
            }
          });   
        }
      }
    });
	}
  
  /**
   * Starts with the percentile request, which gives the percentile list, the leaderboard and the
   * player's index. Then it fetches scores with the same filter, so each percentile item can be
   * given a Player by position.
   */
  public void getPercentileRanks(final String leaderboardID, final String filter, final String userData) {
		leaderboards().getPercentileRanks(leaderboardID, LeaderboardFilter.valueOf(filter), userData).setCallback(new AGResponseCallback<GetLeaderboardPercentilesResponse>() {
      public void onComplete(GetLeaderboardPercentilesResponse percentilesResponse) {
        ErrorCode err = percentilesResponse.getError();
        if (err != ErrorCode.NONE) {
          Log.d(TAG, "OOPS, #1 getPercentileRanks(" + leaderboardID + ", " + filter + ", " + userData + ") error code : " + err);
          // A player index of -1 with null list and leaderboard marks a failure at either step.
          nativeReceivedPercentileRanks(null, -1, null, userData, err.ordinal());
        }
        else {
          final List<LeaderboardPercentileItem> ranks = percentilesResponse.getPercentileList();
          final Leaderboard leaderboard = percentilesResponse.getLeaderboard();
          final int playerIndex = percentilesResponse.getUserIndex();
          leaderboards().getScores(leaderboardID, LeaderboardFilter.valueOf(filter), userData).setCallback(new AGResponseCallback<GetScoresResponse>() {
            public void onComplete(GetScoresResponse scoresResponse) {
              ErrorCode err = scoresResponse.getError();
              if (err != ErrorCode.NONE) {
                Log.d(TAG, "OOPS, #2 getPercentileRanks(" + leaderboardID + ", " + filter + ", " + userData + ") error code : " + err);
                nativeReceivedPercentileRanks(null, -1, null, userData, err.ordinal());
              }
              else {
                final List<Score> scores = scoresResponse.getScores();
                // Both lists come from separate requests, so their order and length may differ.
                List<AGLeaderboardPercentileItem> percentileItems = _createPercentileItemsOutOfRanksAndScoresBecauseTheiOSApiWantsItThisWay(ranks, scores);
                nativeReceivedPercentileRanks(percentileItems, playerIndex, leaderboard, userData, ErrorCode.NONE.ordinal());
              }
            }
          });
        }
      }
    });
	}
  
  /**
   * Native code is called once per request, even when the submit fails, along with whatever rank
   * maps the response held.
   */
  public void submitScore(final long score, final String leaderboardID, final String userData) {
		leaderboards().submitScore(leaderboardID, score, userData).setCallback(new AGResponseCallback<SubmitScoreResponse>() {
      public void onComplete(SubmitScoreResponse submitResponse) {
        ErrorCode err = submitResponse.getError();
        if (err != ErrorCode.NONE) {
          Log.d(TAG, "OOPS, submitScore(" + userData + ") error code : " + err);
        }
         // Maps keyed by LeaderboardFilter are rebuilt as String-keyed HashMaps using each key's
         // toString(). This matches the HashMap parameters of the native method. A null map from
         // the response becomes an empty HashMap, so native code never receives null here. For
         // example, a response ranking the score under two filters yields two entries in each map.
         HashMap<String, Integer> newRankMap = new HashMap<String, Integer>();
        Map<LeaderboardFilter, Integer> rankMap = submitResponse.getNewRank();
        if (rankMap != null) {
          for (LeaderboardFilter lf : rankMap.keySet()) {
            newRankMap.put(lf.toString(), rankMap.get(lf));
          }
        }
        HashMap<String, Boolean> rankImprovedMap = new HashMap<String, Boolean>();
        Map<LeaderboardFilter, Boolean> improvedMap = submitResponse.getRankImproved();
        if (improvedMap != null) {
          for (LeaderboardFilter lf : improvedMap.keySet()) {
            rankImprovedMap.put(lf.toString(), improvedMap.get(lf));
          }
        }
        
        nativeSubmittedScores(newRankMap, rankImprovedMap, userData, err.ordinal());
      }
    });
	}
  
	/**
	 * Failures are only logged; native code is not told whether the overlay opened.
	 */
	public void showLeaderboardsOverlay() {
    leaderboards().showLeaderboardsOverlay("dummyData").setCallback(new AGResponseCallback<RequestResponse>() {
      public void onComplete(RequestResponse response) {
        ErrorCode err = response.getError();
        if (err != ErrorCode.NONE) {
          Log.d(TAG, "OOPS, showLeaderboardsOverlay() : " + err);
        }
      }
    });
	}
  
	public void showLeaderboardOverlay(String leaderboardID) {
		leaderboards().showLeaderboardOverlay(leaderboardID, "dummyData").setCallback(new AGResponseCallback<RequestResponse>() {
      public void onComplete(RequestResponse response) {
        ErrorCode err = response.getError();
        if (err != ErrorCode.NONE) {
          Log.d(TAG, "OOPS, showLeaderboardOverlay() : " + err);
        }
      }
    });
	}
  
	  
  /**
   * These declarations fix the JNI signatures that the native library must implement; changing a
   * parameter breaks the binding at call time.
   */
  private native void nativeReceivedAllLeaderboards(List<Leaderboard> leaderboards, String userData, int errorCode);
  private native void nativeReceivedScores(List<Score> scores, Leaderboard leaderboard, String userData, int errorCode);
  private native void nativeSubmittedScores(HashMap<String, Integer> newRankMap, HashMap<String, Boolean> rankImprovedMap, String userData, int errorCode);
  private native void nativeReceivedLocalScore(Score score, String userData, int errorCode);
  private native void nativeReceivedPercentileRanks(List<AGLeaderboardPercentileItem> percentileItems, int playerIndex, Leaderboard leaderboard, String userData, int errorCode);
  
  /**
   * Non-static holder for one merged percentile entry, read by native code through its getters.
   */
  private class AGLeaderboardPercentileItem {
    public AGLeaderboardPercentileItem(int pt, long sc, Player p) {
      mPercentile = pt;
      mScore = sc;
      mPlayer = p;
    }
    public int getPercentile() { return mPercentile; }
    public long getPlayerScore() { return mScore; }
    public Player getPlayer() { return mPlayer; }
    private Player mPlayer;
    private int mPercentile;
    private long mScore;
  }
  
  /**
   * Builds a Score from values gathered from two separate responses, the score lookup and the
   * profile lookup.
   */
  private class AGScoreHack implements Score {
    
    public AGScoreHack(String id, Player p, int rk, long val) {
      mLeaderboardID = id;
      mPlayer = p;
      mRank = rk;
      mScoreValue = val;
    }
    
    @Override
    public String getLeaderboard() { return mLeaderboardID; }

    @Override
    public Player getPlayer() { return mPlayer; }

    @Override
    public int getRank() {
      return mRank;
    }

    @Override
    public String getScoreString() {
      // Returns the value in decimal, so a value of 1500 gives "1500".
      return getScoreValue() + "";
    }

    @Override
    public long getScoreValue() {
      return mScoreValue;
    }
    
    private Player mPlayer;
    private int mRank;
    private long mScoreValue;
    private String mLeaderboardID;
  }
  
  /*
    Pairs each percentile item with the player of the score at the same position, as the iOS API expects.
    The Android API gives no direct link between them, so a player whose alias does not match is passed on as null.
  */
  private List<AGLeaderboardPercentileItem> _createPercentileItemsOutOfRanksAndScoresBecauseTheiOSApiWantsItThisWay(List<LeaderboardPercentileItem> ranks, List<Score> scores) {
    // The percentile list decides how many items are produced; the scores list only supplies
    // players.
    int size = ranks.size();
    // Pairing is purely by position. When the lists differ in length, every percentile item is
    // still passed on, and each one past the end of the scores gets a null player.
    if (scores.size() != size) {
      Log.d(TAG, "OOPS ranks and scores not same size list!");
    }
    ListIterator<LeaderboardPercentileItem> liranks = ranks.listIterator();
    ListIterator<Score> liscores = scores.listIterator();
    List<AGLeaderboardPercentileItem> ret = new ArrayList<AGLeaderboardPercentileItem>(size);
    while (liranks.hasNext()) {
      LeaderboardPercentileItem item = liranks.next();
      // The scores iterator moves forward once per percentile item whether or not the aliases
      // match, so one mismatch does not shift later pairings.
      Player rankPlayer = liscores.hasNext() ? liscores.next().getPlayer() : null;
      
      Player player = null;
      
      // ideally, get your result here from the comparison of aliases:
      String alias = item.getPlayerAlias();
      // Matches by alias alone, so two entries with equal aliases are treated as the same
      // player; a null alias matches only a null alias.
      if (rankPlayer != null && (alias == null ? rankPlayer.getAlias() == null : alias.equals(rankPlayer.getAlias()))) {
        player = rankPlayer;
      }
      else {
        // otherwise pass along a null player:
        Log.d(TAG, "HUGE OOPS, cannot match percentile item to Player (which is a deficiency in the GameCircle Android API) -- proceeding with a null Player value ...");
        player = null;
      }
      // Percentile and score always come from the percentile item; only the player may be null.
      ret.add(new AGLeaderboardPercentileItem(item.getPercentile(), item.getPlayerScore(), player));
    }

    return ret;
  }
}
