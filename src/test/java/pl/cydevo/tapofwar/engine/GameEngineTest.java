/*
 * Tests the engine on its own, without the activity: rope clamping, the change since the last rope
 * reading, the victory threshold and the final score with its time bonus. The engine comes from
 * GameEngine.getEngine() and keeps its state between tests, so reset() calls restart() before each
 * one.
 */
package pl.cydevo.tapofwar.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {
    private final GameEngine engine = GameEngine.getEngine();

    @Before
    public void reset() {
        engine.restart();
    }

    /**
     * Blue taps come first, then red. The assertions show that a blue lead makes compareScore
     * positive and a red lead makes it negative.
     */
    private void score(int blue, int red) {
        for (int i = 0; i < blue; i++)
            engine.blueScore();
        for (int i = 0; i < red; i++)
            engine.redScore();
    }

    @Test
    public void ropeIsClampedBothWays() {
        score(30, 0);
        // Thirty taps only move the rope to 26, and the same holds at -26 for red.
        assertEquals(26, engine.compareScore());
        engine.restart();
        score(0, 30);
        assertEquals(-26, engine.compareScore());
    }

    @Test
    public void recentScoreIsTheChangeSinceTheLastCall() {
        score(3, 0);
        // Each call returns the change since the previous call. So it reads 3, then 2 after two
        // more taps, and 0 after a restart.
        assertEquals(3, engine.compareRecentScore());
        score(2, 0);
        assertEquals(2, engine.compareRecentScore());
        engine.restart();
        assertEquals(0, engine.compareRecentScore());
    }

    @Test
    public void victoryNeedsALeadOverTwentyFive() {
        // A lead of exactly 25 is not a win; 26 is.
        score(0, 25);
        assertFalse(engine.checkVictory());
        score(0, 1);
        assertTrue(engine.checkVictory());
    }

    @Test
    public void finalScoreAddsATimeBonusAndResetsTheRound() {
        score(26, 0);
        engine.startLevel();
        // Robolectric's paused main looper moves SystemClock forward by this much, so the level
        // lasts 45.9 seconds of fake time. calculateFinalScore also moves the engine to level 2
        // and zeroes the rope and the recent change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(45900));
        engine.stopLevel();
        assertEquals(115, engine.calculateFinalScore());
        assertEquals(2, engine.getLevel());
        assertEquals(0, engine.compareScore());
        assertEquals(0, engine.compareRecentScore());

        engine.startLevel();
        // This level has no taps at all and lasts 61 seconds, and the expected total grows to 215.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        engine.stopLevel();
        assertEquals(215, engine.calculateFinalScore());
    }
}
