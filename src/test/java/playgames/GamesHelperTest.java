/*
 * Checks the leaderboard button. The lobby starts offline so no silent sign-in happens, then the
 * network returns, and a tap must sign in and show an AlertDialog whose message lists the
 * leaderboard. A later saveCoins with a new highest balance must appear in what the next tap
 * shows.
 */
package playgames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;
import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;
import com.dorlario.bidwhist.Start;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class GamesHelperTest {

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
    }

    private static String leaderboardShown() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theLeaderboardButtonSignsInAndShowsTheHighestCoinsSubmitted() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the original network can be restored after the lobby starts without one.
        NetworkInfo online = network.getActiveNetworkInfo();
        // started offline, so there was no silent sign-in
        shadowOf(network).setActiveNetworkInfo(null);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        // Back online before the tap, so the tap itself has to do the sign-in.
        shadowOf(network).setActiveNetworkInfo(online);
        home.findViewById(R.id.btnLeaderboard).performClick();
        assertTrue(leaderboardShown().startsWith("1. Player"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();

        // a new highest balance goes to the leaderboard
        GamePreferences.saveCoins(987_654_321);
        idle();
        home.findViewById(R.id.btnLeaderboard).performClick();
        // The message doubles as the failure text; the balance is printed with grouping commas,
        // 987654321 as 987,654,321.
        assertTrue(leaderboardShown(), leaderboardShown().endsWith("987,654,321"));
    }
}
