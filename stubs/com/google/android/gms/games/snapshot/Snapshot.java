// Stand-in for Play Games' Snapshot: a saved game; a() is its metadata.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata metadata;

    public Snapshot(SnapshotMetadata metadata) {
        this.metadata = metadata;
    }

    // The metadata.
    public SnapshotMetadata a() {
        return metadata;
    }
}
