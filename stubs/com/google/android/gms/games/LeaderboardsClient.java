// Stand-in for Play Games' LeaderboardsClient: keeps each leaderboard's best submitted score in memory, per account.
package com.google.android.gms.games;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final Map<String, Long> bestScores = new HashMap<>();

    private final String accountId;

    LeaderboardsClient(String accountId) {
        this.accountId = accountId;
    }

    // Submits a score; the leaderboard keeps the higher of it and the best so far.
    public void submitScore(String leaderboardId, long score) {
        String key = accountId + "/" + leaderboardId;
        Long best = bestScores.get(key);
        if (best == null || score > best) {
            bestScores.put(key, score);
        }
    }

    // The best score submitted to the leaderboard, or null when none was.
    public Long getBestScore(String leaderboardId) {
        return bestScores.get(accountId + "/" + leaderboardId);
    }
}
