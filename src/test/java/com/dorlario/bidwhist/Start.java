package com.dorlario.bidwhist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.vending.billing.BillingStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the program with Robolectric as the host, as Android does: the Application from the manifest, then the
 * launcher activity in landscape, with the Play Store's billing service bound. Not a test (left out of the default
 * run): {@code mvn -q test -Dtest=Start [-Dopen=UserProfile]}. Prints the texts on screen and saves target/screen.png,
 * drawn where Robolectric's native graphics run (-Drobolectric.graphicsMode=NATIVE: Linux x86_64, not Linux Arm).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start {

    /**
     * What the device gives the app: the Play Store's billing service bound to the intent the purchase managers bind,
     * a media player that plays the sound files, and a display that draws a frame every 16 ms of the clock (the
     * lobby's animations repeat forever, and unpaused frames would all run at one instant).
     */
    public static void host(Application app) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", BillingStandIn.class.getName()),
                Robolectric.setupService(BillingStandIn.class).onBind(bind));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @Test
    public void start() throws Exception {
        host(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(HomeScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String open = System.getProperty("open");
        if (open != null && !open.isEmpty()) {
            Class<? extends Activity> type = Class.forName("com.dorlario.bidwhist." + open).asSubclass(Activity.class);
            screen.startActivity(new Intent(screen, type));
            screen = Robolectric.buildActivity(type, shadowOf(screen).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight()
                + ", screenshot: " + file.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
