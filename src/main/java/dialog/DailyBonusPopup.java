package dialog;

import android.app.Activity;

/**
 * The daily bonus dialog the lobby shows on a new day.
 */
public class DailyBonusPopup {

    public DailyBonusPopup(Activity activity, int rewardCount, int day, int month, int year) {
    }
}
