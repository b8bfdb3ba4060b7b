package cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import cards.SaveManager;
import persistence.SaveDataStore;
import utility.GamePreferences;

/**
 * Google sign-in and the cloud copy of the progress (a Play Games saved game). The lobby creates
 * it with the view that shows progress; getInstance returns the one created last.
 */
public class CloudSaveManager {

    // Request codes of the sign-in screen and of the saved-game list; their results come back
    // through the activity to onActivityResult.
    public static final int RC_SIGN_IN = 30583;
    public static final int RC_SAVED_GAMES = 21845;

    // The saved game that holds the progress.
    private static final String SAVED_GAME_NAME = "progress";

    private static CloudSaveManager instance;

    private Activity activity;
    private View progressView;
    private final Context context;

    private GoogleSignInAccount account;
    private Snapshot savedGame;

    /** Called when a sign-out has finished. */
    public interface SignOutCallback {
    }

    public CloudSaveManager(Activity activity, View progressView) {
        this.activity = activity;
        this.progressView = progressView;
        context = activity.getApplicationContext();
        instance = this;
        if (activity instanceof HomeScreen) {
            showSignInButton();
        }
    }

    public static CloudSaveManager getInstance() {
        return instance;
    }

    /**
     * The sign-in stand-in has one local player and no sign-in screen, so a silent sign-in and
     * one the player asked for both sign that player in at once.
     */
    public void signIn(boolean silent) {
        onSignedIn(GoogleSignInAccount.localPlayer());
    }

    private void onSignedIn(GoogleSignInAccount signedIn) {
        setAccount(signedIn);
        GamePreferences.setLoggedIn(true);
        loadSavedGame();
    }

    /**
     * Applies the saved game when it is newer than the local save; otherwise the local progress,
     * saved after it, is not rolled back but goes up to it. Then the lobby runs its daily check.
     */
    private void loadSavedGame() {
        showProgress(true);
        savedGame = Games.getSnapshotsClient(context, account).open(SAVED_GAME_NAME);
        byte[] data = savedGame.getSnapshotContents().readFully();
        if (data.length > 0 && savedGame.getMetadata().getLastModifiedTimestamp() > SaveDataStore.getInstance().getSavedTime()) {
            try {
                SaveManager.applySaveData(new JSONObject(new String(data, StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SaveDataStore.getInstance().save(SaveManager.buildSaveData(), null);
        showProgress(false);
        refreshUi();
        if (HomeScreen.handler != null) {
            HomeScreen.handler.sendEmptyMessage(34952);
        }
    }

    /** Writes the progress to the saved game while signed in (SaveDataStore calls it). */
    public void saveGame(String data) {
        if (!isSignedIn()) {
            return;
        }
        SnapshotsClient client = Games.getSnapshotsClient(context, account);
        savedGame = client.open(SAVED_GAME_NAME);
        savedGame.getSnapshotContents().writeBytes(data.getBytes(StandardCharsets.UTF_8));
        client.commitAndClose(savedGame);
    }

    /** The progress stays in the local file, which every save writes too. */
    public void signOut(SignOutCallback callback) {
        setAccount(null);
        savedGame = null;
        GamePreferences.setLoggedIn(false);
        refreshUi();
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
        return savedGame;
    }

    /** Shows the signed-in player, or the local profile, in the lobby. */
    public void refreshUi() {
        if (activity instanceof HomeScreen) {
            ((HomeScreen) activity).refreshUserInfo();
            showSignInButton();
        }
    }

    /** The lobby's sign-in button asks its handler to sign in (message 24) or, signed in, to sign out (25). */
    private void showSignInButton() {
        Button button = activity.findViewById(R.id.btnCloudSignIn);
        button.setText(isSignedIn() ? R.string.cloud_sign_out : R.string.cloud_sign_in);
        button.setOnClickListener(v -> HomeScreen.handler.sendEmptyMessage(isSignedIn() ? 25 : 24));
    }

    private void showProgress(boolean shown) {
        if (progressView != null) {
            progressView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** A sign-in screen signs in the player it chose; a saved game chosen from the list is loaded. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == RC_SIGN_IN) {
            onSignedIn(GoogleSignInAccount.localPlayer());
        } else if (requestCode == RC_SAVED_GAMES && isSignedIn()) {
            loadSavedGame();
        }
    }

    /** The lobby is going away: its views are let go; the account stays for saves until the next one. */
    public void release() {
        activity = null;
        progressView = null;
    }
}
