/*
 * Shows the mini-games menu and routes its taps through one shared onClick listener for all three
 * buttons. It starts Hi-Lo or the scratch card on top of this activity, or finishes it. Since a
 * game is started without finishing the menu, closing the game comes back here.
 */
package com.dorlario.bidwhist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import utility.GamePreferences;
import utility.SoundManager;

/**
 * The mini-games menu: Hi-Lo (PlayMinigames) and the scratch card (Playscratch). A game's close
 * returns here; the close button and back return to the lobby.
 */
public class Minigames extends Activity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_minigames);
        ((TextView) findViewById(R.id.tvMinigamesTitle)).setTypeface(GamePreferences.boldTypeface);
        findViewById(R.id.btn_hilo).setOnClickListener(this);
        findViewById(R.id.btn_scratch).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
        // Every tap plays the click sound first; any view other than the two game buttons, here
        // the close button, falls to the else branch and finishes the menu with the slide-right
        // exit.
        if (v.getId() == R.id.btn_hilo) {
            startActivity(new Intent(this, PlayMinigames.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (v.getId() == R.id.btn_scratch) {
            startActivity(new Intent(this, Playscratch.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else {
            finish();
            overridePendingTransition(0, R.anim.intoright);
        }
    }
}
