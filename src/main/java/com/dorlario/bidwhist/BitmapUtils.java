package com.dorlario.bidwhist;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {
    // share of zero bytes in the bitmap's pixel data
    public static float getTransparentRatio(Bitmap bitmap) {
        // A null bitmap gives 0. A zero-height bitmap gives 0/0, which is NaN.
        if (bitmap == null) {
            return 0.0f;
        }
        // Uses height times rowBytes so row padding fits in the buffer.
        ByteBuffer allocate = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
        bitmap.copyPixelsToBuffer(allocate);
        byte[] array = allocate.array();
        int length = array.length;
        int i = 0;
        for (byte b : array) {
            // Counts bytes, not pixels: 100 zero bytes out of 400 gives 0.25.
            if (b == 0) {
                i++;
            }
        }
        return (float) i / length;
    }
}
