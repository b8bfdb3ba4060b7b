package utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorlario.bidwhist.AdDialog;
import com.dorlario.bidwhist.R;
import com.dorlario.bidwhist.UserProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import callbacks.LoadCallback;
import loader.FileCache;
import loader.MemoryCache;
import loader.StreamUtils;

/**
 * ScreenshotLoader — fetches, caches and loads the promotional screenshots
 * shown in the AdDialog cross-promotion panel.
 *
 * <p>Use {@link #preloadScreenshots()} to check and fill the on-disk cache,
 * then {@link #loadScaledBitmap(File)} to retrieve a bitmap at display size.</p>
 */
public class ScreenshotLoader {

    // ─── Package Names ────────────────────────────────────────────────────────────

    public static String spadesPackage = "com.dorlario.spades";
    public static String canastaPackage = "com.dorlario.canasta";
    public static String rummyGoldPackage = "com.dorlario.rummygold";

    // ─── App Icon Resources ──────────────────────────────────────────────────────

    public static int spadesIconResId = R.drawable.app_sapdes;
    public static int canastaIconResId = R.drawable.app_canatsa;
    public static int rummyGoldIconResId = R.drawable.app_rummygold;

    // ─── Cache state (set during preloadScreenshots) ──────────────────────────────

    /**
     * Whether all Spades screenshots were found in the cache.
     */
    private static boolean spadesScreenshotsReady;

    /**
     * Whether all Canasta screenshots were found in the cache.
     */
    private static boolean canastaScreenshotsReady;

    /**
     * Whether all Rummy Gold screenshots were found in the cache.
     */
    private static boolean rummyGoldScreenshotsReady;

    // ─── Game Type ────────────────────────────────────────────────────────────────

    /**
     * Identifies which of the three promoted games a screenshot set belongs to.
     * Each value carries its display name.
     */
    public enum GameType {
        SPADES("SPADES"),
        CANASTA("CANASTA"),
        /**
         * This display name contains a space, unlike the constant name.
         */
        RUMMY_GOLD("RUMMY GOLD");

        String displayName;
        GameType(String displayName) {
            this.displayName = displayName;
        }
        public String getDisplayName() {
            return displayName;
        }
    }

    // ─── Remote URLs ──────────────────────────────────────────────────────────────

    /**
     * Remote screenshot URLs for Spades.
     */
    private static String[] spadesScreenshotUrls = {
            "https://s19.postimg.cc/sd6ir3xhf/ss01.png",
            "https://s19.postimg.cc/eji622zr7/ss02.png",
            "https://s19.postimg.cc/eji623f6r/ss03.png",
            "https://s19.postimg.cc/f90yeh2vn/ss04.png",
            "https://s19.postimg.cc/pj3ddq86r/ss05.png",
            "https://s19.postimg.cc/fyjqquqkj/ss06.png",
            "https://s19.postimg.cc/w9jun6ihv/ss07.png",
            "https://s19.postimg.cc/fyjqqvdpv/ss08.png"};

    /**
     * Remote screenshot URLs for Canasta.
     */
    private static String[] canastaScreenshotUrls = {
            "https://s19.postimg.cc/65kwxdknn/s01.png",
            "https://s19.postimg.cc/53aqehelf/s02.png",
            "https://s19.postimg.cc/410jvy3hv/s03.png",
            "https://s19.postimg.cc/8mwo4awqr/s04.png",
            "https://s19.postimg.cc/t71i2sk7n/s05.png",
            "https://s19.postimg.cc/8mwo4bc6b/s06.png",
            "https://s19.postimg.cc/kos1ygt4j/s07.png",
            "https://s19.postimg.cc/mgl0tdk77/s08.png",
            "https://s19.postimg.cc/4qjc8cec3/ss09.png",
            "https://s19.postimg.cc/m3tmn7p2r/ss10.png"};

    /**
     * Remote screenshot URLs for Rummy Gold.
     */
    private static String[] rummyGoldScreenshotUrls = {
            "https://s19.postimg.cc/8mwo4oeur/NSS01.png",
            "https://s19.postimg.cc/kq1zrosbn/NSS02.png",
            "https://s19.postimg.cc/5u3gk4jhv/NSS03.png",
            "https://s19.postimg.cc/o9nxhj5c3/NSS04.png",
            "https://s19.postimg.cc/pby402vv7/NSS05.png",
            "https://s19.postimg.cc/dzliiauw3/NSS06.png",
            "https://s19.postimg.cc/66uuqbwmr/NSS07.png",
            "https://s19.postimg.cc/oz6ptx0qr/NSS08.png"};

    // ─── URL Lookup ───────────────────────────────────────────────────────────────

    /**
     * Returns the screenshot URL array for the given game type.
     * Falls back to Rummy Gold URLs if the type is unrecognised.
     *
     * @param gameType The promotional game type to fetch URLs for.
     * @return An array of remote screenshot URLs.
     */
    public static String[] getScreenshotUrls(GameType gameType) {
        switch (gameType) {
            case SPADES:
                return spadesScreenshotUrls;
            case CANASTA:
                return canastaScreenshotUrls;
            case RUMMY_GOLD:
                return rummyGoldScreenshotUrls;
            // Reached only if GameType gains a constant without its own case; a null gameType
            // throws NullPointerException at the switch.
            default:
                return rummyGoldScreenshotUrls;
        }
    }

    // ─── Downloading & Caching ────────────────────────────────────────────────────

    /**
     * Checks the on-disk cache for each of the three screenshot sets. When the
     * network is available, an incomplete set also gets a missing screenshot
     * downloaded.
     */
    public static void preloadScreenshots() {
        // Reads NumberAbbreviator.appContext and currentActivity, so both must be set first.
        // Downloads run on the calling thread, and Android does not allow network access on the
        // main thread.
        FileCache cachePaths = new FileCache(NumberAbbreviator.appContext);
        MemoryCache oomRecovery = new MemoryCache();

        boolean internetOn = GamePreferences.isNetworkAvailable(NumberAbbreviator.currentActivity);

        if (internetOn) {
            // The ready flag is computed before downloading, so a set completed by this call still
            // reads false until the next call. Each downloadMissing call fetches at most one file,
            // so an empty 8-image set needs 8 calls.
            spadesScreenshotsReady = allCached(getScreenshotUrls(GameType.SPADES), cachePaths, oomRecovery);
            if (!spadesScreenshotsReady)
                downloadMissing(getScreenshotUrls(GameType.SPADES), cachePaths, oomRecovery);

            canastaScreenshotsReady = allCached(getScreenshotUrls(GameType.CANASTA), cachePaths, oomRecovery);
            if (!canastaScreenshotsReady)
                downloadMissing(getScreenshotUrls(GameType.CANASTA), cachePaths, oomRecovery);

            rummyGoldScreenshotsReady = allCached(getScreenshotUrls(GameType.RUMMY_GOLD), cachePaths, oomRecovery);
            if (!rummyGoldScreenshotsReady)
                downloadMissing(getScreenshotUrls(GameType.RUMMY_GOLD), cachePaths, oomRecovery);

        } else {
            // Offline: just check what's already on disk
            spadesScreenshotsReady = allCached(getScreenshotUrls(GameType.SPADES), cachePaths, oomRecovery);
            canastaScreenshotsReady = allCached(getScreenshotUrls(GameType.CANASTA), cachePaths, oomRecovery);
            rummyGoldScreenshotsReady = allCached(getScreenshotUrls(GameType.RUMMY_GOLD), cachePaths, oomRecovery);
        }

    }

    // ─── Bitmap Loading ───────────────────────────────────────────────────────────

    /**
     * Loads a cached screenshot {@code File} into a {@link Bitmap} scaled for display.
     * <ul>
     *   <li>Width  = {@code dpToPx(270) / 2} px</li>
     *   <li>Height = {@code dpToPx(270) * (height / width - 0.12)} px, using integer division for the ratio</li>
     * </ul>
     *
     * @param imageFile The local file from the screenshot cache.
     * @return A scaled {@link Bitmap}, or {@code null} if the file does not exist or cannot be decoded.
     */
    public static Bitmap loadScaledBitmap(File imageFile) {
        try {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution, and the bitmap is scaled afterwards.
            decodeOptions.inSampleSize = 1;

            Bitmap sourceBitmap;
            try (FileInputStream imageStream = new FileInputStream(imageFile)) {
                sourceBitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
            }
            // This is returned when the file exists but does not decode as an image, for example
            // when it is empty.
            if (sourceBitmap == null) {
                return null;
            }

            // Derive target height from the screenshot's aspect ratio
            float targetWidthDp = 270;
            // Integer division happens before the float conversion. A 1080x1920 image gives 1, so
            // actualRatio is 0.88; any image wider than tall gives 0, so actualRatio is -0.12.
            float screenshotRatio = sourceBitmap.getHeight() / sourceBitmap.getWidth();
            float actualRatio = screenshotRatio - 0.12f;

            // Requires NumberAbbreviator.currentActivity to be set.
            float widthPx  = UserProfile.dpToPx(NumberAbbreviator.currentActivity, targetWidthDp);
            float heightPx = widthPx * actualRatio;

            // The (int) cast applies before / 2, so the width is truncated and then halved in
            // integers: 742.5 px -> 742 -> 371.
            return Bitmap.createScaledBitmap(
                    sourceBitmap,
                    (int) widthPx / 2,
                    (int) heightPx,
                    false);

        } catch (IOException e) {
            // A missing or unreadable cache file is treated as not cached.
            return null;
        }
    }

    // ─── Private Helpers ──────────────────────────────────────────────────────────

    /**
     * Checks whether every URL in the array already has a loadable
     * cached file on disk.
     *
     * @param urls         The screenshot URLs to check.
     * @param cachePaths   The file cache for the current context.
     * @param oomRecovery  The memory cache (unused here).
     * @return {@code true} if all files are already cached; {@code false} if any are missing.
     */
    private static boolean allCached(String[] urls,
                                     FileCache cachePaths,
                                     MemoryCache oomRecovery) {
        // Stops at the first miss. Each check decodes and scales the whole image.
        for (String url : urls) {
            File cached = cachePaths.getFile(url);
            if (loadScaledBitmap(cached) == null)
                return false;
        }
        return true;
    }

    /**
     * Copies url into file, allowing 30 s to connect and 30 s between reads. Both streams are
     * closed, and the connection released, before it returns or throws, so the file is fully
     * written when it is decoded, and a failed copy leaks none.
     */
    public static void downloadToFile(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try (InputStream remoteStream = connection.getInputStream();
             OutputStream fileStream = new FileOutputStream(file)) {
            StreamUtils.copyStream(remoteStream, fileStream);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Downloads the first screenshot in the given URL array that is not
     * already in the on-disk cache, then returns. A failed download also
     * ends the call; an out-of-memory error clears the memory cache.
     *
     * @param urls        The screenshot URLs to download.
     * @param cachePaths  The file cache for the current context.
     * @param oomRecovery The memory cache cleared on out-of-memory errors.
     */
    private static void downloadMissing(String[] urls,
                                        FileCache cachePaths,
                                        MemoryCache oomRecovery) {
        for (String url : urls) {
            File cachedFile = cachePaths.getFile(url);

            // Skip if already on disk
            if (loadScaledBitmap(cachedFile) != null)
                continue;

            try {
                // A timeout lands in the catch and ends the call.
                downloadToFile(url, cachedFile);

                Bitmap result = loadScaledBitmap(cachedFile);
                assert result != null;

                // Stop after the first download
                return;

            } catch (Throwable throwable) {
                // Any failure ends the whole call, and the remaining URLs wait for the next
                // preloadScreenshots.
                throwable.printStackTrace();
                if (throwable instanceof OutOfMemoryError) {
                    oomRecovery.clear();
                }
                return;
            }
        }
    }

    /**
     * The callback runs at once and no dialog appears when pickRandomApp returns false or no set
     * was complete at the last preloadScreenshots. Otherwise the callback is handed to AdDialog.
     * All three flags start false, so before any preload the dialog never shows.
     */
    public static void loadScreenshotsThen(Activity activity, LoadCallback callback) {
        if(!AdDialog.pickRandomApp(activity)) {
            callback.onLoaded();
            return;
        }

        if (!spadesScreenshotsReady && !canastaScreenshotsReady && !rummyGoldScreenshotsReady) {
            callback.onLoaded();
            return;
        }

        new AdDialog().show(activity, callback);
    }


}
