/*
 * Builds and at once shows a one- or two-button message dialog whose sizes scale with the screen,
 * then acts on the tapped button according to popupType. The constructor stores the activity and
 * type before buildDialog, because the click listeners read them later. The close button, the back
 * key and any button without a matching type only dismiss. The left button also finishes the
 * activity for type 6, and the right button opens the coin market for 10 and 11 or calls
 * resetRules for 27.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.bidwhist.CoinMarket;
import com.dorlario.bidwhist.HomeScreenSetting;
import com.dorlario.bidwhist.R;

import utility.DialogTitle;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * The app's message dialog: a title, a message and one or two buttons. popupType names the
 * action of the buttons (1 = plain OK, 6 = exit, 10 and 11 = buy coins, 27 = reset rules).
 */
public class AlertPopup {

    private Activity activity;
    private Dialog dialog;
    private int popupType;

    /**
     * Creating an AlertPopup is what puts it on screen, since buildDialog ends by showing it;
     * callers need no further call.
     */
    public AlertPopup(Activity activity, DialogTitle title, String message, String leftButton, String rightButton, int popupType) {
        this.activity = activity;
        this.popupType = popupType;
        buildDialog(title, message, leftButton, rightButton);
    }

    // Sizes are given on a 640 base and scaled by NumberAbbreviator's screenHeight, as in SharePopup.
    private int scaleWidth(int y) {
        // Multiplying before dividing leaves a single truncation: with a screenHeight of 1080, 360
        // becomes 360 * 1080 / 640 = 607.
        return (y * NumberAbbreviator.getInstance().screenHeight / 640);
    }

    private void buildDialog(DialogTitle title, String message, String leftButton, String rightButton) {
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alertpopupnew);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        // Each box keeps its design aspect ratio by deriving its height from its scaled width,
        // e.g. 607 * 210 / 360 = 354 for the outer frame at a screenHeight of 1080.
        int width = scaleWidth(360);
        // The casts need these views to sit in a FrameLayout in layout_alertpopupnew, and the two
        // buttons in a LinearLayout; any other parent type would throw ClassCastException.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
        flp.width = width;
        flp.height = width * 210 / 360;
        width = scaleWidth(334);
        flp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
        flp.width = width;
        flp.height = width * 185 / 334;
        width = scaleWidth(320);
        flp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams();
        flp.width = width;
        flp.height = width * 130 / 320;
        width = scaleWidth(112);
        for (int id : new int[]{R.id.btnleft, R.id.btnRight}) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) dialog.findViewById(id).getLayoutParams();
            llp.width = width;
            llp.height = width * 47 / 112;
        }
        width = scaleWidth(40);
        flp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        flp.width = width;
        // The close button is square, its height equal to its scaled width.
        flp.height = width;

        ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(title.getTitleResId());

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        tvMessage.setTypeface(GamePreferences.regularTypeface);

        TextView btnLeft = (TextView) dialog.findViewById(R.id.btnleft);
        btnLeft.setText(leftButton);
        btnLeft.setTypeface(GamePreferences.boldTypeface);

        TextView btnRight = (TextView) dialog.findViewById(R.id.btnRight);
        btnRight.setText(rightButton);
        btnRight.setTypeface(GamePreferences.boldTypeface);
        // One button when the second text is empty
        if (rightButton == null || rightButton.trim().isEmpty()) {
            // GONE frees the space, and the left button's right margin is then zeroed so the lone
            // button is not offset by the gap meant to sit between two buttons.
            btnRight.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) btnLeft.getLayoutParams()).rightMargin = 0;
        }
        // Sizes are in pixels, not sp, so text follows the same 640-based scale as the boxes: 20
        // becomes 33 px at a screenHeight of 1080.
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));

        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                // The dialog is dismissed before finish, so its window is closed before its
                // activity goes.
                dialog.dismiss();
                // The exit question: YES closes the app
                if (popupType == 6) {
                    activity.finish();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();
                // Any other popupType, such as 1, makes the right button only dismiss.
                if (popupType == 10 || popupType == 11) {
                    activity.startActivity(new Intent(activity, CoinMarket.class));
                    activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                } else if (popupType == 27) {
                    resetRules();
                }
            }
        });

        // Showing a dialog on a finishing activity can throw, so it is skipped then.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // The window is made not focusable while it is shown, so showing it does not bring
            // back system bars the activity has hidden. The activity's system UI flags are then
            // copied onto the dialog, and the flag is cleared so the dialog takes focus and key
            // input.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    // The rule settings back to the defaults their getters give on an empty store
    private void resetRules() {
        // Length minus one selects the last entry of each end-point array in HomeScreenSetting,
        // and the sequence goes to its first entry.
        GamePreferences.setSequenceIndex(0);
        GamePreferences.setMinEndPointIndex(HomeScreenSetting.Ia_MinEndPoints.length - 1);
        GamePreferences.setMaxEndPointIndex(HomeScreenSetting.Ia_MaxEndPoints.length - 1);
    }
}
