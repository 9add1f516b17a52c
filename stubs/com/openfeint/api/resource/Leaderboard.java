package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OpenFeint SDK's leaderboard, which is not served by any registry. Best scores
 * are kept in memory, by leaderboard id.
 */
public class Leaderboard {
    private static final Map<String, Long> bestScores = new HashMap<String, Long>();
    final String id;

    public Leaderboard(String id) {
        this.id = id;
    }

    /**
     * Null while no score was submitted.
     */
    public Long bestScore() {
        return bestScores.get(id);
    }

    boolean submit(long score) {
        Long best = bestScore();
        if (best != null && best >= score)
            return false;
        bestScores.put(id, score);
        return true;
    }
}
