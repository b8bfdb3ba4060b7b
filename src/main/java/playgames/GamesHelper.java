package playgames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dorlario.bidwhist.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

/**
 * Play Games sign-in and the leaderboard for the lobby. Sign-in results come back to the activity
 * with request code 1000 and are handed to handleResult.
 */
public class GamesHelper {

    private final Activity activity;
    private GoogleSignInAccount account;

    public GamesHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The sign-in stand-in has one local player and no sign-in screen, so the player is signed in
     * at once. A sign-in the player asked for (the leaderboard button) goes on to the leaderboard.
     */
    public void signIn(boolean silent) {
        account = GoogleSignInAccount.localPlayer();
        if (!silent) {
            showLeaderboard(account);
        }
    }

    public boolean isSignedIn() {
        return account != null;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    /** Lists the account's best score on the leaderboard, in a dialog over the activity. */
    public void showLeaderboard(GoogleSignInAccount account) {
        Long best = Games.getLeaderboardsClient(activity, account).getBestScore(activity.getString(R.string.google_leaderboard_id));
        new AlertDialog.Builder(activity)
                .setTitle("Leaderboard")
                .setMessage("1. " + account.getDisplayName() + "    " + (best == null ? "-" : String.format("%,d", best)))
                .setPositiveButton(R.string._TextOK, null)
                .show();
    }

    /** A sign-in screen's answer: the player it signed in, then the leaderboard. */
    public void handleResult(Intent data) {
        if (data != null) {
            signIn(false);
        }
    }
}
