// Stand-in for Play Games' Player: a player's display name (getDisplayName()) and picture address (getIconImageUri()).
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String displayName;
    private final Uri iconImageUri;

    public Player(String displayName, Uri iconImageUri) {
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
    }

    // The display name.
    public String getDisplayName() {
        return displayName;
    }

    // The picture's address, or null when the player has none.
    public Uri getIconImageUri() {
        return iconImageUri;
    }
}
