/*
 * Stores and loads the resume JSON as a single text file in the app's internal files directory.
 * The file is named from NumberAbbreviator.resumePrefName plus ".json", and both methods build the
 * same path. Failures are printed rather than thrown.
 */
package app.resume;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

import utility.NumberAbbreviator;

public class GameStorage {

    public static void saveGameToFile(Activity activity, JSONObject resumeGameObj) {
        // A null object writes nothing, so the previous save file stays as it was.
        if (resumeGameObj == null) return;
        try {
            File file = new File(activity.getApplicationContext().getFilesDir(), NumberAbbreviator.resumePrefName + ".json");
            // FileWriter without append truncates the file, so each save replaces the whole
            // previous content.
            Writer output = new BufferedWriter(new FileWriter(file));
            output.write(resumeGameObj.toString());
            output.flush();
            output.close();
            Log.d("dataToStore", resumeGameObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or unreadable, when it is empty, or when its text is
     * not valid JSON.
     */
    public static JSONObject loadGameFromFile(Activity activity) {
        File file = new File(activity.getApplicationContext().getFilesDir(), NumberAbbreviator.resumePrefName + ".json");
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                // A newline is added after every line read. The JSON parser ignores whitespace
                // between tokens, so the extra newlines do not change the parsed result.
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (text.length() != 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(text.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
        return null;
    }

}
