package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;

/**
 * The diamond store.
 */
public class DimondMarket extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
