// Stand-in for Play Games' SnapshotMetadata: a saved game's description; getOwner() is the player who owns it.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.games.Player;

public class SnapshotMetadata {
    private final Player owner;
    private long lastModifiedTimestamp;

    public SnapshotMetadata(Player owner) {
        this.owner = owner;
    }

    // The owner.
    public Player getOwner() {
        return owner;
    }

    // When the saved game was last committed (System.currentTimeMillis), or 0 when never.
    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public void setLastModifiedTimestamp(long timestamp) {
        lastModifiedTimestamp = timestamp;
    }
}
