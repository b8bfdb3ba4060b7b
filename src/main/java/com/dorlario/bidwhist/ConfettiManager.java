/*
 * Wraps the confetti library's manager to emit coloured bitmap confetti from a point. build loads
 * pixel dimensions from resources into static fields on first use, then configure sets the source,
 * bound, lifetime, velocity and rotation. buildConfetti starts emission on that configured
 * manager, so build must come first.
 */
package com.dorlario.bidwhist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;

import java.util.List;
import java.util.Random;

public class ConfettiManager {
    /**
     * These sizes are static and shared by all instances; a confettiSize of 0 means the dimensions
     * have not been loaded yet.
     */
    private static int confettiSize;
    private static int explosionRadius;
    private static int fastVelocity;
    private static int normalVelocity;
    private static int slowVelocity;
    private static int spreadRadius;
    private com.github.jinatonic.confetti.ConfettiManager manager;

    private ConfettiManager(ViewGroup viewGroup) {
        loadDimens(viewGroup);
    }

    /**
     * x and y are the centre in pixels. spread selects spreadRadius over explosionRadius.
     */
    public static ConfettiManager build(ViewGroup viewGroup, int x, int y, int[] colors, boolean spread) {
        ConfettiManager confettiManager = new ConfettiManager(viewGroup);
        confettiManager.configure(viewGroup, x, y, colors, spread);
        return confettiManager;
    }

    public com.github.jinatonic.confetti.ConfettiManager buildConfetti() {
        // No initial burst and an emission duration of Long.MAX_VALUE at rate 50, so nothing here
        // ends the emission; the returned library manager is the handle for stopping it.
        return this.manager.setNumInitialCount(0).setEmissionDuration(Long.MAX_VALUE).setEmissionRate(50.0f).animate();
    }

    /**
     * Each confetto takes a random bitmap from a list made once per colors array; if that list is
     * empty, nextInt(0) throws IllegalArgumentException.
     */
    private ConfettoGenerator createBitmapFactory(int[] colors) {
        final List<Bitmap> bitmaps = Utils.generateConfettiBitmaps(colors, confettiSize);
        final int size = bitmaps.size();
        return new ConfettoGenerator() {
            @Override
            public com.github.jinatonic.confetti.confetto.Confetto generateConfetto(Random random) {
                return new com.github.jinatonic.confetti.confetto.BitmapConfetto(bitmaps.get(random.nextInt(size)));
            }
        };
    }

    /**
     * Each particle lives 1000 ms, fades out, starts at rotation 180 and moves with horizontal and
     * vertical velocity centred on 0, with fastVelocity as the deviation.
     */
    private void configure(ViewGroup viewGroup, int x, int y, int[] colors, boolean spread) {
        // The Rect is centred on (x, y). Radius 40 at (200, 300) gives left 160, top 260, right
        // 240, bottom 340.
        this.manager = new com.github.jinatonic.confetti.ConfettiManager(viewGroup.getContext(), createBitmapFactory(colors), new com.github.jinatonic.confetti.ConfettiSource(x, y), viewGroup).setTTL(1000L).setBound(new Rect(x - (spread ? spreadRadius : explosionRadius), y - (spread ? spreadRadius : explosionRadius), (spread ? spreadRadius : explosionRadius) + x, (spread ? spreadRadius : explosionRadius) + y)).setVelocityX(0.0f, fastVelocity).setVelocityY(0.0f, fastVelocity).enableFadeOut(Utils.getDefaultAlphaInterpolator()).setInitialRotation(180, 180).setRotationalAcceleration(360.0f, 180.0f).setTargetRotationalVelocity(360.0f);
    }

    private static void loadDimens(ViewGroup viewGroup) {
        // The check limits resource lookups to the first build; afterwards every instance reuses
        // the cached pixel values.
        if (confettiSize == 0) {
            Resources resources = viewGroup.getResources();
            confettiSize = resources.getDimensionPixelSize(R.dimen.default_confetti_size);
            slowVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_slow);
            normalVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_normal);
            fastVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_fast);
            explosionRadius = resources.getDimensionPixelOffset(R.dimen.default_explosion_radius);
        }
    }
}
