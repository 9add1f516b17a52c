package pl.cydevo.tapofwar.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pl.cydevo.tapofwar.Play;
import pl.cydevo.tapofwar.TapOfWar;

/**
 * The game, through the activity as the manifest launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class TapOfWarTest {
    /**
     * This is the toast expected whenever an OpenFeint call cannot go out.
     */
    private static final String OFFLINE = "Sorry, OpenFeint is not accessible at the moment, please check your internet connection.";

    @Before
    public void reset() {
        // Engines keep static state across tests; the ad view is built once.
        AdvertsEngine.adView = null;
    }

    private static void taps(Activity activity, boolean top, int count) {
        for (int i = 0; i < count; i++)
            Play.tap(activity, top);
    }

    /**
     * Returns true when any log item under the tag starts with the message. An empty message
     * matches every item, which the offline test uses to show that nothing was logged under
     * OpenFeint.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.startsWith(message))
                return true;
        return false;
    }

    @Test
    public void startJoinsTheEnginesAndStartsANewGame() throws Exception {
        // Leaves a point and a finished level behind before the launch. The "Level 1 … Rope 0"
        // screen then proves that onCreate restarted the engine.
        GameEngine.getEngine().blueScore();
        GameEngine.getEngine().calculateFinalScore();
        Activity activity = Play.launch(true, true);
        assertTrue(activity instanceof TapOfWar);
        assertEquals("Level 1   Score 0\nRope 0", Play.screen(activity));
        // The ad view sits in the content view after the text, and it starts hidden.
        assertSame(activity.findViewById(android.R.id.content), AdvertsEngine.adView.getParent());
        assertEquals(View.INVISIBLE, AdvertsEngine.adView.getVisibility());
        assertTrue(logged("OpenFeint", "initialize: Tap of War Android"));
    }

    @Test
    public void multitouchWarningOnlyWithoutTheFeature() throws Exception {
        // Only the launch without the multitouch feature toasts. The second launch, which has the
        // feature, leaves the count at 1.
        Play.launch(true, false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, your device does not support multitouch"));
        Play.launch(true, true);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void topTapsPullForRedAndEveryPointerCounts() throws Exception {
        Activity activity = Play.launch(true, true);
        // A top tap scores for red and moves the rope to -1. The score stays 0 until a level is
        // won.
        Play.tap(activity, true);
        assertEquals("Level 1   Score 0\nRope -1", Play.screen(activity));
        // Two players at once: red's finger goes down first, then blue's.
        int height = activity.getWindow().getDecorView().getHeight();
        MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        pointers[1].id = 1;
        coords[0].y = height / 4;
        coords[1].y = height * 3 / 4;
        long now = SystemClock.uptimeMillis();
        // The first pointer goes down at the top for red, and the second, at index 1, goes down at
        // the bottom for blue. Each pointer scores once, so the rope goes to -2 and back to -1.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, pointers, coords, 0,
                0, 1, 1, 0, 0, 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals("Level 1   Score 0\nRope -1", Play.screen(activity));
        // These taps take the rope from -1 to 25, which is not yet a win. The next tap makes 26,
        // wins, and shows level 2 with the rope reset.
        taps(activity, false, 26);
        assertEquals("Level 1   Score 0\nRope 25", Play.screen(activity));
        Play.tap(activity, false);
        assertEquals("Level 2   Score 160\nRope 0", Play.screen(activity));
    }

    @Test
    public void wonLevelScoresShowsTheAdAndTheNextTapStartsTheNextLevel() throws Exception {
        Activity activity = Play.launch(true, true);
        // The win comes ten seconds later than in the previous test, and the score is 150 instead
        // of 160.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        taps(activity, false, 26);
        assertEquals("Level 2   Score 150\nRope 0", Play.screen(activity));
        assertEquals(View.VISIBLE, AdvertsEngine.adView.getVisibility());
        // This tap only hides the ad and starts the next level, so the rope does not move.
        Play.tap(activity, true);
        assertEquals("Level 2   Score 150\nRope 0", Play.screen(activity));
        assertEquals(View.INVISIBLE, AdvertsEngine.adView.getVisibility());
        // Level 2 lasts 20 seconds and raises the total to 290.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        taps(activity, true, 26);
        assertEquals("Level 3   Score 290\nRope 0", Play.screen(activity));
    }

    @Test
    public void wonLevelTotalReachesTheLeaderboard() throws Exception {
        taps(Play.launch(true, true), true, 26);
        // A successful submission only logs and shows no toast.
        assertTrue(logged("OpenFeint", "score 160 submitted to leaderboard 658276"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedSubmissionLogsAndToasts() throws Exception {
        Activity activity = Play.launch(true, true);
        // The network goes away after OpenFeint was initialised. The failure therefore comes from
        // the connectivity check at submit time, and the activity logs it under its own tag.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        taps(activity, true, 26);
        assertTrue(logged("TapOfWar", "Failed to upload OpenFeint score: no active network"));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensTheLeaderboard() throws Exception {
        Play.openLeaderboard(Play.launch(true, true));
        assertTrue(logged("OpenFeint", "leaderboard 658276: "));
    }

    @Test
    public void offlineDropsTheScoreShowsNoAdAndNoLeaderboard() throws Exception {
        // Launched offline, no ad view is built, but the win still counts locally. Opening the
        // menu adds a second toast. Nothing is logged under OpenFeint, not even the initialize
        // line.
        Activity activity = Play.launch(false, true);
        assertNull(AdvertsEngine.adView);
        taps(activity, true, 26);
        assertEquals("Level 2   Score 160\nRope 0", Play.screen(activity));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        Play.openLeaderboard(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(logged("OpenFeint", ""));
    }
}
