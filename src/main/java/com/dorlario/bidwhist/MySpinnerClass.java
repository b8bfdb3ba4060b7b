package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;

/**
 * The lucky spinner.
 */
public class MySpinnerClass extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
