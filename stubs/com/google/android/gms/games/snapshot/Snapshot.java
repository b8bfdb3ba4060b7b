// Stand-in for Play Games' Snapshot: a saved game; getMetadata() is its metadata, getSnapshotContents() its bytes.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents = new SnapshotContents();

    public Snapshot(SnapshotMetadata metadata) {
        this.metadata = metadata;
    }

    // The metadata.
    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
