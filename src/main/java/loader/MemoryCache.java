package loader;

/**
 * The in-memory image cache, cleared when memory runs out.
 */
public class MemoryCache {

    public void clear() {
    }
}
