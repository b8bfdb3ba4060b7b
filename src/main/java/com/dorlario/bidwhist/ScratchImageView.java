package com.dorlario.bidwhist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image under a cover that the finger scratches away. The listener hears the revealed share
 * (0..1) and the full reveal; b() reveals all.
 */
public class ScratchImageView extends ImageView {

    private a_2 revealListener;

    public interface a_2 {
        void a(ScratchImageView view, float percent);

        void a(ScratchImageView view);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRevealListener(a_2 listener) {
        revealListener = listener;
    }

    public void b() {
    }
}
