package loader;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The in-memory image cache, cleared when memory runs out. It holds up to a quarter of the heap,
 * dropping the least recently used images first.
 */
public class MemoryCache {

    private Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    private long size = 0;
    private long limit = Runtime.getRuntime().maxMemory() / 4;

    public Bitmap get(String id) {
        return cache.get(id);
    }

    public synchronized void put(String id, Bitmap bitmap) {
        Bitmap old = cache.put(id, bitmap);
        if (old != null) {
            size -= old.getByteCount();
        }
        size += bitmap.getByteCount();
        Iterator<Map.Entry<String, Bitmap>> entries = cache.entrySet().iterator();
        while (size > limit && entries.hasNext()) {
            size -= entries.next().getValue().getByteCount();
            entries.remove();
        }
    }

    public synchronized void clear() {
        cache.clear();
        size = 0;
    }
}
