/*
 * Holds the score state of a tug-of-war round in one shared singleton. Red and blue taps are
 * counted separately, and the blue-minus-red gap drives display and victory checks. startLevel and
 * stopLevel record times that calculateFinalScore turns into points, after which the round
 * counters reset and the level advances. restart clears everything for a new game.
 */
package pl.cydevo.tapofwar.engine;

/**
 * Game logic engine - contains general functions used irrespective of screens.
 * 
 */
public class GameEngine {
    public static final int VICTORY_SCORE = 25;
    private final static GameEngine gameEngine = new GameEngine();
    private int score = 0;
    private int level = 1;

    private long startTimestamp = 0;
    private long stopTimestamp = 0;

    private GameEngine() {
    }

    private int redScore = 0;
    private int blueScore = 0;
    private int lastDiff = 0;

    public static GameEngine getEngine() {
        return gameEngine;
    }

    public void redScore() {
        redScore++;
    }

    public void blueScore() {
        blueScore++;
    }

    /**
     * Returns how far the gap moved since the previous call, e.g. a gap of 3 then 5 returns 2;
     * updating lastDiff means each change is reported once.
     */
    public int compareRecentScore() {
        int diffScore = blueScore - redScore;
        int ret = diffScore - lastDiff;
        lastDiff = diffScore;
        return ret;
    }

    public int compareScore() {
        int diffScore = blueScore - redScore;
        // Clamps the gap to the range -26..26: a gap of 30 returns 26 and one of -27 returns -26,
        // so any value beyond 25 in size marks a win.
        return diffScore > VICTORY_SCORE ? VICTORY_SCORE + 1 : diffScore < -VICTORY_SCORE ? -VICTORY_SCORE - 1
                : diffScore;
    }

    public boolean checkVictory() {
        return Math.abs(redScore - blueScore) > VICTORY_SCORE;
    }

    public void restart() {
        redScore = 0;
        blueScore = 0;
        lastDiff = 0;
        score = 0;
        level = 1;
    }

    public void startLevel() {
        startTimestamp = System.currentTimeMillis();

    }

    public void stopLevel() {
        stopTimestamp = System.currentTimeMillis();
    }

    public int calculateFinalScore() {
        // Adds 100 plus one point per whole second under 60: a 45 s level adds 115, while a level
        // over 60 s adds just 100. stopLevel must follow startLevel for the time to be right.
        score += 100 + Math.max(0, 60 - (stopTimestamp - startTimestamp) / 1000);

        // reset the round scores
        redScore = 0;
        blueScore = 0;
        lastDiff = 0;
        level++;
        // return the score
        return score;

    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

}
