package popup;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Lists the achievements ("a-...") and quests ("q-...") just completed.
 */
public class RemoveAdsDialog {

    public RemoveAdsDialog(Activity activity, ArrayList<String> labels) {
    }
}
