package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;

/**
 * The rules and help screen, opened from the settings.
 */
public class Help extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
