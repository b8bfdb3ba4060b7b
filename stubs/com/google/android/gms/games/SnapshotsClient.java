// Stand-in for Play Games' SnapshotsClient: each account's saved games, kept in memory by name as the server keeps them.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    private static final Map<String, Snapshot> savedGames = new HashMap<>();

    private final GoogleSignInAccount account;

    SnapshotsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    // The account's saved game of that name; a new, empty one owned by the account's player when there is none.
    public Snapshot open(String name) {
        String key = account.getId() + "/" + name;
        Snapshot snapshot = savedGames.get(key);
        if (snapshot == null) {
            snapshot = new Snapshot(new SnapshotMetadata(new Player(account.getDisplayName(), null)));
            savedGames.put(key, snapshot);
        }
        return snapshot;
    }

    // Keeps the bytes written to the saved game and stamps the time.
    public void commitAndClose(Snapshot snapshot) {
        snapshot.getMetadata().setLastModifiedTimestamp(System.currentTimeMillis());
    }
}
