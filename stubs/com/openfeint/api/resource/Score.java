package com.openfeint.api.resource;

import android.util.Log;

import com.openfeint.api.OpenFeint;

/**
 * Stand-in for the OpenFeint SDK's score, which is not served by any registry. A submission goes
 * to the in-memory leaderboard, and fails while OpenFeint can't go out.
 */
public class Score {
    final long score;

    public interface SubmitToCB {
        void onSuccess(boolean newHighScore);

        void onFailure(String exceptionMessage);
    }

    public Score(long score, String displayText) {
        this.score = score;
    }

    public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
        String whyOffline = OpenFeint.whyOffline();
        if (whyOffline != null) {
            Log.d("OpenFeint", "score " + score + " not submitted to leaderboard " + leaderboard.id + ": " + whyOffline);
            cb.onFailure(whyOffline);
            return;
        }
        boolean newHighScore = leaderboard.submit(score);
        Log.d("OpenFeint", "score " + score + " submitted to leaderboard " + leaderboard.id
                + (newHighScore ? ", a new high score" : ""));
        cb.onSuccess(newHighScore);
    }
}
