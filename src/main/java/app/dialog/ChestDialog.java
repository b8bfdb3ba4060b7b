package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;

import org.json.JSONException;
import org.json.JSONObject;

import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * The reward chest shown for a level-up, a share or a rewarded video. Collecting it hands the
 * amount to the lobby's coin animation (HomeScreen.handler messages 12, 15 and 16), which adds
 * the coins when it ends. It is built and shown from the constructor.
 */
public class ChestDialog {

    public static int LEVEL_UP_REWARD = 1;
    public static int SHARE_REWARD = 2;
    public static int VIDEO_REWARD = 3;

    private Activity activity;
    private Dialog dialog;
    private int type;
    private long amount;

    public ChestDialog(boolean flag, Activity activity, int type, long amount) {
        this.activity = activity;
        this.type = type;
        this.amount = amount;
        showChest();
    }

    private void showChest() {
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_chest);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        int title = type == LEVEL_UP_REWARD ? R.string.rw_level_up
                : type == SHARE_REWARD ? R.string.rw_share_reward : R.string.rw_video_reward;
        ((TextView) dialog.findViewById(R.id.tvChestTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvChestAmount)).setText(
                activity.getString(R.string.rw_coins, NumberAbbreviator.formatCompact(amount)));

        dialog.findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();
                collect();
            }
        });
        dialog.show();
    }

    // The lobby's message for each chest type; 12 and 16 carry {"coins": amount}.
    private void collect() {
        Message msg = new Message();
        msg.what = type == LEVEL_UP_REWARD ? 12 : type == SHARE_REWARD ? 15 : 16;
        try {
            msg.obj = new JSONObject().put("coins", amount).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (HomeScreen.handler != null) {
            HomeScreen.handler.sendMessage(msg);
        }
    }
}
