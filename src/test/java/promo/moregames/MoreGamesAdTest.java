/*
 * Checks the lobby's cross-promotion buttons under Robolectric. Each test first hosts the app and
 * builds a HomeScreen. It then clicks a button, or builds the dialog directly, and checks what
 * results: the dialog's rows, the activity it starts, the activity finishing, or a log line.
 */
package promo.moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The lobby's cross-promotion buttons: More games and the offer wall. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesAdTest {

    private HomeScreen home;

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Two seconds of main-looper time let the tasks the lobby posts while starting run before
        // any test clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void moreGamesListsTheSisterGamesEachOpeningItsStorePage() {
        home.findViewById(R.id.btnMoreGames).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ViewGroup games = (ViewGroup) more.findViewById(R.id.llGames);
        // Three game rows are expected, and the row at index 1 must be Canasta.
        assertEquals(3, games.getChildCount());
        assertEquals("CANASTA", ((TextView) games.getChildAt(1).findViewById(R.id.tvAppName)).getText().toString());
        // Opened from the button, the dialog keeps its exit button hidden.
        assertEquals(View.GONE, more.findViewById(R.id.btnExit).getVisibility());

        // Install on the Canasta row should start an activity whose data is that package's market
        // URI.
        games.getChildAt(1).findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.dorlario.canasta", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void shownOnBackItAlsoLetsTheUserLeave() {
        // Built directly with false, which is the Back case named in the test, the dialog shows an
        // exit button that must finish the lobby.
        new MoreGamesAd(home, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offerWallButtonOpensTheOfferWall() {
        home.findViewById(R.id.btnofferWall).performClick();
        // Opening is checked through the IronSource log tag rather than a view, after a second of
        // looper time lets any posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowLog.getLogsForTag("IronSource").stream().anyMatch(item -> item.msg.startsWith("offer wall opened")));
    }
}
