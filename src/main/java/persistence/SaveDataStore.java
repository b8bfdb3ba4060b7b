package persistence;

import org.json.JSONObject;

/**
 * Keeps the progress save data that SaveManager builds.
 */
public class SaveDataStore {

    private static SaveDataStore instance;

    public interface SaveCallback {
        void onSaved();
    }

    public static SaveDataStore getInstance() {
        if (instance == null) {
            instance = new SaveDataStore();
        }
        return instance;
    }

    public void save(JSONObject data, SaveCallback callback) {
    }
}
