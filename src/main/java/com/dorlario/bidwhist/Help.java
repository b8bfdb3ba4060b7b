package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import utility.GamePreferences;
import utility.SoundManager;

/**
 * The rules and help screen, opened from the settings. The settings close before it opens, so
 * leaving it returns to the lobby.
 */
public class Help extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_help);
        ((TextView) findViewById(R.id.tvHelpTitle)).setTypeface(GamePreferences.boldTypeface);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
    }
}
