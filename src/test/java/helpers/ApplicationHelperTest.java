/*
 * Checks that NumberAbbreviator.currentActivity tracks the activity resumed last: first the
 * profile opened from the lobby, then the lobby again once the profile pauses and the lobby
 * resumes.
 */
package helpers;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;
import com.dorlario.bidwhist.Start;
import com.dorlario.bidwhist.UserProfile;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import utility.NumberAbbreviator;

@RunWith(RobolectricTestRunner.class)
public class ApplicationHelperTest {

    @Test
    public void theCurrentActivityIsTheOneInFront() {
        Application app = RuntimeEnvironment.getApplication();
        Start.host(app);
        ActivityController<HomeScreen> lobby = Robolectric.buildActivity(HomeScreen.class).setup();
        // Idles two seconds so the lobby does not drop the tap as too soon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        lobby.get().findViewById(R.id.ivuserProfile).performClick();
        // Pausing the lobby before the profile starts keeps Android's order, so the field must end
        // up on the profile.
        lobby.pause();
        ActivityController<UserProfile> profile =
                Robolectric.buildActivity(UserProfile.class, shadowOf(app).getNextStartedActivity()).setup();
        assertSame(profile.get(), NumberAbbreviator.currentActivity);

        profile.pause();
        lobby.resume();
        assertSame(lobby.get(), NumberAbbreviator.currentActivity);
    }
}
