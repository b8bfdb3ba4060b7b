/*
 * Checks that a restarted lobby rebuilds progress from the file the game writes, even after the
 * default shared preferences were wiped, and that values saved after that file are kept. restart
 * takes the old lobby through pause, stop and destroy before building and idling a new one, so two
 * lobbies never run at once.
 */
package persistence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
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
import org.robolectric.android.controller.ActivityController;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class SaveDataStoreTest {

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
    }

    private static HomeScreen restart(ActivityController<HomeScreen> lobby) {
        lobby.pause().stop().destroy();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Two seconds of idling lets the new lobby finish loading before its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    private static String text(HomeScreen home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void coinsWonAreWrittenToTheFileAndAStartRestoresThem() {
        ActivityController<HomeScreen> lobby = Robolectric.buildActivity(HomeScreen.class).setup();
        // the bottom seat's balance after a won hand, saved as the game saves it
        GamePreferences.saveCoins(27_500);
        // the preferences are gone (the data was cleared), the progress file is not
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();

        HomeScreen home = restart(lobby);
        assertEquals("27.5K", text(home, R.id.tvUserCoin));
        // The restored 27500, shown above as 27.5K, also counts as the highest balance.
        assertEquals(27_500, GamePreferences.getHighestCoins());
    }

    @Test
    public void aStartKeepsProgressSavedAfterTheFile() {
        ActivityController<HomeScreen> lobby = Robolectric.buildActivity(HomeScreen.class).setup();
        GamePreferences.saveCoins(18_000);
        // the score card raises the level after the hand's coins were saved
        GamePreferences.savePlayerLevel(4.2f);

        HomeScreen home = restart(lobby);
        // Level 4.2 shows as its whole part, 4, and the coins saved before it still show as 18.0K.
        assertEquals("4", text(home, R.id.tvUserLevel));
        assertEquals("18.0K", text(home, R.id.tvUserCoin));
    }
}
