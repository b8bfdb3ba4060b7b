// Stand-in for Play Games' SnapshotContents: the bytes a saved game holds.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] data = new byte[0];

    // The bytes written last; none for a new saved game.
    public byte[] readFully() {
        return data.clone();
    }

    // Replaces the bytes; they are kept once the saved game is committed.
    public boolean writeBytes(byte[] content) {
        data = content.clone();
        return true;
    }
}
