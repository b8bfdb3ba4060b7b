package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;

/**
 * The mini-games menu: Hi-Lo (PlayMinigames) and the scratch card (Playscratch).
 */
public class Minigames extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
