/*
 * Connects the game to OpenFeint for one leaderboard. preinitialize stores the activity, and
 * initialize sets available from the current network state and, when connected, starts OpenFeint
 * on the UI thread with the game's settings. publishToLeaderboard and gotoLeaderboard act only
 * while available is true; otherwise they show a toast through notifyUnavailability. The flag
 * reflects the network at the last initialize call, not whether OpenFeint finished starting.
 */
package pl.cydevo.tapofwar.engine;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

/**
 * Wrapper for OpenFeint.
 * 
 */
public class OpenFeintEngine {
    private OpenFeintEngine() {
    }

    private static final String GAME_ID = "YOUR_GAME_ID";
    private static final String GAME_KEY = "YOUR_GAME_KEY";
    private static final String GAME_SECRET = "YOUR_GAME_SECRET";
    private static final String GAME_NAME = "Tap of War Android";
    /**
     * Leaderboard identifier, shared by score submission and the dashboard view.
     */
    private static final String LEADERBOARD = "658276";

    static Activity context = null;
    /**
     * Set only by initialize; it is read by the publish, dashboard and isAvailable calls.
     */
    static boolean available = false;

    public static void preinitialize(Activity context) {
        OpenFeintEngine.context = context;
    }

    public static void initialize() {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo()
                    .isConnectedOrConnecting()) {
                available = true;
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again on the UI thread: if a later initialize found no network
                        // before this runnable ran, OpenFeint startup is skipped.
                        if (available) {
                            OpenFeintSettings settings = new OpenFeintSettings(GAME_NAME, GAME_KEY, GAME_SECRET,
                                    GAME_ID);
                            OpenFeint.initialize(context, settings, new OpenFeintDelegate() {
                            });
                        }
                    }
                });

            } else {
                available = false;
            }
        }
    }

    public static void publishToLeaderboard(long scoreValue) {
        if (available) {
            Score score = new Score(scoreValue, null);
            Leaderboard leaderboard = new Leaderboard(LEADERBOARD);
            // Submission is asynchronous, and its result arrives only in this callback; a
            // successful submission, new high score or not, is ignored.
            score.submitTo(leaderboard, new Score.SubmitToCB() {
                @Override
                public void onSuccess(boolean newHighScore) {
                }

                @Override
                public void onFailure(String exceptionMessage) {
                    Log.e("TapOfWar", "Failed to upload OpenFeint score: " + exceptionMessage);
                    // A failed submission only shows the toast; available stays true.
                    notifyUnavailability();
                }
            });
        } else {
            notifyUnavailability();
        }
    }

    public static void gotoLeaderboard() {
        if (available)
            Dashboard.openLeaderboard(LEADERBOARD);
        else
            notifyUnavailability();
    }

    public static void notifyUnavailability() {
        // runOnUiThread lets this be called from the score callback or any other thread; it needs
        // context to have been set.
        context.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(
                    context,
                    "Sorry, OpenFeint is not accessible at the moment, please check your internet connection.",
                    Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reflects only the network check made by initialize.
     */
    public static boolean isAvailable() {
        return available;
    }
}
