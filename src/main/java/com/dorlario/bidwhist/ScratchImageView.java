package com.dorlario.bidwhist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image under a cover that the finger scratches away. The listener hears the revealed share
 * (0..1) and the full reveal; reveal() uncovers all. The cover is a bitmap of the view's size: a
 * scratched spot becomes transparent (all bytes 0), so BitmapUtils.getTransparentRatio reads the
 * revealed share from it. The cover colour has no zero byte.
 */
public class ScratchImageView extends ImageView {

    private static final int COVER_COLOR = 0xFFB0B0B8;

    private IRevealListener revealListener;
    private Bitmap cover;
    private boolean revealed = false;
    private float lastX, lastY;

    public interface IRevealListener {
        void onRevealPercentChangedListener(ScratchImageView view, float percent);

        void onRevealed(ScratchImageView view);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /** Reveals the whole image: the cover is no longer drawn and the finger scratches no more. */
    public void reveal() {
        if (revealed)
            return;
        revealed = true;
        invalidate();
        if (revealListener != null)
            revealListener.onRevealed(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && (cover == null || cover.getWidth() != w || cover.getHeight() != h)) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cover.eraseColor(COVER_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!revealed && cover != null)
            canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || cover == null)
            return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Playscratch.revealedTag = String.valueOf(getTag());
                getParent().requestDisallowInterceptTouchEvent(true);
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                scratch(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        float percent = BitmapUtils.getTransparentRatio(cover);
        if (revealListener != null)
            revealListener.onRevealPercentChangedListener(this, percent);
        if (percent >= 1f)
            reveal();
        return true;
    }

    /** Clears a finger-wide stroke from (x0, y0) to (x1, y1): round spots half a radius apart. */
    private void scratch(float x0, float y0, float x1, float y1) {
        int r = Math.max(2, Math.min(cover.getWidth(), cover.getHeight()) / 8);
        int steps = (int) (Math.hypot(x1 - x0, y1 - y0) / (r / 2f)) + 1;
        int[] clear = new int[2 * r + 1];
        for (int s = 0; s <= steps; s++) {
            int cx = Math.round(x0 + (x1 - x0) * s / steps);
            int cy = Math.round(y0 + (y1 - y0) * s / steps);
            for (int dy = -r; dy <= r; dy++) {
                int row = cy + dy;
                if (row < 0 || row >= cover.getHeight())
                    continue;
                int half = (int) Math.sqrt(r * r - dy * dy);
                int from = Math.max(0, cx - half), to = Math.min(cover.getWidth() - 1, cx + half);
                if (from <= to)
                    cover.setPixels(clear, 0, clear.length, from, row, to - from + 1, 1);
            }
        }
    }
}
