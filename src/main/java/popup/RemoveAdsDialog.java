/*
 * Builds a slide-in dialog with one centred white line for each label passed to the constructor,
 * then shows it. The dialog has no title and can be cancelled, and its OK button plays the click
 * sound before dismissing. An empty list returns before anything is built, so dialog stays null
 * and nothing appears.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.bidwhist.R;

import java.util.ArrayList;

import utility.SoundManager;

/**
 * Lists the achievements ("a-...") and quests ("q-...") just completed. An empty list shows
 * nothing. It is built and shown from the constructor.
 */
public class RemoveAdsDialog {

    private Activity activity;
    private Dialog dialog;

    public RemoveAdsDialog(Activity activity, ArrayList<String> labels) {
        this.activity = activity;
        // Nothing else in the class reads dialog, so leaving it null on this path is harmless.
        if (labels.isEmpty()) {
            return;
        }
        showCompleted(labels);
    }

    private void showCompleted(ArrayList<String> labels) {
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_completed);
        // Back or an outside tap closes the dialog without the click sound that the OK button
        // plays.
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.llCompleted);
        for (String label : labels) {
            // The prefix tells an achievement from a daily quest; the rest is the name.
            int format = label.startsWith("q-") ? R.string.rw_quest_done : R.string.rw_achievement_done;
            TextView line = new TextView(activity);
            line.setGravity(Gravity.CENTER);
            line.setTextColor(Color.WHITE);
            line.setTextSize(16);
            // The name is everything after the first hyphen, so "q-Win 3 games" gives "Win 3
            // games". A label with no hyphen keeps its whole text, because indexOf returns -1 and
            // substring(0) is the full string.
            line.setText(activity.getString(format, label.substring(label.indexOf('-') + 1)));
            list.addView(line);
        }

        dialog.findViewById(R.id.btnCompletedOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context lets the sound manager outlive this dialog's activity.
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
