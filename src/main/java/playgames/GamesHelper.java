package playgames;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Play Games sign-in and the leaderboard for the lobby. Sign-in results come back to the activity
 * with request code 1000 and are handed to handleResult.
 */
public class GamesHelper {

    private GoogleSignInAccount account;

    public GamesHelper(Activity activity) {
    }

    public void signIn(boolean silent) {
    }

    public boolean isSignedIn() {
        return account != null;
    }

    public GoogleSignInAccount getAccountId() {
        return account;
    }

    public void showLeaderboard(GoogleSignInAccount account) {
    }

    public void handleResult(Intent data) {
    }
}
