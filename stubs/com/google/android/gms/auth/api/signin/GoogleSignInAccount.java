// Stand-in for Google Sign-In's account: the one fixed local player that the sign-in stand-in signs in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private static final GoogleSignInAccount LOCAL_PLAYER = new GoogleSignInAccount("local-player", "Player");

    private final String id;
    private final String displayName;

    private GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    // The account that a sign-in on this device gets.
    public static GoogleSignInAccount localPlayer() {
        return LOCAL_PLAYER;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
