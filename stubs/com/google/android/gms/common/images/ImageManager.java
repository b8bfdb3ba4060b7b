// Stand-in for Play services' ImageManager: loads a picture from a content or file address and hands it to a listener.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public final class ImageManager {
    private final Context context;

    private ImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    // The listener hears on the main thread: with the picture, or with null and false when it
    // cannot be read.
    public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
        Drawable drawable = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            drawable = Drawable.createFromStream(in, uri.toString());
        } catch (IOException | RuntimeException e) {
            // left null: the listener is told the picture is missing
        }
        final Drawable loaded = drawable;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onImageLoaded(uri, loaded, loaded != null);
            }
        });
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }
}
