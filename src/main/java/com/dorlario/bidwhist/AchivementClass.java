package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;

/**
 * Achievements (extra "isAchievements" true) or the daily quests (false).
 */
public class AchivementClass extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
