/*
 * Robolectric tests of the lobby's cloud save flow. They cover signing in and out through the
 * lobby button, coin saves reaching the cloud snapshot, silent sign-in after a restart, and
 * whether a cloud copy replaces local progress. setUp hosts the app and builds HomeScreen. Each
 * action is followed by idling the main looper so that posted work finishes before the assertions.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import cards.SaveManager;
import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;
import com.dorlario.bidwhist.Start;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveManagerTest {

    private Application app;
    private HomeScreen home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Start.host(app);
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs main-looper work due within two seconds of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The lobby's sign-in button: it signs in, or, signed in, out. */
    private void tapSignIn() {
        home.findViewById(R.id.btnCloudSignIn).performClick();
        idle();
    }

    private String shown(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static long cloudCoins() throws Exception {
        // Reads the saved snapshot as UTF-8 JSON and returns the "us4" entry under the save-game
        // key; these tests tie that entry to the coin count.
        byte[] data = CloudSaveManager.getInstance().getSavedGame().getSnapshotContents().readFully();
        return new JSONObject(new String(data, StandardCharsets.UTF_8)).getJSONObject(SaveManager.saveGameKey).getLong("us4");
    }

    @Test
    public void signingInShowsThePlayerSavesToTheCloudCopyAndSigningOutLeavesIt() throws Exception {
        GamePreferences.saveCoins(21_000);
        assertEquals("Guest", shown(R.id.tvUsername));

        tapSignIn();
        assertTrue(CloudSaveManager.getInstance().isSignedIn());
        assertEquals("Sign out", shown(R.id.btnCloudSignIn));
        assertEquals("Player", shown(R.id.tvUsername));
        // The cloud value is asserted without idling, so the cloud write has to happen within the
        // saveCoins call.
        GamePreferences.saveCoins(42_000);
        assertEquals(42_000, cloudCoins());
        // a restart signs in again, silently
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        assertEquals("Player", shown(R.id.tvUsername));

        tapSignIn();
        assertFalse(CloudSaveManager.getInstance().isSignedIn());
        // Signing out clears the request, so the next start stays signed out.
        assertFalse(GamePreferences.isSignInRequested());
        assertEquals("Guest", shown(R.id.tvUsername));
        // The coins remain on the device after sign-out and are shown abbreviated, so 42,000 reads
        // "42.0K".
        assertEquals("42.0K", shown(R.id.tvUserCoin));
    }

    @Test
    public void theCloudCopyIsAppliedOnlyWhenNewerThanTheLocalProgress() throws Exception {
        GamePreferences.saveCoins(30_000);
        // The short pause makes the cloud snapshot written below strictly later than this local
        // save, which is what decides "newer".
        Thread.sleep(5);
        // another device saved 90000 coins to the player's saved game since
        JSONObject other = SaveManager.buildSaveData();
        other.getJSONObject(SaveManager.saveGameKey).put("us4", 90_000L);
        SnapshotsClient client = Games.getSnapshotsClient(app, GoogleSignInAccount.localPlayer());
        Snapshot saved = client.open("progress");
        saved.getSnapshotContents().writeBytes(other.toString().getBytes(StandardCharsets.UTF_8));
        client.commitAndClose(saved);

        tapSignIn();
        // The newer cloud copy replaced the local 30,000 when the player signed in.
        assertEquals("90.0K", shown(R.id.tvUserCoin));

        // Sign out, save 50,000 locally so local progress is now newer, then sign in again: the
        // local value is kept and uploaded.
        tapSignIn();
        GamePreferences.saveCoins(50_000);
        tapSignIn();
        assertEquals(50_000, GamePreferences.getCoins());
        assertEquals(50_000, cloudCoins());
    }
}
