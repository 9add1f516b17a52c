package com.openfeint.api.ui;

import android.util.Log;

import com.openfeint.api.resource.Leaderboard;

/**
 * Stand-in for the OpenFeint SDK's dashboard, which is not served by any registry. Instead of the
 * dashboard screen it logs the leaderboard's best score.
 */
public class Dashboard {
    public static void openLeaderboard(String leaderboardId) {
        Long best = new Leaderboard(leaderboardId).bestScore();
        Log.d("OpenFeint", "leaderboard " + leaderboardId + ": "
                + (best == null ? "no score yet" : "best score " + best));
    }
}
