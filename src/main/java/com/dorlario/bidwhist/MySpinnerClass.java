package com.dorlario.bidwhist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.Random;

import app.purchase.RewardEvents;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * The lucky spinner: one spin turns the wheel, lands on one of the prizes, adds it to the coins
 * and goes back to the lobby.
 */
public class MySpinnerClass extends Activity {

    // The prizes around the wheel, clockwise from the pointer at the top.
    public static long[] prizes = {100, 500, 250, 1000, 200, 2000, 300, 5000};

    private boolean spun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_spinner);
        findViewById(R.id.btnSpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spun) return;
                spun = true;
                v.setEnabled(false);
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                spin(new Random().nextInt(prizes.length));
            }
        });
    }

    // Five whole turns, then the wheel stops with the prize's segment under the pointer.
    private void spin(final int index) {
        Answers.getInstance().logCustom(new CustomEvent(RewardEvents.spinnerStart));
        float segment = 360f / prizes.length;
        ObjectAnimator turn = ObjectAnimator.ofFloat(findViewById(R.id.ivWheel), View.ROTATION, 0f, 5 * 360f - index * segment);
        turn.setDuration(3000);
        turn.setInterpolator(new DecelerateInterpolator());
        turn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                long prize = prizes[index];
                GamePreferences.saveCoins(GamePreferences.getCoins() + prize);
                ((TextView) findViewById(R.id.tvSpinResult)).setText(getString(R.string.rw_you_won, NumberAbbreviator.formatCompact(prize)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        });
        turn.start();
    }
}
