package app.dialog;

import android.app.Activity;

/**
 * The reward chest shown for a level-up, a share or a rewarded video.
 */
public class ChestDialog {

    public static int LEVEL_UP_REWARD = 1;
    public static int SHARE_REWARD = 2;
    public static int VIDEO_REWARD = 3;

    public ChestDialog(boolean flag, Activity activity, int type, long amount) {
    }
}
