package persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

import cloud.CloudSaveManager;
import utility.GamePreferences;
import utility.NumberAbbreviator;

/**
 * Keeps the progress save data that SaveManager builds: in the local file that SaveManager
 * restores from at every start and, while signed in, in the cloud copy.
 */
public class SaveDataStore {

    private static SaveDataStore instance;

    // Preferences holding the hash of the text last written to the file, and when it was written.
    private static final String SAVED_FILE_HASH = "savedFileHash";
    private static final String SAVED_FILE_TIME = "savedFileTime";

    public interface SaveCallback {
        void onSaved();
    }

    public static SaveDataStore getInstance() {
        if (instance == null) {
            instance = new SaveDataStore();
        }
        return instance;
    }

    /** The callback, which may be null, hears once the file and the cloud copy are written. */
    public void save(JSONObject data, SaveCallback callback) {
        Context context = GamePreferences.getInstance();
        String text = data.toString();
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), NumberAbbreviator.statsPrefName + ".json"))) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SAVED_FILE_HASH, text.hashCode())
                .putLong(SAVED_FILE_TIME, System.currentTimeMillis()).commit();
        if (CloudSaveManager.getInstance() != null) {
            CloudSaveManager.getInstance().saveGame(text);
        }
        if (callback != null) {
            callback.onSaved();
        }
    }

    /**
     * True when the data is what this install last wrote to the file: the preferences hold it
     * already, with everything saved after it, so restoring it would roll that back.
     */
    public boolean isCurrent(JSONObject data) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GamePreferences.getInstance());
        return data != null && prefs.contains(SAVED_FILE_HASH) && prefs.getInt(SAVED_FILE_HASH, 0) == data.toString().hashCode();
    }

    /** When the file was last written (System.currentTimeMillis), or 0 when never. */
    public long getSavedTime() {
        return PreferenceManager.getDefaultSharedPreferences(GamePreferences.getInstance()).getLong(SAVED_FILE_TIME, 0);
    }
}
