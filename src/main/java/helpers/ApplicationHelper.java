package helpers;

import utility.GamePreferences;

/**
 * Created with the Application at start-up.
 */
public class ApplicationHelper {

    public ApplicationHelper(GamePreferences application) {
    }
}
