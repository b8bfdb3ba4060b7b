package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.dorlario.bidwhist.AdDialog;
import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.Playing;
import com.dorlario.bidwhist.R;
import com.dorlario.bidwhist.ScoreCardDoublePlayernew;
import com.dorlario.bidwhist.Start;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.time.Duration;
import javax.imageio.ImageIO;
import loader.FileCache;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import scorecard.RoundScore;

/** Continue on the score card, and closing the result popup in the lobby: the ad (or the promotion dialog) first, then the music goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdThenGoOnTest {

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
        // Any AsyncTask the app starts now runs on the calling thread and completes before the
        // call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This is a static flag, set before each test builds its lobby, so the lobby opens with
        // the result popup; the score-card test clears it again.
        HomeScreen.showResultDialog = true;
    }

    private static HomeScreen openLobbyWithResult() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static boolean musicPlays() throws Exception {
        // musicPlayer is read as a static field, hence get(null). It must already hold a player
        // once the lobby is up, or the cast call would throw.
        Field player = SoundManager.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        return ((MediaPlayer) player.get(null)).isPlaying();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void continueOnTheScoreCardShowsTheAdThenDealsANewGame() {
        HomeScreen.showResultDialog = false;
        // The lobby and a Playing activity with a Boot extra of 100 are set up, in that order,
        // before the score card is built.
        Robolectric.buildActivity(HomeScreen.class).setup();
        Robolectric.buildActivity(Playing.class, new Intent().putExtra("Boot", 100L)).setup();
        Playing.roundHistory.add(new RoundScore()); // the game's last hand, scored
        Intent end = new Intent().putExtra("WinnerSeatIndex", new boolean[]{true, false});
        ScoreCardDoublePlayernew card = Robolectric.buildActivity(ScoreCardDoublePlayernew.class, end).setup().get();

        card.findViewById(R.id.btnContinueGameDouble).performClick();
        // Right after the click the history still holds its one round. Only after the looper runs
        // and the ad is logged is it emptied and 13 cards dealt to the bottom seat, so the new
        // deal waits for the ad.
        assertEquals(1, Playing.roundHistory.size());
        idle();
        assertTrue(logged("InterstitialAd", "showing an ad"));
        assertEquals(0, Playing.roundHistory.size());
        assertEquals(13, Playing.players.get(Playing.bottomSeat).getCards().size());
    }

    @Test
    public void resultPopupShowsTheBannerAndItsCloseShowsTheAdThenResumesMusic() throws Exception {
        openLobbyWithResult();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(logged("Ads", "onAdLoaded"));

        result.findViewById(R.id.btnClose).performClick();
        assertFalse(musicPlays());
        idle();
        assertTrue(logged("InterstitialAd", "showing an ad"));
        assertTrue(musicPlays());
    }

    @Test
    public void withAdsRemovedNoBannerLoadsAndCloseGoesStraightOn() throws Exception {
        // Saved before the lobby is built, so the popup already sees ads removed. The banner stays
        // GONE, and Close resumes the music at once without any looper time.
        GamePreferences.saveAdsDisabled(true);
        openLobbyWithResult();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, result.findViewById(R.id.adView).getVisibility());

        result.findViewById(R.id.btnClose).performClick();
        assertTrue(musicPlays());
        idle();
        assertFalse(logged("Ads", "onAdLoaded"));
        assertFalse(logged("InterstitialAd", "showing an ad"));
    }

    @Test
    public void withoutAnInterstitialIronSourcesAdShowsThenMusicResumes() throws Exception {
        HomeScreen home = openLobbyWithResult();
        Dialog result = ShadowDialog.getLatestDialog();
        // A fresh InterstitialAd never had loadAd called, so isLoaded is false and its show would
        // return without logging. Any ad here has to come from IronSource.
        GamePreferences.interstitialAd = new InterstitialAd(home); // none loaded; IronSource's is

        result.findViewById(R.id.btnClose).performClick();
        assertFalse(musicPlays());
        idle();
        assertTrue(musicPlays());
        // The latest dialog is still the result popup, so no promotion dialog opened after
        // IronSource's ad.
        assertEquals(result, ShadowDialog.getLatestDialog()); // no promotion
    }

    @Test
    public void withNoAdLoadedThePromotionShowsCachedScreenshotsAndItsCloseGoesOn() throws Exception {
        // the screenshots as a download puts them in the cache (portrait, like a phone's screen)
        FileCache cache = new FileCache(RuntimeEnvironment.getApplication());
        // Every URL of every game type gets a file, so whichever app the promotion picks finds all
        // its screenshots cached.
        for (ScreenshotLoader.GameType game : ScreenshotLoader.GameType.values()) {
            for (String url : ScreenshotLoader.getScreenshotUrls(game)) {
                ImageIO.write(new BufferedImage(4, 8, BufferedImage.TYPE_INT_RGB), "png", cache.getFile(url));
            }
        }
        HomeScreen home = openLobbyWithResult();
        Dialog result = ShadowDialog.getLatestDialog();
        // the storage-permission result starts the screenshot check
        home.onRequestPermissionsResult(1112, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        // neither network has an ad to show
        GamePreferences.interstitialAd = new InterstitialAd(home);
        // With the listener cleared first, the app's own listener hears none of the events of this
        // one show.
        IronSource.setInterstitialListener(null);
        IronSource.showInterstitial();
        idle();

        result.findViewById(R.id.btnClose).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        // AdDialog.selectedApp is picked by the app, so the test reads it back instead of fixing
        // which game is promoted.
        assertEquals(AdDialog.selectedApp.getDisplayName(), ((TextView) promo.findViewById(R.id.tvAppName)).getText().toString());
        ViewGroup shots = (ViewGroup) promo.findViewById(R.id.ll_ad);
        // There must be one ImageView per screenshot URL of that app, each holding a drawable made
        // from the cached file.
        assertEquals(ScreenshotLoader.getScreenshotUrls(AdDialog.selectedApp).length, shots.getChildCount());
        for (int i = 0; i < shots.getChildCount(); i++) {
            assertNotNull(((ImageView) shots.getChildAt(i)).getDrawable());
        }
        assertFalse(musicPlays()); // goes on only when the promotion closes
        promo.findViewById(R.id.btnClose).performClick();
        // The music resumes only after the promotion's Close and a round of looper time.
        idle();
        assertTrue(musicPlays());
    }
}
