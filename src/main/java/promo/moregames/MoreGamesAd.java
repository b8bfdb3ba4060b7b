/*
 * Builds the cross-promotion dialog in the constructor and shows it straight away. It adds one row
 * per sister game, and each row's install button opens that game's store page. A close button
 * dismisses the dialog. A separate exit button is shown only when the dialog was not opened from
 * the lobby button; it dismisses the dialog and finishes the activity. Every button plays the
 * click sound first.
 */
package promo.moregames;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.bidwhist.R;

import utility.ScreenshotLoader;
import utility.SoundManager;

/**
 * The "more games" cross-promotion shown from the lobby's button (fromButton true) or on back.
 * It lists the sister games, each opening its store page; shown on back it also offers to leave.
 */
public class MoreGamesAd {

    private Activity activity;
    private Dialog dialog;

    public MoreGamesAd(Activity activity, boolean fromButton) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_moregames);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        LinearLayout games = dialog.findViewById(R.id.llGames);
        // Rows appear in call order: spades, canasta, then rummy gold.
        addGame(games, ScreenshotLoader.spadesPackage, ScreenshotLoader.spadesIconResId, ScreenshotLoader.GameType.SPADES);
        addGame(games, ScreenshotLoader.canastaPackage, ScreenshotLoader.canastaIconResId, ScreenshotLoader.GameType.CANASTA);
        addGame(games, ScreenshotLoader.rummyGoldPackage, ScreenshotLoader.rummyGoldIconResId, ScreenshotLoader.GameType.RUMMY_GOLD);

        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClick();
                dialog.dismiss();
            }
        });
        // Shown on back instead of the exit question, so it also lets the user leave
        View exit = dialog.findViewById(R.id.btnExit);
        // Opened from the button, the user only wants to browse, so exit is hidden. Opened on
        // back, exit replaces the usual leave confirmation.
        exit.setVisibility(fromButton ? View.GONE : View.VISIBLE);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClick();
                dialog.dismiss();
                // The outer instance is named because the activity field is shadowed by nothing
                // here but sits inside an anonymous listener.
                MoreGamesAd.this.activity.finish();
            }
        });

        // Showing a dialog for an activity that is finishing can fail, and the isShowing check
        // stops a second show.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // The dialog is kept unfocusable while it is shown so that it does not take focus and
            // reset the system bars. The activity's system UI visibility, such as immersive
            // fullscreen, is copied to the dialog's decor view first. Clearing the flag afterwards
            // lets the dialog receive touches and keys again.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private void addGame(LinearLayout games, final String packageName, int iconResId, ScreenshotLoader.GameType game) {
        // Inflating against the list with attachToRoot false gives the row its layout params. The
        // row is added explicitly at the end of this method.
        View row = activity.getLayoutInflater().inflate(R.layout.item_moregames, games, false);
        ((ImageView) row.findViewById(R.id.ivAppIcon)).setImageResource(iconResId);
        ((TextView) row.findViewById(R.id.tvAppName)).setText(game.getDisplayName());
        row.findViewById(R.id.btnInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClick();
                // The package name is captured as final so the click listener can use it later.
                openStore(packageName);
            }
        });
        games.addView(row);
    }

    // The store app's page, or the web page when no store app answers
    private void openStore(String packageName) {
        try {
            // The market scheme is answered by an installed store app; ActivityNotFoundException
            // means no app handles it, so the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Shared by all the buttons so they sound the same.
     */
    private void playClick() {
        SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
    }
}
