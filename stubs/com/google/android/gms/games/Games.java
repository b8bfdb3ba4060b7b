// Stand-in for Play Games' Games entry point: hands out the signed-in account's leaderboards client.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    // The leaderboards client of the account.
    public static LeaderboardsClient a(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account.getId());
    }
}
