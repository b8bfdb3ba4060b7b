package callbacks;

/**
 * Called when the screenshots are loaded, or the promotion dialog they feed has closed, so the
 * caller can go on.
 */
public interface LoadCallback {
    void onLoaded();
}
