package loader;

import android.content.Context;

import java.io.File;

/**
 * The on-disk cache of downloaded images: one file per URL in the app's cache folder.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }
}
