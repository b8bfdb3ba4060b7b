package cloud;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.snapshot.Snapshot;

/**
 * Google sign-in and the cloud copy of the progress (a Play Games saved game). The lobby creates
 * it with the view that shows progress; getInstance returns the one created last.
 */
public class CloudSaveManager {

    private static CloudSaveManager instance;

    private GoogleSignInAccount account;

    /** Called when a sign-out has finished. */
    public interface SignOutCallback {
    }

    public CloudSaveManager(Activity activity, View progressView) {
        instance = this;
    }

    public static CloudSaveManager getInstance() {
        return instance;
    }

    public void signIn(boolean silent) {
    }

    public void signOut(SignOutCallback callback) {
    }

    public boolean isSignedIn() {
        return account != null;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    public void setAccount(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The saved game whose owner's name and picture the lobby shows, or null. */
    public Snapshot getSavedGame() {
        return null;
    }

    public void refreshUi() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
