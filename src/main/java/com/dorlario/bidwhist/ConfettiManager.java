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
     * Dimensions are cached across instances and loaded once, while confettiSize is still 0.
     */
    private static int confettiSize;
    private static int explosionRadius;
    private static int fastVelocity;
    private static int normalVelocity;
    private static int slowVelocity;
    private static int spreadRadius;
    private com.github.jinatonic.confetti.ConfettiManager konfetti;

    private ConfettiManager(ViewGroup viewGroup) {
        loadDimens(viewGroup);
    }

    /**
     * i and i2 are the centre in pixels. z selects spreadRadius over explosionRadius.
     */
    public static ConfettiManager build(ViewGroup viewGroup, int i, int i2, int[] iArr, boolean z) {
        ConfettiManager confettiManager = new ConfettiManager(viewGroup);
        confettiManager.configure(viewGroup, i, i2, iArr, z);
        return confettiManager;
    }

    public com.github.jinatonic.confetti.ConfettiManager buildConfetti() {
        return this.konfetti.setNumInitialCount(0).setEmissionDuration(Long.MAX_VALUE).setEmissionRate(50.0f).animate();
    }

    private ConfettoGenerator createBitmapFactory(int[] iArr) {
        // The list is built once. It must be non-empty, because nextInt(0) throws.
        final List a2 = Utils.generateConfettiBitmaps(iArr, confettiSize);
        final int size = a2.size();
        return new ConfettoGenerator() {
            @Override
            public com.github.jinatonic.confetti.confetto.Confetto generateConfetto(Random random) {
                return new com.github.jinatonic.confetti.confetto.BitmapConfetto((Bitmap) a2.get(random.nextInt(size)));
            }
        };
    }

    private void configure(ViewGroup viewGroup, int i, int i2, int[] iArr, boolean z) {
        // The Rect is centred on (i, i2). Radius 40 at (200, 300) gives left 160, top 260, right
        // 240, bottom 340.
        this.konfetti = new com.github.jinatonic.confetti.ConfettiManager(viewGroup.getContext(), createBitmapFactory(iArr), new com.github.jinatonic.confetti.ConfettiSource(i, i2), viewGroup).setTTL(1000L).setBound(new Rect(i - (z ? spreadRadius : explosionRadius), i2 - (z ? spreadRadius : explosionRadius), (z ? spreadRadius : explosionRadius) + i, (z ? spreadRadius : explosionRadius) + i2)).setVelocityX(0.0f, fastVelocity).setVelocityY(0.0f, fastVelocity).enableFadeOut(Utils.getDefaultAlphaInterpolator()).setInitialRotation(180, 180).setRotationalAcceleration(360.0f, 180.0f).setTargetRotationalVelocity(360.0f);
    }

    private static void loadDimens(ViewGroup viewGroup) {
        // If the size dimension resolves to 0, every build reloads all values.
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
