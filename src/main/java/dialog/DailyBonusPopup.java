package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.purchase.RewardEvents;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * The daily bonus dialog the lobby shows on a new day. rewardCount is the number of days in a row
 * already collected; the day's reward rises with it up to the last entry of dayRewards. Collecting
 * credits the reward through the lobby's coin animation (message 16) and records the claim: the
 * pending flag is cleared, the streak grows by one and the given date becomes the last date, so
 * the bonus comes again on the next day only.
 */
public class DailyBonusPopup {

    public static long[] dayRewards = {500, 1000, 1500, 2000, 3000, 4000, 5000};

    private Activity activity;
    private Dialog dialog;
    private int rewardCount;
    private int day, month, year;

    public DailyBonusPopup(Activity activity, int rewardCount, int day, int month, int year) {
        this.activity = activity;
        this.rewardCount = rewardCount;
        this.day = day;
        this.month = month;
        this.year = year;
        showBonus();
    }

    private void showBonus() {
        final int today = Math.min(rewardCount, dayRewards.length - 1);
        final long reward = dayRewards[today];

        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dailybonus);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        // One box per day: days already collected are dim, today is highlighted.
        LinearLayout days = (LinearLayout) dialog.findViewById(R.id.llDays);
        for (int i = 0; i < dayRewards.length; i++) {
            TextView box = new TextView(activity);
            box.setGravity(Gravity.CENTER);
            box.setText(activity.getString(R.string.rw_day, i + 1) + "\n" + NumberAbbreviator.formatCompact(dayRewards[i]));
            box.setTextColor(i == today ? Color.BLACK : Color.WHITE);
            box.setBackgroundColor(i == today ? Color.parseColor("#FFD54F") : i < today ? Color.parseColor("#37474F") : Color.parseColor("#283593"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(2, 0, 2, 0);
            days.addView(box, params);
        }
        ((TextView) dialog.findViewById(R.id.tvDailyAmount)).setText(
                activity.getString(R.string.rw_coins, NumberAbbreviator.formatCompact(reward)));

        dialog.findViewById(R.id.btnCollectBonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();
                collect(reward);
            }
        });
        dialog.show();
    }

    private void collect(long reward) {
        GamePreferences.setDailyCount(rewardCount + 1);
        GamePreferences.saveDay(day);
        GamePreferences.saveMonth(month);
        GamePreferences.saveYear(year);
        Answers.getInstance().logCustom(new CustomEvent(RewardEvents.dailyBonus));

        Message msg = new Message();
        msg.what = 16;
        try {
            msg.obj = new JSONObject().put("coins", reward).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (HomeScreen.handler != null) {
            HomeScreen.handler.sendMessage(msg);
        }
    }
}
