/*
 * Checks the lobby's opening state for a new player: the application object is a
 * `GamePreferences`, and the header shows a coin balance of 15.0K, 10 diamonds and level 1.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        // `Start.host` is called on the application before any activity is built, as in every test
        // class here.
        Start.host(RuntimeEnvironment.getApplication());
    }

    @Test
    public void lobbyOpensWithTheStartingBalance() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();

        assertTrue(home.getApplication() instanceof GamePreferences);
        // 15000 coins are shown in thousands with one decimal, as "15.0K".
        assertEquals("15.0K", ((TextView) home.findViewById(R.id.tvUserCoin)).getText().toString());
        assertEquals("10", ((TextView) home.findViewById(R.id.tvdimonds)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tvUserLevel)).getText().toString());
    }
}
