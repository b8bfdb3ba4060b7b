/*
 * Copies a bitmap's raw pixels into a heap buffer and scans it byte by byte; a null bitmap gives
 * 0.
 */
package com.dorlario.bidwhist;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {
    // share of zero bytes in the bitmap's pixel data
    public static float getTransparentRatio(Bitmap bitmap) {
        if (bitmap == null) {
            return 0.0f;
        }
        // Sized as rows times stride so copyPixelsToBuffer has room for row padding: 10 rows of
        // 400 bytes give 4000 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] bytes = buffer.array();
        int zeroBytes = 0;
        for (byte b : bytes) {
            if (b == 0) {
                zeroBytes++;
            }
        }
        return (float) zeroBytes / bytes.length;
    }
}
