package ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.FileCache;
import loader.MemoryCache;
import utility.ScreenshotLoader;

/**
 * Loads the cross-promotion screenshots into image views: from memory, else from the file cache
 * that ScreenshotLoader.preloadScreenshots fills, else downloaded in the background into that
 * cache and shown when it arrives.
 */
public class ImageLoader {

    private Activity activity;
    private FileCache fileCache;
    private MemoryCache memoryCache = new MemoryCache();
    // The url each view waits for; a view reused for another url drops the older download.
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // Shared by all loaders, so each promotion dialog does not start threads of its own
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    public ImageLoader(Activity activity) {
        this.activity = activity;
        fileCache = new FileCache(activity.getApplicationContext());
    }

    public void loadImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = getCached(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap downloaded = download(url);
                if (downloaded == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(downloaded);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getCached(String url) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            bitmap = ScreenshotLoader.loadScaledBitmap(fileCache.getFile(url));
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    // Fetches the image into the file cache and decodes it
    private Bitmap download(String url) {
        File file = fileCache.getFile(url);
        try {
            ScreenshotLoader.downloadToFile(url, file);
            Bitmap bitmap = ScreenshotLoader.loadScaledBitmap(file);
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
            return bitmap;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (throwable instanceof OutOfMemoryError) {
                memoryCache.clear();
            }
            return null;
        }
    }
}
