package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;

/**
 * The coin store.
 */
public class CoinMarket extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
