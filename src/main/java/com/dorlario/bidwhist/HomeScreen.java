/*
 * Runs the game's lobby. onCreate sizes each view from a 640 by 360 design through scaleWidth and
 * scaleHeight, wires the buttons, starts the spinner and shimmer animations, sets two daily alarms
 * and runs the daily bonus and rating checks. Team quick play, solo quick play and the room list
 * each open a temporary frame, fly an image copy of the pressed button aside and give a seek bar
 * whose progress picks a boot and drops seat icons into view. Play writes mode and room level to
 * GamePreferences, then starts Playing after a delay. Other screens reach this activity through
 * the static handler by message code.
 */
package com.dorlario.bidwhist;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.makeramen.roundedimageview.RoundedImageView;

import ads.AdPlacement;

import cards.SaveManager;

import cloud.CloudSaveManager;

import app.dialog.AlertPopup;
import app.dialog.ChestDialog;
import dialog.DailyBonusPopup;
import app.dialog.ResultPopup;
import app.dialog.SharePopup;
import app.dialog.SpecialOfferPopup;
import popup.RemoveAdsDialog;

import io.fabric.sdk.android.Fabric;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

import playgames.GamesHelper;

import promo.moregames.MoreGamesAd;

import app.purchase.CoinPurchaseManager;
import app.purchase.RewardEvents;

import utility.DialogTitle;
import utility.GameNotification;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.ScreenshotLoader;
import utility.SoundManager;

// Main lobby screen: profile, coins, level, room selection and shortcuts to the other features.
public class HomeScreen extends Activity implements View.OnClickListener {

    public static int[] stakeLevels = {50, 200, 400, 800};
    public static int[] extendedStakeLevels = {120, 240, 480, 900};

    /**
     * Replaced in initMessageHandler on each onCreate and null before the first one; the offer
     * wall branch of onClick checks it for null before sending code 3 through it.
     */
    public static Handler handler;

    /**
     * Set to this in onCreate and returned by getInstance, so it points at the most recently
     * created lobby; the leaderboard alerts in onClick use it as their context.
     */
    private static HomeScreen currentInstance;
    /**
     * Written by onRewardedVideoAdRewarded and read by onRewardedVideoAdClosed for the reward
     * amount and the placement name, so it carries the last rewarded placement from one callback
     * to the other.
     */
    private static Placement rewardPlacement;

    static boolean initialized = true;
    static boolean pendingLoad = false;

    /**
     * TEAM_MODE and SOLO_MODE serve both as indices into savedLevels and as the values given to
     * GamePreferences.setGameMode; selectedMode uses -1 for no choice yet, which the room code
     * treats like SOLO_MODE.
     */
    public static int TEAM_MODE = 0, SOLO_MODE = 1, defaultPlayers = 4;

    /**
     * coinsBeforeGame is the balance onResume compares against when it finds showResultDialog set;
     * the difference decides the result popup's title and amount.
     */
    public static long lastTimestamp = 0, coinsBeforeGame = 0;
    public static boolean showResultDialog = false;

    /**
     * Passed to requestPermissions for the storage permission in onCreate, and also compared with
     * the request code in onActivityResult, where RESULT_OK leads to shareWhatsApp.
     */
    public static int STORAGE_PERMISSION_REQUEST = 2222;

    // Goals for the achievement and daily quest badges
    public static int
        partnershipWinsGoal = 100, soloWinsGoal = 100,
        baseCoinsOne = 100, baseCoinsTwo = 100, baseCoinsThree = 100,
        gamesPlayedGoal = 100,
        dailyTargetOne = 1,
        dailyTargetThree = 3,
        dailyTargetFive = 5,
        dailyTargetSeven = 7,
        dailyTargetFifteen = 15,
        dailyTargetTwentyFive = 25,
        dailyTargetFifty = 50,
        dailyTargetTen = 10,
        bootCap = 100,
        bootCapAlt = 100,
        videosWatchedGoal = 50,
        removeAdsGoal = 1,
        questsRequired = 5;

    // Boot values selectable on the quick play seek bar
    public static long[] bootValues = {
        100, 200, 300, 500, 600, 800, 1000, 1500,
        1600, 1800, 2000, 2500, 3000, 4000, 4500, 5000,
        7000, 8000, 9000, 10000, 15000, 20000, 22000, 25000,
        30000, 40000, 45000, 50000, 70000, 80000, 90000, 100000,
        200000, 400000, 500000
    };

    /**
     * Consumed by onResume: when true it is cleared and a level-up chest worth the player level
     * times 100 opens, so each raise shows one chest.
     */
    public static boolean levelIncreased = false;
    /**
     * Both the quick play and the room play buttons set this to false before starting Playing.
     */
    public static boolean isCustomGame = false;
    /**
     * Boot picked on the room seek bar; the room play button compares it with the coin balance and
     * then copies it into NumberAbbreviator.currentBoot.
     */
    long selectedBoot;
    private static String logTag = "HOMESCREEN";

    /**
     * Returned by SpecialOfferPopup.show; the previous one is disconnected before a new popup
     * replaces it and again in onDestroy, and it receives activity results for request code 45454.
     */
    CoinPurchaseManager offerHandler;

    private ImageView offerButtonIcon;
    // Notification badges on the bottom buttons
    private TextView freeCoinsBadge, rateUsBadge, questsBadge,
                     moreGamesBadge, achievementsBadge, shareBadge;
    private Animation vibrateAnimation;
    // Google Play Games helper (leaderboards, sign-in)
    GamesHelper gamesClient;
    /**
     * Compared with the request code in onRequestPermissionsResult, where three granted results
     * are needed to pass.
     */
    private int loginPermissionRequest = 9876;

    /**
     * Five slots, of which onCreate fills the TEAM_MODE and SOLO_MODE entries from the stored room
     * levels.
     */
    int [] savedLevels = new int[5];

    // Touch feedback for the lucky spinner; opens the spinner screen on release
    private final View.OnTouchListener spinnerTouchListener = new View.OnTouchListener() {

        // Handles the spinner press by hand rather than through a click: down tints the image, up
        // clears the tint and opens the spinner screen, cancel only clears the tint.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int what = event.getActionMasked();
            ImageView imageView = (ImageView) v;

            try {
                switch (what) {
                    case MotionEvent.ACTION_DOWN: {
                        // SRC_ATOP keeps the image's own alpha, so only its visible pixels take
                        // the tint colour.
                        imageView.setColorFilter(
                                getResources().getColor(R.color.Checkcolor),
                                PorterDuff.Mode.SRC_ATOP
                        );
                        // Returning true on ACTION_DOWN is what makes the view receive the
                        // ACTION_UP or ACTION_CANCEL that follows.
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        imageView.clearColorFilter();

                        // Shares lastClickTime with onClick, so a spinner release and any button
                        // click within 1000 ms of each other count as one; the early return comes
                        // after the tint is already cleared.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return false;
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundManager.getInstance(getApplicationContext())
                            .playSound(SoundManager.buttonClickSoundId);

                        // spinnerTouchListener is attached only to roundspinner in
                        // setClickListeners, so this test holds on each release that passes the
                        // debounce.
                        if (v == findViewById(R.id.roundspinner)) {
                            Intent intent = new Intent(HomeScreen.this, MySpinnerClass.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                        }
                        return true;
                    }
                    // A cancelled gesture, such as a finger sliding away into a scroll, removes
                    // the tint without opening anything.
                    case MotionEvent.ACTION_CANCEL: {
                        imageView.clearColorFilter();
                        return true;
                    }
                    default:
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    };

    /**
     * Filled with four layouts by initShimmers; nextIndex walks it as a ring.
     */
    ArrayList<ShimmerLayout> shimmerLayouts = new ArrayList<>();
    /**
     * Stays -1 until the player-count radio group reports a change; the room click and room play
     * handlers treat -1 as solo.
     */
    int selectedMode = -1;

    /**
     * Eight backgrounds, index for index with roomBootLevels; refreshRoomsForMode shows the
     * variants in roomBackgroundsDisabled instead when selectedMode is TEAM_MODE.
     */
    private int[] roomBackgrounds = {
        R.drawable.btn_rio, R.drawable.btn_moscow, R.drawable.btn_amazon,
        R.drawable.btn_bombay, R.drawable.btn_istambul, R.drawable.btn_london,
        R.drawable.btn_vegas, R.drawable.btn_paris
    };
    private int[] roomBackgroundsDisabled = {
        R.drawable.btn_riod, R.drawable.btn_moscowd, R.drawable.btn_amazond,
        R.drawable.btn_bombayd, R.drawable.btn_istambuld, R.drawable.btn_londond,
        R.drawable.btn_vegasd, R.drawable.btn_parisd
    };

    /**
     * Room levels set by a room tap from its grid position and stored by the room play button for
     * the matching mode.
     */
    int teamRoomLevel = 0;
    int soloRoomLevel = 0;
    /**
     * Grid position of the last room tapped; copied into NumberAbbreviator.currentRoom when that
     * room's play button is pressed.
     */
    int selectedRoomIndex = -1;
    /**
     * Set when a room is tapped and cleared at the end of the room panel's back animation, so
     * further room taps are ignored while a room panel is open or moving.
     */
    boolean roomAnimating = false;
    boolean playMode = false;
    boolean customRoomMode = false;

    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds, shared by onClick and the
     * spinner touch listener for their 1000 ms debounce.
     */
    private long lastClickTime = 0;

    /**
     * Boot choices per room, four to six ascending values each; a room's row length sets its seek
     * bar maximum to length minus one and the step at which seat icons drop in.
     */
    long[][] roomBootLevels = {
            {100, 200, 300, 400, 500},
            {500, 600, 700, 800, 900, 1000},
            {1000, 2000, 3000, 4000, 5000},
            {5000, 10000, 15000, 20000, 25000},
            {25000, 50000, 75000, 100000},
            {100000, 150000, 200000, 250000},
            {250000, 300000, 350000, 400000, 450000, 500000},
            {500000, 600000, 700000, 800000, 900000, 1000000}
    };

    /**
     * Placeholders of 30 nulls; findSeatIcons replaces both arrays with the 30 seat views in
     * reveal order before any loop reads them.
     */
    ImageView[] playSeatIcons = new ImageView[30];
    ImageView[] roomSeatIcons = new ImageView[30];
    /**
     * Image copies that fly during the panel animations: animatingRoomIcon for a tapped room,
     * roomSelectIcon for the room list button, playIcon for the two quick play buttons.
     */
    ImageView animatingRoomIcon = null, roomSelectIcon = null, playIcon = null;
    /**
     * Grid cell frame hidden while its room is open; the back animation flies the copy to its
     * window position and shows it again. Null until the first room tap.
     */
    FrameLayout roomParentFrame = null;
    /**
     * Set true by the play buttons before they click back themselves, so the back handlers skip
     * their click sound and only one sound plays.
     */
    boolean playConfirmed = false;
    boolean pendingSave = false;

    // Consumes touches on the button list
    private final View.OnTouchListener noopTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getActionMasked() != MotionEvent.ACTION_DOWN);
            return true;
        }
    };

    /**
     * Record which of the three entry buttons opened the resume dialog; its new game button reads
     * them to choose the panel to open.
     */
    boolean playSelected = false, roomSelectSelected = false, customRoomSelected = false;

    private boolean resumeChecked = false;
    private boolean ratingShown = false;

    /**
     * Builds the lobby in a fixed order: theme, window, layout, scaling and listeners, animations,
     * message handler, stored levels and alarms, then the save load and either the cloud sign-in
     * or the daily checks.
     */
    @Override
    protected void onCreate(Bundle savedState) {

        // Theme styles must be applied before super.onCreate creates the window; API 26 and API 19
        // or 20 each get their own translucent style.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Transparen11, true);
        }
        else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }

        super.onCreate(savedState);

        // Called before setContentView so the first layout pass is already full screen.
        hideSystemUi();
        setContentView(R.layout.layout_homescreen);
        // Stores the application context and this activity in NumberAbbreviator's static fields
        // before any view is scaled or any number formatted.
        NumberAbbreviator.appContext = getApplicationContext();
        NumberAbbreviator.currentActivity = this;
        currentInstance = this;

        gamesClient = new GamesHelper(this);

        // Sign-in is only attempted when a network is available, and it is posted 200 ms later so
        // onCreate finishes first.
        if (GamePreferences.isNetworkAvailable(currentInstance)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gamesClient.signIn(true);
                }
            }, 200);
        }

        // noopTouchListener returns true for every event, so touches on the button list are
        // consumed there and go no further.
        findViewById(R.id.llDeshButtonList).setOnTouchListener(noopTouchListener);

        SoundManager.createMusicPlayer(getApplicationContext());
        Fabric.with(this, new Crashlytics());

        // The ad SDK is set up here, before the handler that can call showVideoAd or the offer
        // wall exists.
        AdPlacement.init(getApplicationContext(), this);
        // The CloudSaveManager built here is not kept in a field; later code reaches the manager
        // only through CloudSaveManager.getInstance().
        new CloudSaveManager(this, findViewById(R.id.llprogreesbottom));
        // setClickListeners ends with setupRooms, which scales through
        // NumberAbbreviator.screenHeight and screenWidth and builds the room grid adapter.
        setClickListeners();
        // The two typefaces are set here, before scaleMainViews and scaleHomeLayout apply
        // boldTypeface and before showResumeDialog uses regularTypeface.
        GamePreferences.boldTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_bold.ttf");
        GamePreferences.regularTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_normal.ttf");

        scaleMainViews();

        // initShimmers starts the self-posting shimmer cycle as soon as the four layouts are
        // found.
        initShimmers();
        scaleHomeLayout();
        // Until this runs, the static handler still refers to an earlier HomeScreen's handler, or
        // is null on first launch.
        initMessageHandler();

        // An exception while reading the levels is printed and leaves the zero defaults in
        // savedLevels.
        try {
            savedLevels[TEAM_MODE] = GamePreferences.getTeamRoomLevel();
            savedLevels[SOLO_MODE] = GamePreferences.getSoloRoomLevel();
        }
        catch (Exception allError){ allError.printStackTrace(); }

        // Alarms are set again on each onCreate; a PendingIntent with the same request code and
        // intent replaces the earlier alarm rather than adding a second one.
        scheduleNotifications();

        startRoundSpinner();

       // The save file is loaded into this activity only when readSaveFile returns something.
       if( SaveManager.readSaveFile(this) !=null)
       {
           SaveManager.loadFromActivity(this);
       }

        // When a sign-in was requested the cloud sign-in runs and the daily checks are skipped
        // here; handler code 34952 runs the same two checks later.
        if(GamePreferences.isSignInRequested()) {
           CloudSaveManager.getInstance().signIn(true);
       }
       else {
           checkDailyReset();
           handleRatingPrompt();
        }

        // The spinner view is enabled only when the spinner setting is on; the permission request
        // inside applies to that case alone.
        if(GamePreferences.isSpinnerEnabled()) {
            // Permission is asked only above API 23 and only when it is not yet granted.
            if (Build.VERSION.SDK_INT > 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            }
            findViewById(R.id.spinner_main).setEnabled(true);
        }
    }

    /**
     * Sizes the custom room panel's widgets from the 640-wide design; each height or margin is
     * taken from the scaled width so proportions hold, e.g. scaleWidth(300) = 600 gives the seek
     * bar height 60 and bottom margin 20.
     */
    private void scaleHomeLayout() {
        FrameLayout.LayoutParams flpTempRooms = (FrameLayout.LayoutParams) findViewById(R.id.frmContent).getLayoutParams();
        flpTempRooms.width = scaleWidth( 450);
        flpTempRooms.leftMargin = scaleWidth( 90);

        // Custom room screen
        FrameLayout.LayoutParams flpCustomRoom = (FrameLayout.LayoutParams) findViewById(R.id.btncustomroom).getLayoutParams();
        // Width and height are set together so the button stays square; its left margin is 5
        // percent of that width, 20 for 400.
        flpCustomRoom.width = flpCustomRoom.height = scaleWidth( 200);
        flpCustomRoom.leftMargin = flpCustomRoom.width * 10 / 200;

        LinearLayout.LayoutParams llpbootSeekPlay = (LinearLayout.LayoutParams) findViewById(R.id.bootseekcustom).getLayoutParams();
        llpbootSeekPlay.width = scaleWidth( 300);
        llpbootSeekPlay.height = llpbootSeekPlay.width * 30 / 300;
        llpbootSeekPlay.bottomMargin = llpbootSeekPlay.width * 10 / 300;

        LinearLayout.LayoutParams llplayroom = (LinearLayout.LayoutParams) findViewById(R.id.backcustomroom).getLayoutParams();
        llplayroom.width = llplayroom.height = scaleWidth( 50);
        llplayroom.rightMargin = scaleWidth( 10);

        LinearLayout.LayoutParams llplaygame = (LinearLayout.LayoutParams) findViewById(R.id.playcustomroom).getLayoutParams();
        llplaygame.width = scaleWidth( 125);
        llplaygame.height = llplaygame.width * 50 / 125;
        llplaygame.leftMargin = scaleWidth( 10);

        ((TextView)findViewById(R.id.txbootvaluecustom)).setTypeface(GamePreferences.boldTypeface);
        ((TextView)findViewById(R.id.txbootvaluecustom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth( 20));
        ((TextView)findViewById(R.id.txNUMBEROFPLAYERS)).setTypeface(GamePreferences.boldTypeface);
        ((TextView)findViewById(R.id.txNUMBEROFPLAYERS)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth( 20));
        ((TextView)findViewById(R.id.tvbootvaluecustom)).setTypeface(GamePreferences.boldTypeface);
        ((TextView)findViewById(R.id.tvbootvaluecustom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth( 28));
        ((TextView)findViewById(R.id.ISsevenhigh)).setTypeface(GamePreferences.boldTypeface);
        ((TextView)findViewById(R.id.ISsevenhigh)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth( 20));
        // Setting any listener makes the view clickable; this one does nothing when tapped.
        findViewById(R.id.highseven).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Handles the results of permission requests made with code 1112 and with
     * loginPermissionRequest; other codes fall through with no action.
     */
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        // Code 1112 starts LoadTask whatever the grant results are.
        if(code == 1112)
            new LoadTask().execute();
        else if(code == loginPermissionRequest){
            // Login needs three grants; a results array shorter than three, as on a cancelled
            // request, counts as refused and shows the alert.
            if (results.length < 3
                    || results[0] != PackageManager.PERMISSION_GRANTED
                    || results[1] != PackageManager.PERMISSION_GRANTED
                    || results[2] != PackageManager.PERMISSION_GRANTED)
                new AlertPopup(this, DialogTitle.ALERT, "Permission for login is not granted!!!", getString(R.string._TextOK), "", 1);
        }
    }

    /**
     * Returns the last HomeScreen created, or null before the first onCreate.
     */
    public static HomeScreen getInstance(){return currentInstance;}

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Shows the rating prompt every sixth launch until the user has rated
    private void handleRatingPrompt() {
        // The counter climbs 0 to 5 over calls; at 5 the prompt shows and the counter restarts at
        // 0. Once rated, the counter passes 5 and keeps climbing, so the prompt does not open from
        // here again.
        if (GamePreferences.getRateCounter() == 5 && !GamePreferences.hasRated()) {
            showRateDialog(this, false);
            GamePreferences.setRateCounter(0);
        } else {
            GamePreferences.setRateCounter(GamePreferences.getRateCounter()+1);
        }
    }

    /**
     * Builds the rating prompt for any activity; isExit makes the rate button also finish that
     * activity after opening the store.
     */
    public static void showRateDialog(final Activity activity, final boolean isExit) {
        final AlertDialog.Builder builder = new AlertDialog.Builder( activity);
        builder.setMessage(activity.getResources().getString(R.string._TextRATEGame)).setCancelable(false)
                .setNegativeButton(activity.getResources().getString(R.string._TextRATEGAME), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSoundId);
                        // The rated flag is stored before the store opens, so the prompt counts as
                        // answered even if opening the store fails.
                        GamePreferences.setRated(true);
                        try {

                            // Opens the Play Store app through the market scheme; when no activity
                            // handles it, ActivityNotFoundException switches to the web address.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);

                        } catch (ActivityNotFoundException anf) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        }
                        dialog.dismiss();
                        // With isExit the rate button also finishes the calling activity after the
                        // store has opened.
                        if(isExit) {
                            activity.finish();
                            activity.overridePendingTransition(0, R.anim.intoright);
                        }
                    }
                }).setPositiveButton(activity.getResources().getString(R.string._TextCANCEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                       SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSoundId);
                        dialog.cancel();
                    }
                });
        // The launcher icon heads the dialog, and the title is set on the built dialog below.
        builder.setIcon(R.mipmap.ic_launcher);
        final AlertDialog alert = builder.create();
        alert.setTitle(activity.getResources().getString(R.string._TextRATE));
        // The prompt is shown only while the activity is not finishing, since a finishing activity
        // cannot host the dialog window.
        if(!activity.isFinishing() && !alert.isShowing()) {
            // Show without focus so the immersive flags of the activity are kept
            alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alert.show();
            // The dialog's decor view takes the activity's visibility flags before focus is
            // allowed back by the next line.
            alert.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Plays the slide-in transition on the host activity as the prompt appears.
            activity.overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    // Checks for a new day and shows the daily bonus
    private void checkDailyReset() {

        // Reads today's date parts to compare with the stored ones: day, month and year come from
        // saveDate, day of year from this method's previous run.
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        int lastDay = GamePreferences.getLastDay();
        int lastMonth = GamePreferences.getLastMonth();
        int lastYear = GamePreferences.getLastYear();
        int lastDayOfYear = GamePreferences.getLastDayOfYear();

        // The previous day of year is already held in lastDayOfYear, so it can be overwritten now;
        // the next call compares against today.
        GamePreferences.setLastDayOfYear(currentDayOfYear);

        // Coming back on the next day of the year, e.g. stored 120 and today 121, turns off an
        // active streak flag.
        if (currentDayOfYear == lastDayOfYear+1
                && GamePreferences.isStreakActive()) {
            GamePreferences.setStreakActive(false);
        }
        // This test fails only when today is day 1, equals the stored day and equals the year's
        // actual maximum day count at once; otherwise, whenever the streak flag is off, the streak
        // reset flag is set to false.
        if (currentDayOfYear != lastDayOfYear
                || calendar.getActualMaximum(Calendar.DAY_OF_YEAR) != lastDayOfYear
                || currentDayOfYear != 1) {
            if (! GamePreferences.isStreakActive())
                GamePreferences.setStreakReset(false);
        }

        // The bonus is due when it is unclaimed and today is after the stored date: a later day in
        // the same month and year, any day in a later month of the same year, or any date in a
        // later year. Stored 31 March and today 1 April passes by month; the same date twice does
        // not.
        if ((! GamePreferences.isDailyRewardClaimed())
            && ( (currentDay > lastDay && currentMonth == lastMonth && currentYear == lastYear)
                || ((currentDay <= lastDay || currentDay > lastDay) && currentMonth > lastMonth && currentYear == lastYear)
                || ((currentDay <= lastDay || currentDay > lastDay) && (currentMonth < lastMonth || currentMonth >= lastMonth) && currentYear > lastYear)))
        {
            // The reward is marked pending before the popup opens.
            GamePreferences.setDailyRewardPending(true);
            // The count restarts unless today is the next day of the year, or the year wraps from
            // last year's maximum day count to day 1. For example, last 101 and today 102 keeps
            // the count, while last 100 and today 102 resets it to 0.
            if (currentDayOfYear != lastDayOfYear+1
                    && (new GregorianCalendar(currentYear - 1, Calendar.DECEMBER, 31).get(Calendar.DAY_OF_YEAR) != lastDayOfYear
                        || currentDayOfYear != 1)) {
                // Streak broken
                GamePreferences.setDailyCount(0);
                // Both branches open the same DailyBonusPopup with the stored reward count and
                // today's date; they differ only in the count reset above.
                new DailyBonusPopup(this, GamePreferences.getRewardCount(), currentDay, currentMonth, currentYear);
            } else {
                new DailyBonusPopup(this, GamePreferences.getRewardCount(), currentDay, currentMonth, currentYear);
            }

            // Daily quest counters and claims are cleared on each new-day detection, right after
            // the bonus popup is created.
            resetDailyRewards();
        }
    }

    /**
     * Passes 0 to the seven daily quest counters and false to the seven matching claimed flags;
     * static and public, so other classes can clear the day's quests too.
     */
    public static void resetDailyRewards() {
        GamePreferences.checkQuestPartnershipWins(0);
        GamePreferences.checkQuestSoloWins(0);
        GamePreferences.checkQuestGamesPlayed(0);
        GamePreferences.checkQuestionSetKey4(0);
        GamePreferences.checkQuestionSetKey15(0);
        GamePreferences.checkQuestVideosWatched(0);
        GamePreferences.checkQuestionSetKey11(0);
        GamePreferences.saveQuestPartnershipWinsClaimed(false);
        GamePreferences.saveQuestSoloWinsClaimed(false);
        GamePreferences.saveQuestGamesPlayedClaimed(false);
        GamePreferences.saveQuestionSetKey9(false);
        GamePreferences.saveQuestionSetKey16(false);
        GamePreferences.saveQuestVideosWatchedClaimed(false);
        GamePreferences.saveQuestionSetKey12(false);
    }

    /**
     * Saves today's date each time the lobby leaves the screen, so the next checkDailyReset
     * compares against the last day it was open.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SoundManager.pauseMusic();
        saveDate();
    }

    @Override
    public void onDestroy() {
        // Releases the cloud manager and the offer purchase handler before the final date save and
        // super.onDestroy.
        CloudSaveManager.getInstance().release();
        if (offerHandler != null)
            offerHandler.disconnect();
        saveDate();
        super.onDestroy();
    }

    /**
     * Stores day of month, month as Calendar gives it (0 for January) and year; day of year is
     * stored separately by checkDailyReset.
     */
    public void saveDate() {
        Calendar calendar = Calendar.getInstance();
        GamePreferences.saveDay(calendar.get(Calendar.DAY_OF_MONTH));
        GamePreferences.saveMonth(calendar.get(Calendar.MONTH));
        GamePreferences.saveYear(calendar.get(Calendar.YEAR));
    }

    /**
     * Runs on each return to the lobby, including after a game, and also when the handler receives
     * code 26.
     */
    @Override
    protected void onResume() {

        super.onResume();
        // Paired with IronSource.onPause in onPause, the ad SDK's lifecycle calls.
        IronSource.onResume(this);
        refreshUserInfo();
        // A finished game sets showResultDialog; it is cleared before the popup opens so the
        // result shows once.
        if(showResultDialog){
            showResultDialog = false;
            // Net change since the game began: 5000 before and 4200 now gives -800 and the "Ohh
            // no..." title; 0 or more gives "Congratulations".
            long win = GamePreferences.getCoins() - coinsBeforeGame;
            new ResultPopup(this, win >= 0 ? "Congratulations" : "Ohh no...", win);
        } else {
            // Music resumes only when no result popup is opening.
            SoundManager.playMusic();
        }
        if(levelIncreased) {
            levelIncreased = false;
            // Level-up chest worth the player level times 100, cut to int: level 12 gives 1200.
            new ChestDialog(false, this, ChestDialog.LEVEL_UP_REWARD, (int) (GamePreferences.getPlayerLevel() * 100));
        }
    }

    /**
     * Logs the share event and, when a share reward is pending, opens a 1000-coin chest, then sets
     * the daily reward pending flag to false.
     */
    private void shareWhatsApp() {
        Answers.getInstance().logCustom(new CustomEvent("SHARE WHATSAPP"));
        if(GamePreferences.isShareRewardPending()) {
            new ChestDialog(false, this, ChestDialog.SHARE_REWARD, 1000L);
            GamePreferences.setDailyRewardPending(false);
        }
    }

    /**
     * Registers a fresh rewarded video listener on each call, replacing the one before, then shows
     * the default placement if a video is ready or an alert otherwise.
     */
    public void showVideoAd() {

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdClosed() {

                // The reward is granted once the ad reported it
                if (NumberAbbreviator.rewardPending) {

                    // rewardPlacement is static and read only once rewardPending is true. onRewardedVideoAdRewarded
                    // below sets both together, so onRewardedVideoAdClosed grants nothing until it has run.
                    NumberAbbreviator.rewardPending = false;
                    int amount = rewardPlacement.getRewardAmount();

                    // Only the default rewarded placement advances the video quests and opens the
                    // chest; for any other placement name the pending flag is cleared and nothing
                    // is granted.
                    if (rewardPlacement.getPlacementName().equals(RewardEvents.defaultRewardedVideo)) {
                        // Collects labels for the quest checks that return true, prefixed q- for
                        // the daily quest and a- for the achievement, and hands the list to
                        // RemoveAdsDialog.
                        ArrayList<String> dailyProgress = new ArrayList<String>();

                        // The stored count plus one is passed to each check method; a true result
                        // adds the matching label.
                        if (GamePreferences.checkQuestVideosWatched(GamePreferences.getQuestVideosWatched()+1))
                            dailyProgress.add("q-Watch Video");

                        if (GamePreferences.checkAchievementVideosWatched(GamePreferences.getAchievementVideosWatched()+1))
                            dailyProgress.add("a-Watch Video");

                        new RemoveAdsDialog(HomeScreen.this, dailyProgress);
                        // The chest carries the placement's reward amount read above.
                        new ChestDialog(false, HomeScreen.this, ChestDialog.VIDEO_REWARD, amount);
                    }

                }
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                rewardPlacement = placement;
                NumberAbbreviator.rewardPending = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {

            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }
        });

        // Availability is checked at tap time; the listener above is registered either way.
        if(IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(RewardEvents.defaultRewardedVideo);
        }
        else {
            new AlertPopup(HomeScreen.this, DialogTitle.ALERT, getString(R.string._TextVideonotavsavailable), getString(R.string._TextOK), "", 1);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Refreshes name, picture, level, coins and diamonds from stored state, then the badges;
     * called from onResume and after an offline sign-out.
     */
    public void refreshUserInfo() {
        loadProfile((RoundedImageView) findViewById(R.id.ivuserProfile), (TextView) findViewById(R.id.tvUsername));

        ((TextView)findViewById(R.id.tvUserLevel)).setText(String.valueOf((int) (GamePreferences.getPlayerLevel())) + "");

        ((TextView) findViewById(R.id.tvUserCoin)).setText(NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
        ((TextView) findViewById(R.id.tvdimonds)).setText(NumberAbbreviator.formatCompact(GamePreferences.getDiamonds()));
        updateBadges();
    }

    // Updates the badges for achievements, daily quests and free coins
    private void updateBadges() {

        // The three achievement arrays are parallel: index i holds one achievement's goal, current
        // count and claimed flag, thirteen entries each.
        int[] questGoals = {dailyTargetOne, dailyTargetThree, dailyTargetFive, dailyTargetTen,
                partnershipWinsGoal, soloWinsGoal, dailyTargetSeven,
                dailyTargetFifteen, dailyTargetTwentyFive, dailyTargetFifty, videosWatchedGoal, gamesPlayedGoal, removeAdsGoal};

        int[] activeQuestsCounts = {GamePreferences.getAchievementWelcome(), GamePreferences.getAchievementThreeInARow(),
                GamePreferences.getAchievementFiveInARow(), GamePreferences.getAchievementTenInARow(),
                GamePreferences.getAchievementPartnershipWins(), GamePreferences.getAchievementSoloWins(),
                GamePreferences.getAchievementLevel7(), GamePreferences.getAchievementLevel15(),
                GamePreferences.getAchievementLevel25(), GamePreferences.getAchievementLevel50(),
                GamePreferences.getAchievementVideosWatched(), GamePreferences.getAchievementGamesPlayed(), GamePreferences.getAchievementRemoveAds()};

        boolean[] activeQuestsRewards = {GamePreferences.isAchievementWelcomeClaimed(), GamePreferences.isAchievementThreeInARowClaimed(),
                GamePreferences.isAchievementFiveInARowClaimed(), GamePreferences.isAchievementTenInARowClaimed(),
                GamePreferences.isAchievementPartnershipWinsClaimed(), GamePreferences.isAchievementSoloWinsClaimed(),
                GamePreferences.isAchievementLevel7Claimed(), GamePreferences.isAchievementLevel15Claimed(),
                GamePreferences.isAchievementLevel25Claimed(), GamePreferences.isAchievementLevel50Claimed(),
                GamePreferences.isAchievementVideosWatchedClaimed(), GamePreferences.isAchievementGamesPlayedClaimed(), GamePreferences.isAchievementRemoveAdsClaimed()};

        int[] dailyCounts = {GamePreferences.getQuestPartnershipWins(), GamePreferences.getQuestSoloWins(),
                GamePreferences.getQuestGamesPlayed(), GamePreferences.getQuestVideosWatched()};

        boolean[] dailyRewards = {GamePreferences.isQuestPartnershipWinsClaimed(), GamePreferences.isQuestSoloWinsClaimed(),
                GamePreferences.isQuestGamesPlayedClaimed(), GamePreferences.isQuestVideosWatchedClaimed()};

        int quests = 0;
        for (int i = 0;i < questGoals.length;i++) {
            // An achievement counts as ready when its count equals the goal exactly and it is
            // unclaimed: with goal 100 a count of 100 counts, 99 and 101 do not.
            if (activeQuestsCounts[i] == questGoals[i] && ! activeQuestsRewards[i])
                quests++;
        }
        if (quests > 0) {
            achievementsBadge.setVisibility(View.VISIBLE);
            achievementsBadge.setText(String.valueOf(quests));
        } else {
            achievementsBadge.setVisibility(View.INVISIBLE);
        }

        // The four daily quest counters are all measured against questsRequired, 5, in the same
        // exact-match way.
        int progs = 0;
        for (int i = 0;i < dailyCounts.length;i++) {
            if (dailyCounts[i] == questsRequired && ! dailyRewards[i])
                progs++;
        }
        if (progs > 0) {
            questsBadge.setVisibility(View.VISIBLE);
            questsBadge.setText(String.valueOf(progs));
        } else {
            questsBadge.setVisibility(View.INVISIBLE);
        }

        // The free coins badge shows "1" while a rewarded video is ready, and hides otherwise.
        if (IronSource.isRewardedVideoAvailable()) {
            freeCoinsBadge.setVisibility(View.VISIBLE);
            freeCoinsBadge.setText("1");
        } else {
            freeCoinsBadge.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Reapplies the hidden-bars visibility value 5894 each time the window regains focus on API 19
     * and up, since other windows such as dialogs can bring the bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ((Build.VERSION.SDK_INT >= 19) && hasFocus) {

            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    // Immersive full screen, restored whenever the system bars come back
    private void hideSystemUi() {
        // Sets the visibility value 5894 at start and then listens for the system bars returning.
        if(Build.VERSION.SDK_INT >= 19){
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A cleared fullscreen bit means the bars are showing; setting 5894 again
                    // hides them.
                    if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                        decorView.setSystemUiVisibility(5894);
                }
            });

        }
    }

    /**
     * Ring successor over shimmerLayouts: with four layouts, 0 goes to 1, 1 to 2, 2 to 3 and 3
     * back to 0.
     */
    int nextIndex(int index){
        return (index == shimmerLayouts.size() - 1) ? 0 : index + 1;
    }

    // Runs the shimmer on one button after another
    private void startShimmerCycle(final int index) {
        shimmerLayouts.get(index).startShimmerAnimation();
        // The cycle reschedules itself every 1550 ms until the screen is destroyed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the current layout before the next one starts, so one layout shimmers at a
                // time.
                shimmerLayouts.get(index).stopShimmerAnimation();
                // The isDestroyed test ends the chain; without it the posted runnables would keep
                // running on a destroyed activity's views.
                if (!isDestroyed())
                    startShimmerCycle(nextIndex(index));
            }
        }, 1550);
    }

    /**
     * The order here is the shimmer order; the cycle starts at nextIndex(0), so the purple layout
     * shimmers first and the green one last in each round.
     */
    public void initShimmers(){
        shimmerLayouts.add((ShimmerLayout) findViewById(R.id.shimmer_green));
        shimmerLayouts.add((ShimmerLayout) findViewById(R.id.shimmer_purple));
        shimmerLayouts.add((ShimmerLayout) findViewById(R.id.shimmerCustomRoom));
        shimmerLayouts.add((ShimmerLayout) findViewById(R.id.shimmer_red));
        startShimmerCycle(nextIndex(0));
    }

    /**
     * Scales the top bar, entry buttons, store frames, bottom buttons and badges to the 640-wide
     * design, reads the badge views into fields and wires the player-count radio group.
     */
    @SuppressLint({"WrongViewCast", "CutPasteId"})
    private void scaleMainViews() {

        vibrateAnimation = AnimationUtils.loadAnimation(this, R.anim.magicchestvibrate);

        FrameLayout.LayoutParams llptopTable = (FrameLayout.LayoutParams) findViewById(R.id.lltoplayout).getLayoutParams();
        llptopTable.height = scaleHeight( 60);

        FrameLayout.LayoutParams flpUserProfile = (FrameLayout.LayoutParams) findViewById(R.id.ivuserProfile).getLayoutParams();
        // Each size is scaleWidth of a design value and dependent margins keep the design ratio: a
        // width of 140 gives a left margin of 140 * 5 / 70 = 10.
        int width = scaleWidth( 70);
        flpUserProfile.height = width;
        flpUserProfile.width = width;
        flpUserProfile.leftMargin = width * 5 / 70;

        FrameLayout.LayoutParams flplindetails = (FrameLayout.LayoutParams) findViewById(R.id.linUserdails).getLayoutParams();
        flplindetails.leftMargin = scaleWidth( 90);

        LinearLayout.LayoutParams llptvUsername = (LinearLayout.LayoutParams) findViewById(R.id.tvUsername).getLayoutParams();
        width = scaleWidth( 127);
        llptvUsername.width = width;
        llptvUsername.height = width * 30 / 127;

        TextView tvUsername =  (TextView)findViewById(R.id.tvUsername);
        tvUsername.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 20));
        tvUsername.setTypeface(GamePreferences.boldTypeface);

        FrameLayout.LayoutParams flpbttonlist = (FrameLayout.LayoutParams) findViewById(R.id.hsvButtonScroll).getLayoutParams();
        flpbttonlist.width = scaleWidth( 650);

        RadioGroup.LayoutParams rlpBtnTwoPlayer = (RadioGroup.LayoutParams) findViewById(R.id.rb2players).getLayoutParams();
        width = scaleWidth( 121);
        rlpBtnTwoPlayer.width = width;
        rlpBtnTwoPlayer.height = width * 60 / 121;

        FrameLayout.LayoutParams flpMinigames = (FrameLayout.LayoutParams) findViewById(R.id.btn_minigames).getLayoutParams();
        width = scaleWidth( 160);
        flpMinigames.height = width;
        flpMinigames.width = width;

        // frmChipsStore is sized here and again further down as 139 by 40; the later values are
        // the ones that stay.
        FrameLayout.LayoutParams flpChips = (FrameLayout.LayoutParams) findViewById(R.id.frmChipsStore).getLayoutParams();
        width = scaleWidth( 149);
        flpChips.width = width;
        flpChips.height = width * 43 / 149;

        width = scaleWidth( 267);
        FrameLayout.LayoutParams flpd = (FrameLayout.LayoutParams) findViewById(R.id.frm_chipsd).getLayoutParams();
        flpd.width = width;
        flpd.height = width * 44 / 267;
        flpd.leftMargin = width * 34 / 267;

        TextView tvdmonds = ((TextView) findViewById(R.id.tvdimonds));
        tvdmonds.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 19));
        tvdmonds.setTypeface(GamePreferences.boldTypeface);

        ((TextView) findViewById(R.id.tvdimonds)).setText(NumberAbbreviator.formatCompact(GamePreferences.getDiamonds()));

        FrameLayout.LayoutParams flpdimonds = (FrameLayout.LayoutParams) findViewById(R.id.frmdimonds).getLayoutParams();
        width = scaleWidth(115);
        flpdimonds.width = width;
        flpdimonds.height = width * 43 / 115;

        FrameLayout.LayoutParams frmuserC = (FrameLayout.LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams();
        frmuserC.width = scaleWidth( 71);
        frmuserC.leftMargin = scaleWidth( 5);

        RadioGroup.LayoutParams rlpbtnThreePlayer = (RadioGroup.LayoutParams) findViewById(R.id.rb3players).getLayoutParams();
        width = scaleWidth( 121);
        rlpbtnThreePlayer.width = width;
        rlpbtnThreePlayer.height = width * 60 / 121;

        FrameLayout.LayoutParams flpChipsStore = (FrameLayout.LayoutParams) findViewById(R.id.frmChipsStore).getLayoutParams();
        width = scaleWidth( 139);
        flpChipsStore.width = width;
        flpChipsStore.height = width * 40 / 139;

        // Both clicks run before the change listener is attached, so they play no sound and leave
        // selectedMode at -1; the last click leaves rb3players checked.
        findViewById(R.id.rb2players).performClick();
        findViewById(R.id.rb3players).performClick();

        ((RadioGroup) findViewById(R.id.rgNoOfPlayers)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each mode change plays the click sound and rebuilds the room grid for that mode.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

                if (checkedId == R.id.rb2players) {
                    selectedMode = TEAM_MODE;
                    refreshRoomsForMode();
                }
                else if(checkedId == R.id.rb3players){
                    selectedMode = SOLO_MODE;
                    refreshRoomsForMode();
                }
            }
        });

        FrameLayout.LayoutParams flpfrmusercoin = (FrameLayout.LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams();
        flpfrmusercoin.width = scaleWidth( 71);
        flpfrmusercoin.leftMargin = scaleWidth( 5);

        AutofitTextView aftUserCoin = (AutofitTextView) findViewById(R.id.tvUserCoin);
        // This text size is given in sp units, while the other scaled sizes here are set in
        // pixels.
        aftUserCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                scaleWidth( 19));
        aftUserCoin.setTypeface(GamePreferences.boldTypeface);

        // Shared side length for the leaderboard, invite and settings buttons, which stay square.
        int btnVwidth = scaleWidth( 42);

        TextView txbootvalue = (TextView)findViewById(R.id.txbootvalue);
        txbootvalue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 25));
        txbootvalue.setTypeface(GamePreferences.boldTypeface);

        TextView tvbootvalue = (TextView)findViewById(R.id.tvbootvalue);
        tvbootvalue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 30));
        tvbootvalue.setTypeface(GamePreferences.boldTypeface);

        LinearLayout.LayoutParams llplearderboard = (LinearLayout.LayoutParams) findViewById(R.id.btnLeaderboard).getLayoutParams();
        llplearderboard.height = btnVwidth;
        llplearderboard.width = btnVwidth;
        llplearderboard.leftMargin = scaleWidth( 7);

        LinearLayout.LayoutParams flpinvite = (LinearLayout.LayoutParams) findViewById(R.id.btninvitefriend).getLayoutParams();
        flpinvite.height = btnVwidth;
        flpinvite.width = btnVwidth;
        flpinvite.leftMargin = scaleWidth( 7);

        LinearLayout.LayoutParams lliSettings = (LinearLayout.LayoutParams) findViewById(R.id.btnSettings).getLayoutParams();
        lliSettings.height = btnVwidth;
        lliSettings.width = btnVwidth;
        lliSettings.leftMargin = scaleWidth( 7);
        lliSettings.rightMargin = scaleWidth( 5);

        FrameLayout.LayoutParams flpspinnermain = (FrameLayout.LayoutParams) findViewById(R.id.spinner_main).getLayoutParams();
        width = scaleWidth( 117);
        flpspinnermain.height = width;
        flpspinnermain.width = width;
        // A negative bottom margin of about half the size, e.g. -116 for a width of 234, pushes
        // part of the spinner past its frame's bottom edge.
        flpspinnermain.bottomMargin = width * -58/117;

        TextView txbootvaluePlay = (TextView)findViewById(R.id.txbootvaluePlay);
        txbootvaluePlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 25));
        txbootvaluePlay.setTypeface(GamePreferences.boldTypeface);

        TextView tvbootvaluePlay = (TextView)findViewById(R.id.tvbootvaluePlay);
        tvbootvaluePlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 30));
        tvbootvaluePlay.setTypeface(GamePreferences.boldTypeface);

        FrameLayout.LayoutParams flpSpinner = (FrameLayout.LayoutParams) findViewById(R.id.roundspinner).getLayoutParams();
        width = scaleWidth( 107);
        flpSpinner.height = width;
        flpSpinner.width = width;

        FrameLayout.LayoutParams flpSpin = (FrameLayout.LayoutParams) findViewById(R.id.btn_spin).getLayoutParams();
        width = scaleWidth( 75);
        flpSpin.height = width;
        flpSpin.width = width;

        FrameLayout.LayoutParams flptvspin = (FrameLayout.LayoutParams) findViewById(R.id.tvspin).getLayoutParams();
        width = scaleWidth( 52);
        flptvspin.width = width;
        flptvspin.height = width*24/52;
        flptvspin.topMargin = width*15/52;

        ProgressBar pb = (ProgressBar)findViewById(R.id.ivProgressBar);
        width = scaleWidth( 127);
        FrameLayout.LayoutParams flpProgressbar = (FrameLayout.LayoutParams) pb.getLayoutParams();
        flpProgressbar.width = width;
        flpProgressbar.height = width * 10 / 127;

        // The progress bar gets the player level cut to int.
        int progress = (int) (GamePreferences.getPlayerLevel());
        ((ProgressBar) findViewById(R.id.ivProgressBar)).setProgress(progress);

        TextView tvUserLevel = ((TextView)findViewById(R.id.tvUserLevel));
        tvUserLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 12));
        tvUserLevel.setTypeface(GamePreferences.boldTypeface);
        width = scaleWidth( 23);
        FrameLayout.LayoutParams flptvlevel = (FrameLayout.LayoutParams) tvUserLevel.getLayoutParams();
        flptvlevel.height = width;
        flptvlevel.width = width;

        findViewById(R.id.tvspin).setClickable(false);
        findViewById(R.id.btn_spin).setClickable(false);

        // The badge fields are looked up here; updateBadges, run from refreshUserInfo, writes them
        // later.
        freeCoinsBadge = (TextView) findViewById(R.id.tvFreeCoins);
        rateUsBadge = (TextView) findViewById(R.id.tvRateUs);
        questsBadge = (TextView) findViewById(R.id.tvDailyQuests);
        moreGamesBadge = (TextView) findViewById(R.id.tvMoreGames);
        achievementsBadge = (TextView) findViewById(R.id.tvAchievements);
        shareBadge = (TextView) findViewById(R.id.tvShareGame);
        offerButtonIcon = (ImageView) findViewById(R.id.btnsOffer);

        // Frames and badges are listed in the same order, one badge per bottom button.
        View[] frames = {
                findViewById(R.id.frmFreeCoins),
                findViewById(R.id.frmRateUs),
                findViewById(R.id.frmDailyQuests),
                findViewById(R.id.frmMoreGames),
                findViewById(R.id.frmAchievements),
                findViewById(R.id.frmShareGame)
        };

        TextView[] badges = {
                freeCoinsBadge,
                rateUsBadge,
                questsBadge,
                moreGamesBadge,
                achievementsBadge,
                shareBadge
        };

        // The six bottom frames share one scaled width.
        int frmwidth = scaleWidth( 60);
        for (View v : frames) {
            ((LinearLayout.LayoutParams) v.getLayoutParams()).width = frmwidth;
        }

        // Each badge starts empty and invisible in a 20-unit square with its bottom margin half
        // that size; updateBadges later shows the achievements, quests and free coins badges as
        // needed.
        int btVwidth = scaleWidth( 20);
        for (TextView v : badges) {
            v.setText("");
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 13));
            v.setTypeface(GamePreferences.boldTypeface);

            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) v.getLayoutParams();
            flp.height = btVwidth;
            flp.width = btVwidth;
            flp.bottomMargin = btVwidth*10/20;

            v.setVisibility(View.INVISIBLE);
        }

        FrameLayout.LayoutParams flpFreeCoins =
                (FrameLayout.LayoutParams) findViewById(R.id.btnFreeCoins).getLayoutParams();
        width = scaleWidth( 53);
        flpFreeCoins.width = width;
        flpFreeCoins.height = width * 64 / 53;

        FrameLayout.LayoutParams flpRateUs =
                (FrameLayout.LayoutParams) findViewById(R.id.btnRateUs).getLayoutParams();
        width = scaleWidth( 53);
        flpRateUs.width = width;
        flpRateUs.height = width * 61 / 53;

        FrameLayout.LayoutParams flpDailyQuests =
                (FrameLayout.LayoutParams) findViewById(R.id.btnDailyQuests).getLayoutParams();
        width = scaleWidth( 53);
        flpDailyQuests.width = width;
        flpDailyQuests.height = width * 62 / 53;

        FrameLayout.LayoutParams flpPlay = (FrameLayout.LayoutParams) findViewById(R.id.btnPlay).getLayoutParams();
        width = scaleWidth( 160);
        flpPlay.height = width;
        flpPlay.width = width;

        FrameLayout.LayoutParams flpSelectroom = (FrameLayout.LayoutParams) findViewById(R.id.btnroomselectoin).getLayoutParams();
        width = scaleWidth( 160);
        flpSelectroom.height = width;
        flpSelectroom.width = width;

        FrameLayout.LayoutParams flpCustomroom = (FrameLayout.LayoutParams) findViewById(R.id.ffCustomRoom).getLayoutParams();
        width = scaleWidth( 160);
        flpCustomroom.height = width;
        flpCustomroom.width = width;

        FrameLayout.LayoutParams flpshop = (FrameLayout.LayoutParams) findViewById(R.id.btnshop).getLayoutParams();
        width = scaleWidth( 160);
        flpshop.height = width;
        flpshop.width = width;

        FrameLayout.LayoutParams flpAchievements =
                (FrameLayout.LayoutParams) findViewById(R.id.btnAchievements).getLayoutParams();
        width = scaleWidth( 53);
        flpAchievements.width = width;
        flpAchievements.height = width * 61 / 53;

        LinearLayout.LayoutParams flpOffer = (LinearLayout.LayoutParams) findViewById(R.id.btnsOffer).getLayoutParams();
        width = scaleWidth( 53);
        flpOffer.width = width;
        flpOffer.height = width * 66 / 53;

        FrameLayout.LayoutParams btnofferwall = (FrameLayout.LayoutParams) findViewById(R.id.btnofferWall).getLayoutParams();
        width = scaleWidth( 53);
        btnofferwall.width = width;
        btnofferwall.height = width * 69 / 53;

        LinearLayout.LayoutParams frmowlFrame = (LinearLayout.LayoutParams) findViewById(R.id.frmOfferwall).getLayoutParams();
        frmowlFrame.width = scaleWidth( 60);

        FrameLayout.LayoutParams flshareGame =
                (FrameLayout.LayoutParams) findViewById(R.id.btnShareGame).getLayoutParams();
        width = scaleWidth( 53);
        flshareGame.width = width;
        flshareGame.height = width * 60 / 53;

        FrameLayout.LayoutParams moregamebtn =
                (FrameLayout.LayoutParams) findViewById(R.id.btnMoreGames).getLayoutParams();
        width = scaleWidth( 53);
        moregamebtn.width = width;
        moregamebtn.height = width * 60 / 53;

    }

    // Endless rotation of the spinner button
    private void startRoundSpinner() {
        // Spins the round spinner without end about its own centre, one turn per 1500 ms at
        // constant speed, then starts the frame animation behind it.
        RoundedImageView rlRoundSpinner = (RoundedImageView) findViewById(R.id.roundspinner);

        rlRoundSpinner.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF,
                (float) 0.5,
                Animation.RELATIVE_TO_SELF,
                (float) 0.5);

        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rlRoundSpinner.startAnimation(rotateAnimation);
        startOuterAnimation();

    }

    /**
     * Starts the home_outer frame animation as the background of rndouter_main; the image is
     * cleared first so the background is what shows.
     */
    private void startOuterAnimation() {
        ImageView ivOuterAnimation = (ImageView) findViewById(R.id.rndouter_main);
        ivOuterAnimation.setImageResource(0);
        ivOuterAnimation.setVisibility(View.VISIBLE);
        ivOuterAnimation.setBackgroundResource(R.drawable.home_outer);

        AnimationDrawable mFrameAnimation = (AnimationDrawable)
                ivOuterAnimation.getBackground();

        // setVisible(true, false) makes the drawable visible without restarting it, and start then
        // runs its frames.
        mFrameAnimation.setVisible(true, false);
        mFrameAnimation.start();
    }

    /**
     * Routes most lobby buttons to onClick; the round spinner gets spinnerTouchListener, which
     * tints while pressed and opens the spinner screen on release.
     */
    private void setClickListeners() {

        findViewById(R.id.btnLeaderboard).setOnClickListener(this);
        findViewById(R.id.btninvitefriend).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        findViewById(R.id.frmChipsStore).setOnClickListener(this);
        findViewById(R.id.ivuserProfile).setOnClickListener(this);
        findViewById(R.id.tvUsername).setOnClickListener(this);
        findViewById(R.id.roundspinner).setOnTouchListener(spinnerTouchListener);
        findViewById(R.id.btnPlay).setOnClickListener(this);
        findViewById(R.id.ffCustomRoom).setOnClickListener(this);
        findViewById(R.id.btnroomselectoin).setOnClickListener(this);
        findViewById(R.id.btnshop).setOnClickListener(this);
        findViewById(R.id.btnFreeCoins).setOnClickListener(this);
        findViewById(R.id.btnRateUs).setOnClickListener(this);
        findViewById(R.id.btnDailyQuests).setOnClickListener(this);
        findViewById(R.id.btnsOffer).setOnClickListener(this);
        findViewById(R.id.btnofferWall).setOnClickListener(this);
        findViewById(R.id.btnAchievements).setOnClickListener(this);
        findViewById(R.id.btnShareGame).setOnClickListener(this);
        findViewById(R.id.btnMoreGames).setOnClickListener(this);
        findViewById(R.id.btn_minigames).setOnClickListener(this);
        findViewById(R.id.frmdimonds).setOnClickListener(this);
        // setupRooms runs last, once every button is wired.
        setupRooms();
    }

    /**
     * Builds the room grid with the normal backgrounds, tilts the room panel parts, lays out the
     * 30 seat icons of both panels and lifts the quick play icons out of view.
     */
    @SuppressLint("CutPasteId")
    private void setupRooms() {

        LinearLayout.LayoutParams llpgridViewRoom = (LinearLayout.LayoutParams) findViewById(R.id.gridview_rooms).getLayoutParams();
        llpgridViewRoom.topMargin = scaleHeight( 25);
        llpgridViewRoom.rightMargin = scaleWidth( 20);
        llpgridViewRoom.bottomMargin = scaleHeight( 25);

        // The grid tilts -10 degrees about the Y axis and the panel parts ±20 degrees, giving the
        // panels their angled look.
        findViewById(R.id.gridview_rooms).setRotationY(-10);
        ArrayList<RoomItem> rooms = new ArrayList<HomeScreen.RoomItem>();

        // Eight rooms, one per background and boot row.
        for (int i = 0; i < 8; i++) {
            rooms.add(new RoomItem(roomBackgrounds[i], roomBootLevels[i]));
        }

        SeekBar bootseek = (SeekBar) findViewById(R.id.bootseek);
        bootseek.setProgress(0);
        bootseek.clearAnimation();
        findViewById(R.id.llbottomroom).setRotationY(-20);
        findViewById(R.id.bootseek).setRotationY(-20);
        findViewById(R.id.tvbootvalue).setRotationY(-20);

        findViewById(R.id.llbtn).setRotationY(20);
        FrameLayout.LayoutParams flpRoom = (FrameLayout.LayoutParams) findViewById(R.id.btnRoom).getLayoutParams();
        flpRoom.width = scaleWidth( 254);
        flpRoom.height = flpRoom.width * 261 / 254;
        flpRoom.topMargin = flpRoom.width * 15 / 254;

        FrameLayout.LayoutParams llphomemain = (FrameLayout.LayoutParams) findViewById(R.id.homemain).getLayoutParams();
        llphomemain.width = llphomemain.height = scaleWidth( 50);
        llphomemain.leftMargin = llphomemain.topMargin = llphomemain.width * 5 / 50;

        FrameLayout.LayoutParams flproomsplay = (FrameLayout.LayoutParams) findViewById(R.id.btnselectroom).getLayoutParams();
        flproomsplay.width = flproomsplay.height = scaleWidth( 200);
        flproomsplay.leftMargin = flproomsplay.width * 20 / 200;

        FrameLayout.LayoutParams flpBootseekPlay = (FrameLayout.LayoutParams) findViewById(R.id.bootseek).getLayoutParams();
        flpBootseekPlay.width = scaleWidth( 200);
        flpBootseekPlay.height = flpBootseekPlay.width * 30 / 200;
        flpBootseekPlay.bottomMargin = flpBootseekPlay.width * 110 / 200;

        FrameLayout.LayoutParams flpbootseek = (FrameLayout.LayoutParams) findViewById(R.id.bootseekPlay).getLayoutParams();
        flpbootseek.width = scaleWidth( 200);
        flpbootseek.height = flpbootseek.width * 30 / 200;
        flpbootseek.bottomMargin = flpbootseek.width * 110 / 200;
        findViewById(R.id.bootseekPlay).setRotationY(-20);

        // Seat icons stacked in columns
        int iconwidth = scaleWidth( 37);
        // Icon height keeps the 37 by 43 design ratio.
        int iconheight = iconwidth * 43 / 37;
        // Icons stand in columns told apart by right margin: iv1 to iv5 at 60 units, iv6 to iv9 at
        // 30, iv10 to iv14 at none, iv15 to iv19 at 80, iv20 to iv24 at 50 and iv25 to iv30 at 90.
        // Within a column the top margins step by 10 units so the icons overlap.
        FrameLayout.LayoutParams flpiv1 = (FrameLayout.LayoutParams) findViewById(R.id.iv1).getLayoutParams();
        flpiv1.width = iconwidth;
        flpiv1.height = iconheight;
        flpiv1.rightMargin = iconwidth * 60 / 37;
        flpiv1.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv2 = (FrameLayout.LayoutParams) findViewById(R.id.iv2).getLayoutParams();
        flpiv2.width = iconwidth;
        flpiv2.height = iconheight;
        flpiv2.rightMargin = iconwidth * 60 / 37;
        flpiv2.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv3 = (FrameLayout.LayoutParams) findViewById(R.id.iv3).getLayoutParams();
        flpiv3.width = iconwidth;
        flpiv3.height = iconheight;
        flpiv3.rightMargin = iconwidth * 60 / 37;
        flpiv3.topMargin = iconwidth * -40 / 37;

        FrameLayout.LayoutParams flpiv4 = (FrameLayout.LayoutParams) findViewById(R.id.iv4).getLayoutParams();
        flpiv4.width = iconwidth;
        flpiv4.height = iconheight;
        flpiv4.rightMargin = iconwidth * 60 / 37;
        flpiv4.topMargin = iconwidth * -50 / 37;

        FrameLayout.LayoutParams flpiv5 = (FrameLayout.LayoutParams) findViewById(R.id.iv5).getLayoutParams();
        flpiv5.width = iconwidth;
        flpiv5.height = iconheight;
        flpiv5.rightMargin = iconwidth * 60 / 37;
        flpiv5.topMargin = iconwidth * -60 / 37;

        FrameLayout.LayoutParams flpiv6 = (FrameLayout.LayoutParams) findViewById(R.id.iv6).getLayoutParams();
        flpiv6.width = iconwidth;
        flpiv6.height = iconheight;
        flpiv6.rightMargin = iconwidth * 30 / 37;
        flpiv6.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv7 = (FrameLayout.LayoutParams) findViewById(R.id.iv7).getLayoutParams();
        flpiv7.width = iconwidth;
        flpiv7.height = iconheight;
        flpiv7.rightMargin = iconwidth * 30 / 37;
        flpiv7.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv8 = (FrameLayout.LayoutParams) findViewById(R.id.iv8).getLayoutParams();
        flpiv8.width = iconwidth;
        flpiv8.height = iconheight;
        flpiv8.rightMargin = iconwidth * 30 / 37;
        flpiv8.topMargin = iconwidth * -40 / 37;

        FrameLayout.LayoutParams flpiv9 = (FrameLayout.LayoutParams) findViewById(R.id.iv9).getLayoutParams();
        flpiv9.width = iconwidth;
        flpiv9.height = iconheight;
        flpiv9.rightMargin = iconwidth * 30 / 37;
        flpiv9.topMargin = iconwidth * -50 / 37;

        // iv10 keeps zero margins and sits at the column's base position.
        FrameLayout.LayoutParams flpiv10 = (FrameLayout.LayoutParams) findViewById(R.id.iv10).getLayoutParams();
        flpiv10.width = iconwidth;
        flpiv10.height = iconheight;

        FrameLayout.LayoutParams flpiv11 = (FrameLayout.LayoutParams) findViewById(R.id.iv11).getLayoutParams();
        flpiv11.width = iconwidth;
        flpiv11.height = iconheight;
        flpiv11.topMargin = iconwidth * -10 / 37;

        FrameLayout.LayoutParams flpiv12 = (FrameLayout.LayoutParams) findViewById(R.id.iv12).getLayoutParams();
        flpiv12.width = iconwidth;
        flpiv12.height = iconheight;
        flpiv12.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv13 = (FrameLayout.LayoutParams) findViewById(R.id.iv13).getLayoutParams();
        flpiv13.width = iconwidth;
        flpiv13.height = iconheight;
        flpiv13.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv14 = (FrameLayout.LayoutParams) findViewById(R.id.iv14).getLayoutParams();
        flpiv14.width = iconwidth;
        flpiv14.height = iconheight;
        flpiv14.topMargin = iconwidth * -40 / 37;

        FrameLayout.LayoutParams flpiv15 = (FrameLayout.LayoutParams) findViewById(R.id.iv15).getLayoutParams();
        flpiv15.width = iconwidth;
        flpiv15.height = iconheight;
        flpiv15.rightMargin = iconwidth * 80 / 37;

        FrameLayout.LayoutParams flpiv16 = (FrameLayout.LayoutParams) findViewById(R.id.iv16).getLayoutParams();
        flpiv16.width = iconwidth;
        flpiv16.height = iconheight;
        flpiv16.rightMargin = iconwidth * 80 / 37;
        flpiv16.topMargin = iconwidth * -10 / 37;

        FrameLayout.LayoutParams flpiv17 = (FrameLayout.LayoutParams) findViewById(R.id.iv17).getLayoutParams();
        flpiv17.width = iconwidth;
        flpiv17.height = iconheight;
        flpiv17.rightMargin = iconwidth * 80 / 37;
        flpiv17.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv18 = (FrameLayout.LayoutParams) findViewById(R.id.iv18).getLayoutParams();
        flpiv18.width = iconwidth;
        flpiv18.height = iconheight;
        flpiv18.rightMargin = iconwidth * 80 / 37;
        flpiv18.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv19 = (FrameLayout.LayoutParams) findViewById(R.id.iv19).getLayoutParams();
        flpiv19.width = iconwidth;
        flpiv19.height = iconheight;
        flpiv19.rightMargin = iconwidth * 80 / 37;
        flpiv19.topMargin = iconwidth * -40 / 37;

        FrameLayout.LayoutParams flpiv20 = (FrameLayout.LayoutParams) findViewById(R.id.iv20).getLayoutParams();
        flpiv20.width = iconwidth;
        flpiv20.height = iconheight;
        flpiv20.rightMargin = iconwidth * 50 / 37;
        flpiv20.topMargin = iconwidth * 10 / 37;

        FrameLayout.LayoutParams flpiv21 = (FrameLayout.LayoutParams) findViewById(R.id.iv21).getLayoutParams();
        flpiv21.width = iconwidth;
        flpiv21.height = iconheight;
        flpiv21.rightMargin = iconwidth * 50 / 37;

        FrameLayout.LayoutParams flpiv22 = (FrameLayout.LayoutParams) findViewById(R.id.iv22).getLayoutParams();
        flpiv22.width = iconwidth;
        flpiv22.height = iconheight;
        flpiv22.rightMargin = iconwidth * 50 / 37;
        flpiv22.topMargin = iconwidth * -10 / 37;

        FrameLayout.LayoutParams flpiv23 = (FrameLayout.LayoutParams) findViewById(R.id.iv23).getLayoutParams();
        flpiv23.width = iconwidth;
        flpiv23.height = iconheight;
        flpiv23.rightMargin = iconwidth * 50 / 37;
        flpiv23.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv24 = (FrameLayout.LayoutParams) findViewById(R.id.iv24).getLayoutParams();
        flpiv24.width = iconwidth;
        flpiv24.height = iconheight;
        flpiv24.rightMargin = iconwidth * 50 / 37;
        flpiv24.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv25 = (FrameLayout.LayoutParams) findViewById(R.id.iv25).getLayoutParams();
        flpiv25.width = iconwidth;
        flpiv25.height = iconheight;
        flpiv25.rightMargin = iconwidth * 90 / 37;
        flpiv25.topMargin = iconwidth * 20 / 37;

        FrameLayout.LayoutParams flpiv26 = (FrameLayout.LayoutParams) findViewById(R.id.iv26).getLayoutParams();
        flpiv26.width = iconwidth;
        flpiv26.height = iconheight;
        flpiv26.rightMargin = iconwidth * 90 / 37;
        flpiv26.topMargin = iconwidth * 10 / 37;

        FrameLayout.LayoutParams flpiv27 = (FrameLayout.LayoutParams) findViewById(R.id.iv27).getLayoutParams();
        flpiv27.width = iconwidth;
        flpiv27.height = iconheight;
        flpiv27.rightMargin = iconwidth * 90 / 37;

        FrameLayout.LayoutParams flpiv28 = (FrameLayout.LayoutParams) findViewById(R.id.iv28).getLayoutParams();
        flpiv28.width = iconwidth;
        flpiv28.height = iconheight;
        flpiv28.rightMargin = iconwidth * 90 / 37;
        flpiv28.topMargin = iconwidth * -10 / 37;

        FrameLayout.LayoutParams flpiv29 = (FrameLayout.LayoutParams) findViewById(R.id.iv29).getLayoutParams();
        flpiv29.width = iconwidth;
        flpiv29.height = iconheight;
        flpiv29.rightMargin = iconwidth * 90 / 37;
        flpiv29.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv30 = (FrameLayout.LayoutParams) findViewById(R.id.iv30).getLayoutParams();
        flpiv30.width = iconwidth;
        flpiv30.height = iconheight;
        flpiv30.rightMargin = iconwidth * 90 / 37;
        flpiv30.topMargin = iconwidth * -30 / 37;

        // The room panel starts hidden; being clickable, it takes the taps that land on it.
        findViewById(R.id.frmTemprooms).setClickable(true);
        findViewById(R.id.frmTemprooms).setVisibility(View.GONE);

        // Must run before the loops below, which read both icon arrays element by element.
        findSeatIcons();

        FrameLayout.LayoutParams flpbootseek1 = (FrameLayout.LayoutParams) findViewById(R.id.llbottomroom).getLayoutParams();
        flpbootseek1.bottomMargin = scaleHeight( 20);

        flpbootseek1 = (FrameLayout.LayoutParams) findViewById(R.id.llbottomPlay).getLayoutParams();
        flpbootseek1.bottomMargin = scaleHeight( 20);

        LinearLayout.LayoutParams llplayroom = (LinearLayout.LayoutParams) findViewById(R.id.backroom).getLayoutParams();
        llplayroom.width = llplayroom.height = scaleWidth( 50);
        llplayroom.rightMargin = scaleWidth( 10);

        LinearLayout.LayoutParams llplayroomplay = (LinearLayout.LayoutParams) findViewById(R.id.backPlay).getLayoutParams();
        llplayroomplay.width = llplayroomplay.height = scaleWidth( 50);
        llplayroomplay.rightMargin = scaleWidth( 10);

        LinearLayout.LayoutParams llplaygame = (LinearLayout.LayoutParams) findViewById(R.id.playroom).getLayoutParams();
        llplaygame.width = scaleWidth( 125);
        llplaygame.height = llplaygame.width * 50 / 125;
        llplaygame.leftMargin = scaleWidth( 10);

        LinearLayout.LayoutParams llplaygameplay = (LinearLayout.LayoutParams) findViewById(R.id.Playgame).getLayoutParams();
        llplaygameplay.width = scaleWidth( 125);
        llplaygameplay.height = llplaygameplay.width * 50 / 125;
        llplaygameplay.leftMargin = scaleWidth( 10);

        // Each room icon gets a left margin and a -20 degree tilt; its LayoutParams object is then
        // given to the matching quick play icon as well, so the pair share one object and one set
        // of margins.
        for (int i = 0; i < roomSeatIcons.length; i++) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) roomSeatIcons[i].getLayoutParams();
            int x = scaleWidth( 50);
            flp.leftMargin = x;
            roomSeatIcons[i].setRotationY(-20);
            playSeatIcons[i].setLayoutParams(flp);
        }

        // Hide the quick play seat icons above the screen
        for (int i = 0; i < playSeatIcons.length; i++) {
            // A zero-duration animator moves each quick play icon up by the scaled 400 at once, so
            // the panel opens with all of them out of view.
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, scaleHeight(-400));
            animator3.setDuration(0);
            animator3.start();
        }

        // A new adapter with the eight rooms replaces whatever the grid showed before.
        RoomAdapter adapter = new RoomAdapter(rooms);
        ((GridView) findViewById(R.id.gridview_rooms)).setAdapter(adapter);
    }

    // Seat icons of the room screen and the quick play screen, in reveal order
    private void findSeatIcons() {
        // Array order is reveal order: index 0 shows first as the seek bar moves. Both arrays list
        // the same icon numbers in the same order, with the Play prefix in the second, so index i
        // names the same seat in both panels.
        roomSeatIcons = new ImageView[] {
            (ImageView) findViewById(R.id.iv1), (ImageView) findViewById(R.id.iv10), (ImageView) findViewById(R.id.iv15), (ImageView) findViewById(R.id.iv2), (ImageView) findViewById(R.id.iv6), (ImageView) findViewById(R.id.iv16),
            (ImageView) findViewById(R.id.iv3), (ImageView) findViewById(R.id.iv7), (ImageView) findViewById(R.id.iv17), (ImageView) findViewById(R.id.iv20), (ImageView) findViewById(R.id.iv25), (ImageView) findViewById(R.id.iv21),
            (ImageView) findViewById(R.id.iv4), (ImageView) findViewById(R.id.iv8), (ImageView) findViewById(R.id.iv18), (ImageView) findViewById(R.id.iv26), (ImageView) findViewById(R.id.iv22), (ImageView) findViewById(R.id.iv23), (ImageView) findViewById(R.id.iv19),
            (ImageView) findViewById(R.id.iv5), (ImageView) findViewById(R.id.iv9), (ImageView) findViewById(R.id.iv11), (ImageView) findViewById(R.id.iv24), (ImageView) findViewById(R.id.iv27),
            (ImageView) findViewById(R.id.iv28), (ImageView) findViewById(R.id.iv29), (ImageView) findViewById(R.id.iv30), (ImageView) findViewById(R.id.iv12), (ImageView) findViewById(R.id.iv13), (ImageView) findViewById(R.id.iv14)
        };

        playSeatIcons =  new ImageView[]{
                (ImageView) findViewById(R.id.Playiv1), (ImageView) findViewById(R.id.Playiv10), (ImageView) findViewById(R.id.Playiv15), (ImageView) findViewById(R.id.Playiv2), (ImageView) findViewById(R.id.Playiv6), (ImageView) findViewById(R.id.Playiv16),
                (ImageView) findViewById(R.id.Playiv3), (ImageView) findViewById(R.id.Playiv7), (ImageView) findViewById(R.id.Playiv17), (ImageView) findViewById(R.id.Playiv20), (ImageView) findViewById(R.id.Playiv25), (ImageView) findViewById(R.id.Playiv21),
                (ImageView) findViewById(R.id.Playiv4), (ImageView) findViewById(R.id.Playiv8), (ImageView) findViewById(R.id.Playiv18), (ImageView) findViewById(R.id.Playiv26), (ImageView) findViewById(R.id.Playiv22), (ImageView) findViewById(R.id.Playiv23), (ImageView) findViewById(R.id.Playiv19),
                (ImageView) findViewById(R.id.Playiv5), (ImageView) findViewById(R.id.Playiv9), (ImageView) findViewById(R.id.Playiv11), (ImageView) findViewById(R.id.Playiv24), (ImageView) findViewById(R.id.Playiv27),
                (ImageView) findViewById(R.id.Playiv28), (ImageView) findViewById(R.id.Playiv29), (ImageView) findViewById(R.id.Playiv30), (ImageView) findViewById(R.id.Playiv12), (ImageView) findViewById(R.id.Playiv13), (ImageView) findViewById(R.id.Playiv14)
        };
    }

    /**
     * Repeats setupRooms for the chosen mode: TEAM_MODE gets the disabled-look backgrounds, any
     * other mode the normal ones. It also gives the room panel a click listener and builds a fresh
     * adapter.
     */
    private void refreshRoomsForMode() {

        LinearLayout.LayoutParams llpgridViewRoom = (LinearLayout.LayoutParams) findViewById(R.id.gridview_rooms).getLayoutParams();
        llpgridViewRoom.topMargin = scaleHeight( 25);
        llpgridViewRoom.rightMargin = scaleWidth( 20);
        llpgridViewRoom.bottomMargin = scaleHeight( 25);

        findViewById(R.id.gridview_rooms).setRotationY(-10);
        ArrayList<RoomItem> rooms = new ArrayList<HomeScreen.RoomItem>();

        // Eight rooms again, with the background set picked by mode.
        for (int i = 0; i < 8; i++) {
            if(selectedMode == TEAM_MODE)
                rooms.add(new RoomItem(roomBackgroundsDisabled[i], roomBootLevels[i]));
            else rooms.add(new RoomItem(roomBackgrounds[i], roomBootLevels[i]));
        }

        SeekBar bootseek = (SeekBar) findViewById(R.id.bootseek);
        bootseek.setProgress(0);
        bootseek.clearAnimation();
        findViewById(R.id.llbottomroom).setRotationY(-20);
        findViewById(R.id.bootseek).setRotationY(-20);
        findViewById(R.id.tvbootvalue).setRotationY(-20);

        findViewById(R.id.llbtn).setRotationY(20);
        FrameLayout.LayoutParams flpRoom = (FrameLayout.LayoutParams) findViewById(R.id.btnRoom).getLayoutParams();
        flpRoom.width = scaleWidth( 254);
        flpRoom.height = flpRoom.width * 261 / 254;
        flpRoom.topMargin = flpRoom.width * 15 / 254;

        FrameLayout.LayoutParams llphomemain = (FrameLayout.LayoutParams) findViewById(R.id.homemain).getLayoutParams();
        llphomemain.width = llphomemain.height = scaleWidth( 50);
        llphomemain.leftMargin = llphomemain.topMargin = llphomemain.width * 5 / 50;

        FrameLayout.LayoutParams flproomsplay = (FrameLayout.LayoutParams) findViewById(R.id.btnselectroom).getLayoutParams();
        flproomsplay.width = flproomsplay.height = scaleWidth( 200);
        flproomsplay.leftMargin = flproomsplay.width * 20 / 200;

        FrameLayout.LayoutParams flpBootseekPlay = (FrameLayout.LayoutParams) findViewById(R.id.bootseek).getLayoutParams();
        flpBootseekPlay.width = scaleWidth( 200);
        flpBootseekPlay.height = flpBootseekPlay.width * 30 / 200;
        flpBootseekPlay.bottomMargin = flpBootseekPlay.width * 110 / 200;

        FrameLayout.LayoutParams flpbootseek = (FrameLayout.LayoutParams) findViewById(R.id.bootseekPlay).getLayoutParams();
        flpbootseek.width = scaleWidth( 200);
        flpbootseek.height = flpbootseek.width * 30 / 200;
        flpbootseek.bottomMargin = flpbootseek.width * 110 / 200;
        findViewById(R.id.bootseekPlay).setRotationY(-20);

        // Seat icons stacked in columns
        int iconwidth = scaleWidth( 37);
        int iconheight = iconwidth * 43 / 37;
        FrameLayout.LayoutParams flpiv1 = (FrameLayout.LayoutParams) findViewById(R.id.iv1).getLayoutParams();
        flpiv1.width = iconwidth;
        flpiv1.height = iconheight;
        flpiv1.rightMargin = iconwidth * 60 / 37;
        flpiv1.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv2 = (FrameLayout.LayoutParams) findViewById(R.id.iv2).getLayoutParams();
        flpiv2.width = iconwidth;
        flpiv2.height = iconheight;
        flpiv2.rightMargin = iconwidth * 60 / 37;
        flpiv2.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv3 = (FrameLayout.LayoutParams) findViewById(R.id.iv3).getLayoutParams();
        flpiv3.width = iconwidth;
        flpiv3.height = iconheight;
        flpiv3.rightMargin = iconwidth * 60 / 37;
        flpiv3.topMargin = iconwidth * -40 / 37;

        FrameLayout.LayoutParams flpiv4 = (FrameLayout.LayoutParams) findViewById(R.id.iv4).getLayoutParams();
        flpiv4.width = iconwidth;
        flpiv4.height = iconheight;
        flpiv4.rightMargin = iconwidth * 60 / 37;
        flpiv4.topMargin = iconwidth * -50 / 37;

        FrameLayout.LayoutParams flpiv5 = (FrameLayout.LayoutParams) findViewById(R.id.iv5).getLayoutParams();
        flpiv5.width = iconwidth;
        flpiv5.height = iconheight;
        flpiv5.rightMargin = iconwidth * 60 / 37;
        flpiv5.topMargin = iconwidth * -60 / 37;

        FrameLayout.LayoutParams flpiv6 = (FrameLayout.LayoutParams) findViewById(R.id.iv6).getLayoutParams();
        flpiv6.width = iconwidth;
        flpiv6.height = iconheight;
        flpiv6.rightMargin = iconwidth * 30 / 37;
        flpiv6.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv7 = (FrameLayout.LayoutParams) findViewById(R.id.iv7).getLayoutParams();
        flpiv7.width = iconwidth;
        flpiv7.height = iconheight;
        flpiv7.rightMargin = iconwidth * 30 / 37;
        flpiv7.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv8 = (FrameLayout.LayoutParams) findViewById(R.id.iv8).getLayoutParams();
        flpiv8.width = iconwidth;
        flpiv8.height = iconheight;
        flpiv8.rightMargin = iconwidth * 30 / 37;
        flpiv8.topMargin = iconwidth * -40 / 37;

        FrameLayout.LayoutParams flpiv9 = (FrameLayout.LayoutParams) findViewById(R.id.iv9).getLayoutParams();
        flpiv9.width = iconwidth;
        flpiv9.height = iconheight;
        flpiv9.rightMargin = iconwidth * 30 / 37;
        flpiv9.topMargin = iconwidth * -50 / 37;

        FrameLayout.LayoutParams flpiv10 = (FrameLayout.LayoutParams) findViewById(R.id.iv10).getLayoutParams();
        flpiv10.width = iconwidth;
        flpiv10.height = iconheight;

        FrameLayout.LayoutParams flpiv11 = (FrameLayout.LayoutParams) findViewById(R.id.iv11).getLayoutParams();
        flpiv11.width = iconwidth;
        flpiv11.height = iconheight;
        flpiv11.topMargin = iconwidth * -10 / 37;

        FrameLayout.LayoutParams flpiv12 = (FrameLayout.LayoutParams) findViewById(R.id.iv12).getLayoutParams();
        flpiv12.width = iconwidth;
        flpiv12.height = iconheight;
        flpiv12.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv13 = (FrameLayout.LayoutParams) findViewById(R.id.iv13).getLayoutParams();
        flpiv13.width = iconwidth;
        flpiv13.height = iconheight;
        flpiv13.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv14 = (FrameLayout.LayoutParams) findViewById(R.id.iv14).getLayoutParams();
        flpiv14.width = iconwidth;
        flpiv14.height = iconheight;
        flpiv14.topMargin = iconwidth * -40 / 37;

        FrameLayout.LayoutParams flpiv15 = (FrameLayout.LayoutParams) findViewById(R.id.iv15).getLayoutParams();
        flpiv15.width = iconwidth;
        flpiv15.height = iconheight;
        flpiv15.rightMargin = iconwidth * 80 / 37;

        FrameLayout.LayoutParams flpiv16 = (FrameLayout.LayoutParams) findViewById(R.id.iv16).getLayoutParams();
        flpiv16.width = iconwidth;
        flpiv16.height = iconheight;
        flpiv16.rightMargin = iconwidth * 80 / 37;
        flpiv16.topMargin = iconwidth * -10 / 37;

        FrameLayout.LayoutParams flpiv17 = (FrameLayout.LayoutParams) findViewById(R.id.iv17).getLayoutParams();
        flpiv17.width = iconwidth;
        flpiv17.height = iconheight;
        flpiv17.rightMargin = iconwidth * 80 / 37;
        flpiv17.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv18 = (FrameLayout.LayoutParams) findViewById(R.id.iv18).getLayoutParams();
        flpiv18.width = iconwidth;
        flpiv18.height = iconheight;
        flpiv18.rightMargin = iconwidth * 80 / 37;
        flpiv18.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv19 = (FrameLayout.LayoutParams) findViewById(R.id.iv19).getLayoutParams();
        flpiv19.width = iconwidth;
        flpiv19.height = iconheight;
        flpiv19.rightMargin = iconwidth * 80 / 37;
        flpiv19.topMargin = iconwidth * -40 / 37;

        FrameLayout.LayoutParams flpiv20 = (FrameLayout.LayoutParams) findViewById(R.id.iv20).getLayoutParams();
        flpiv20.width = iconwidth;
        flpiv20.height = iconheight;
        flpiv20.rightMargin = iconwidth * 50 / 37;
        flpiv20.topMargin = iconwidth * 10 / 37;

        FrameLayout.LayoutParams flpiv21 = (FrameLayout.LayoutParams) findViewById(R.id.iv21).getLayoutParams();
        flpiv21.width = iconwidth;
        flpiv21.height = iconheight;
        flpiv21.rightMargin = iconwidth * 50 / 37;

        FrameLayout.LayoutParams flpiv22 = (FrameLayout.LayoutParams) findViewById(R.id.iv22).getLayoutParams();
        flpiv22.width = iconwidth;
        flpiv22.height = iconheight;
        flpiv22.rightMargin = iconwidth * 50 / 37;
        flpiv22.topMargin = iconwidth * -10 / 37;

        FrameLayout.LayoutParams flpiv23 = (FrameLayout.LayoutParams) findViewById(R.id.iv23).getLayoutParams();
        flpiv23.width = iconwidth;
        flpiv23.height = iconheight;
        flpiv23.rightMargin = iconwidth * 50 / 37;
        flpiv23.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv24 = (FrameLayout.LayoutParams) findViewById(R.id.iv24).getLayoutParams();
        flpiv24.width = iconwidth;
        flpiv24.height = iconheight;
        flpiv24.rightMargin = iconwidth * 50 / 37;
        flpiv24.topMargin = iconwidth * -30 / 37;

        FrameLayout.LayoutParams flpiv25 = (FrameLayout.LayoutParams) findViewById(R.id.iv25).getLayoutParams();
        flpiv25.width = iconwidth;
        flpiv25.height = iconheight;
        flpiv25.rightMargin = iconwidth * 90 / 37;
        flpiv25.topMargin = iconwidth * 20 / 37;

        FrameLayout.LayoutParams flpiv26 = (FrameLayout.LayoutParams) findViewById(R.id.iv26).getLayoutParams();
        flpiv26.width = iconwidth;
        flpiv26.height = iconheight;
        flpiv26.rightMargin = iconwidth * 90 / 37;
        flpiv26.topMargin = iconwidth * 10 / 37;

        FrameLayout.LayoutParams flpiv27 = (FrameLayout.LayoutParams) findViewById(R.id.iv27).getLayoutParams();
        flpiv27.width = iconwidth;
        flpiv27.height = iconheight;
        flpiv27.rightMargin = iconwidth * 90 / 37;

        FrameLayout.LayoutParams flpiv28 = (FrameLayout.LayoutParams) findViewById(R.id.iv28).getLayoutParams();
        flpiv28.width = iconwidth;
        flpiv28.height = iconheight;
        flpiv28.rightMargin = iconwidth * 90 / 37;
        flpiv28.topMargin = iconwidth * -10 / 37;

        FrameLayout.LayoutParams flpiv29 = (FrameLayout.LayoutParams) findViewById(R.id.iv29).getLayoutParams();
        flpiv29.width = iconwidth;
        flpiv29.height = iconheight;
        flpiv29.rightMargin = iconwidth * 90 / 37;
        flpiv29.topMargin = iconwidth * -20 / 37;

        FrameLayout.LayoutParams flpiv30 = (FrameLayout.LayoutParams) findViewById(R.id.iv30).getLayoutParams();
        flpiv30.width = iconwidth;
        flpiv30.height = iconheight;
        flpiv30.rightMargin = iconwidth * 90 / 37;
        flpiv30.topMargin = iconwidth * -30 / 37;

        findViewById(R.id.frmTemprooms).setClickable(true);
        // Taps on the panel background go to onClick, which plays the click sound after the
        // debounce and matches no branch.
        findViewById(R.id.frmTemprooms).setOnClickListener(this);
        findViewById(R.id.frmTemprooms).setVisibility(View.GONE);

        // The seat arrays are rebuilt from the same ids before the loops below use them.
        findSeatIcons();

        FrameLayout.LayoutParams flpbootseek1 = (FrameLayout.LayoutParams) findViewById(R.id.llbottomroom).getLayoutParams();
        flpbootseek1.bottomMargin = scaleHeight( 20);

        flpbootseek1 = (FrameLayout.LayoutParams) findViewById(R.id.llbottomPlay).getLayoutParams();
        flpbootseek1.bottomMargin = scaleHeight( 20);

        LinearLayout.LayoutParams llplayroom = (LinearLayout.LayoutParams) findViewById(R.id.backroom).getLayoutParams();
        llplayroom.width = llplayroom.height = scaleWidth( 50);
        llplayroom.rightMargin = scaleWidth( 10);

        LinearLayout.LayoutParams llplayroomplay = (LinearLayout.LayoutParams) findViewById(R.id.backPlay).getLayoutParams();
        llplayroomplay.width = llplayroomplay.height = scaleWidth( 50);
        llplayroomplay.rightMargin = scaleWidth( 10);

        LinearLayout.LayoutParams llplaygame = (LinearLayout.LayoutParams) findViewById(R.id.playroom).getLayoutParams();
        llplaygame.width = scaleWidth( 125);
        llplaygame.height = llplaygame.width * 50 / 125;
        llplaygame.leftMargin = scaleWidth( 10);

        LinearLayout.LayoutParams llplaygameplay = (LinearLayout.LayoutParams) findViewById(R.id.Playgame).getLayoutParams();
        llplaygameplay.width = scaleWidth( 125);
        llplaygameplay.height = llplaygameplay.width * 50 / 125;
        llplaygameplay.leftMargin = scaleWidth( 10);

        for (int i = 0; i < roomSeatIcons.length; i++) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) roomSeatIcons[i].getLayoutParams();
            int x = scaleWidth( 50);
            flp.leftMargin = x;
            roomSeatIcons[i].setRotationY(-20);
            playSeatIcons[i].setLayoutParams(flp);
        }

        for (int i = 0; i < playSeatIcons.length; i++) {
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, scaleHeight(-400));
            animator3.setDuration(0);
            animator3.start();
        }

        RoomAdapter adapter = new RoomAdapter(rooms);
        ((GridView) findViewById(R.id.gridview_rooms)).setAdapter(adapter);
    }

    /**
     * Preloads screenshots off the main thread; any error is printed, and the result is always
     * null. Started when the permission result for code 1112 arrives.
     */
    class LoadTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                ScreenshotLoader.preloadScreenshots();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Shows the eight RoomItems as grid cells; tapping a cell opens the room panel for that
     * position.
     */
    private class RoomAdapter extends BaseAdapter {

        ArrayList<RoomItem> rooms;

        RoomAdapter(ArrayList<RoomItem> rooms) {
            this.rooms = rooms;
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int position) {
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            RoomViewHolder holder;

            // A cell is inflated and sized only when no recycled view is given; recycled cells
            // bring the holder stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_rooms, parent, false);
                holder = new RoomViewHolder();
                holder.background = (FrameLayout) convertView.findViewById(R.id.frmbkg);
                holder.roomButton = (Button) convertView.findViewById(R.id.btnRoom);
                holder.background.setVisibility(View.VISIBLE);
                holder.roomButton.setVisibility(View.VISIBLE);

                // Room buttons are 170 design units wide with a 170 by 187 ratio.
                FrameLayout.LayoutParams flproom = (FrameLayout.LayoutParams) holder.roomButton.getLayoutParams();
                flproom.width = scaleWidth( 170);
                flproom.height = flproom.width * 187 / 170;

                // The holder goes into the view's tag so recycled cells skip the lookups.
                convertView.setTag(holder);
            }
            else {
                holder = (RoomViewHolder) convertView.getTag();
            }

            // Background and click listener are set on each call, since a recycled cell can show a
            // different position.
            holder.roomButton.setBackgroundResource(rooms.get(position).getBackgroundRes());
            final RoomViewHolder finalHolder = holder;
            holder.roomButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                    // A room opens only when no other room panel is open or moving; roomAnimating
                    // is cleared in the back animation's end.
                    if (!roomAnimating) {
                        roomAnimating = true;
                        if(roomSelectIcon != null) roomSelectIcon.setVisibility(View.GONE);
                        selectedRoomIndex = position;
                        // While a saved game exists currentRoom is left as it is here; the room
                        // play button sets it either way.
                        if(!GamePreferences.hasSavedGame()) NumberAbbreviator.currentRoom = position;

                        // Room level for the chosen mode, two rooms per level
                        if (selectedMode == TEAM_MODE)  {
                            // Two rooms share each level: team levels 4, 5, 6 and 7, solo levels
                            // 15, 20, 25 and 30. Position 5, for example, gives team level 6 or
                            // solo level 25.
                            if (position == 0 || position == 1)
                                teamRoomLevel = 4;
                            else if (position == 2 || position == 3)
                                teamRoomLevel = 5;
                            else if (position == 4 || position == 5)
                                teamRoomLevel = 6;
                            else if (position == 6 || position == 7)
                                teamRoomLevel = 7;
                        }
                        else if (selectedMode == SOLO_MODE || selectedMode == -1) {
                            if (position == 0 || position == 1)
                                soloRoomLevel = 15;
                            else if (position == 2 || position == 3)
                                soloRoomLevel = 20;
                            else if (position == 4 || position == 5)
                                soloRoomLevel = 25;
                            else if (position == 6 || position == 7)
                                soloRoomLevel = 30;
                        }

                        // The room panel shows before the copy starts to fly.
                        findViewById(R.id.frmTemprooms).setVisibility(View.VISIBLE);

                        // The grid button's own LayoutParams object is reused for the flying copy,
                        // so the copy has the button's size, and clearing gravity changes that
                        // shared object too.
                        FrameLayout.LayoutParams flpTempRoom = (FrameLayout.LayoutParams) finalHolder.roomButton.getLayoutParams();
                        animatingRoomIcon = new ImageView(HomeScreen.this);
                        flpTempRoom.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
                        ((FrameLayout) findViewById(R.id.frmTemprooms)).addView(animatingRoomIcon, flpTempRoom);
                        int location[] = new int[2];
                        // The copy starts at the tapped button's window position.
                        v.getLocationInWindow(location);
                        animatingRoomIcon.setX(location[0]);
                        animatingRoomIcon.setY(location[1]);
                        animatingRoomIcon.setBackgroundResource(rooms.get(position).getBackgroundRes());
                        // Target x is a quarter of screenHeight minus half the button width: with
                        // screenHeight 1280 and width 340, 320 - 170 = 150. Target y is a quarter
                        // of screenWidth.
                        int tox = NumberAbbreviator.getInstance().screenHeight / 4 - flpTempRoom.width / 2;
                        int toy = NumberAbbreviator.getInstance().screenWidth / 4;
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(animatingRoomIcon, View.X, tox);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(animatingRoomIcon, View.Y, toy);

                        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(animatingRoomIcon, View.SCALE_X, 1.3f);
                        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(animatingRoomIcon, View.SCALE_Y, 1.3f);

                        ObjectAnimator animator3 = ObjectAnimator.ofFloat(animatingRoomIcon, View.ROTATION_Y, 15);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animator1, animator2, animatorScaleX, animatorScaleY, animator3);
                        // All five property animators run together in 100 ms.
                        animatorSet.setDuration(100);
                        animatorSet.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                ((ViewGroup) v.getParent()).setVisibility(View.INVISIBLE);
                                // The cell frame is hidden as the copy leaves it and kept so the
                                // back button can fly back to it and show it.
                                roomParentFrame = (FrameLayout) v.getParent();

                                animatingRoomIcon.setBackgroundResource(rooms.get(position).getBackgroundRes());

                                // The seek bar maximum is the room's boot count minus one: six
                                // boots give positions 0 to 5.
                                int maxValue = rooms.get(position).getBootValues().length - 1;
                                ((SeekBar) findViewById(R.id.bootseek)).setMax(maxValue);
                                ((SeekBar) findViewById(R.id.bootseek)).setProgress(0);

                                // The panel opens at the room's lowest boot.
                                selectedBoot = rooms.get(position).getBootValues()[0];
                                ((TextView) findViewById(R.id.tvbootvalue)).setText(NumberAbbreviator.formatCompact(selectedBoot));

                                // Only the first three seat icons are shown at the lowest boot
                                ObjectAnimator objectAnim1;
                                // Zero-duration animators place the icons at once, with no
                                // stagger.
                                for (int i = 0; i < roomSeatIcons.length; i++) {
                                    if (i <= 2)
                                        objectAnim1 = ObjectAnimator.ofFloat(roomSeatIcons[i], View.TRANSLATION_Y, 0);
                                    else
                                        objectAnim1 = ObjectAnimator.ofFloat(roomSeatIcons[i], View.TRANSLATION_Y, scaleHeight(-400));
                                    objectAnim1.setDuration(0);
                                    objectAnim1.start();
                                }

                                ((SeekBar) findViewById(R.id.bootseek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                        // The index is the last seat icon to show: 30 icons
                                        // divided by the room's boot count, times progress, plus
                                        // 3. With five boots, progress 2 gives 30 / 5 * 2 + 3 =
                                        // 15, so icons 0 to 15 drop in. The division is integer
                                        // and comes first, so a room with four boots moves 7 icons
                                        // per step. The top step shows them all.
                                        int index = (progress == rooms.get(position).getBootValues().length - 1) ?
                                                roomSeatIcons.length : roomSeatIcons.length / rooms.get(position).getBootValues().length * progress + 3;
                                        for (int i = 0; i < roomSeatIcons.length; i++) {
                                            ObjectAnimator rotateAnim;
                                            if (i <= index)
                                                rotateAnim = ObjectAnimator.ofFloat(roomSeatIcons[i], View.TRANSLATION_Y, 0);
                                            else
                                                rotateAnim = ObjectAnimator.ofFloat(roomSeatIcons[i], View.TRANSLATION_Y, scaleHeight(-400));
                                            // Each icon's animation is delayed 10 ms times its
                                            // index, so icons drop or lift one after another in
                                            // reveal order.
                                            rotateAnim.setStartDelay(i * 10);
                                            rotateAnim.start();
                                        }

                                        // progress indexes the room's boot row directly, kept in
                                        // range by the maximum set above.
                                        selectedBoot = rooms.get(position).getBootValues()[progress];
                                        ((TextView) findViewById(R.id.tvbootvalue)).setText(NumberAbbreviator.formatCompact(selectedBoot));

                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBarx) {

                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        });
                        animatorSet.start();

                        // Binds the panel's back and play buttons to this position on each room
                        // tap, replacing the previous listeners.
                        setRoomButtonListeners(position);

                    }
                }
            });
            return convertView;
        }

        /**
         * Sets the room panel's back and play handlers; both read fields set by the room tap, such
         * as roomParentFrame and selectedBoot.
         */
        private void setRoomButtonListeners(final int position) {
            findViewById(R.id.backroom).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The play button clicks back itself with playConfirmed true, which skips a
                    // second click sound.
                    if(!playConfirmed) SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

                    int location[] = new int[2];
                    // roomParentFrame was set when the open animation started; the copy flies back
                    // to its window position at scale 1.
                    roomParentFrame.getLocationInWindow(location);

                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(animatingRoomIcon, View.X, location[0]);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(animatingRoomIcon, View.Y, location[1]);

                    ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(animatingRoomIcon, View.SCALE_X, 1f);
                    ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(animatingRoomIcon, View.SCALE_Y, 1f);

                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(animatingRoomIcon, View.ROTATION_Y, -11);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animator1, animator2, animatorScaleX, animatorScaleY, animator3);
                    animatorSet.setDuration(100);
                    animatorSet.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                            // frmcoins is hidden while the copy flies back and shown again at the
                            // end.
                            findViewById(R.id.frmcoins).setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // At the end the room list icon shows again, the panel hides,
                            // roomAnimating is cleared so another room can open, and the copy is
                            // removed from the panel.
                            if(roomSelectIcon != null) roomSelectIcon.setVisibility(View.VISIBLE);
                            findViewById(R.id.frmTemprooms).setVisibility(View.GONE);

                            findViewById(R.id.frmcoins).setVisibility(View.VISIBLE);
                            roomAnimating = false;
                            if (animatingRoomIcon != null) {
                                animatingRoomIcon.setVisibility(View.GONE);
                                roomParentFrame.setVisibility(View.VISIBLE);

                                // A failed removal is printed and does not stop the handler.
                                try {

                                    ((FrameLayout) findViewById(R.id.frmTemprooms)).removeView(animatingRoomIcon);
                                } catch (Exception errped) {
                                    errped.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });
                    animatorSet.start();

                }
            });

            findViewById(R.id.playroom).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // playConfirmed marks the back clicks below as coming from play, not from the
                    // user.
                    playConfirmed = true;
                    isCustomGame = false;
                    NumberAbbreviator.currentRoom = selectedRoomIndex;

                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                    // Playing's static hand and score histories are cleared so the new game starts
                    // empty.
                    Playing.handHistory.clear();

                    // An unchosen mode, -1, starts a solo game; the room level is stored as the
                    // team level for TEAM_MODE and as the solo level otherwise.
                    if (selectedMode == -1)
                        GamePreferences.setGameMode(SOLO_MODE);
                    else
                        GamePreferences.setGameMode(selectedMode);
                    GamePreferences.setRoomActive(true);
                    if (selectedMode == TEAM_MODE) GamePreferences.setTeamRoomLevel(teamRoomLevel);
                    else GamePreferences.setSoloRoomLevel(soloRoomLevel);

                    Playing.scoreHistory.clear();
                    GamePreferences.setResumeAvailable(false);

                    // Coins below the room boot open the out-of-coins popup with code 10 and no
                    // game starts; coins equal to the boot are enough.
                    if (GamePreferences.getCoins() < selectedBoot) {
                        new AlertPopup(HomeScreen.this, DialogTitle.OUT_OF_COINS, "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
                    }
                    else {
                        GamePreferences.setResumeAvailable(false);
                        // Closes the room panel, then the room list, before the game screen opens.
                        findViewById(R.id.backroom).performClick();
                        findViewById(R.id.homemain).performClick();
                        playConfirmed = false;
                        // currentBoot carries the boot to Playing both as this static field and as
                        // the Boot extra.
                        NumberAbbreviator.currentBoot = selectedBoot;
                        // Playing starts 500 ms later, giving the closing animations time to run.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(HomeScreen.this, Playing.class);
                                // A long Boot extra with IsResume false marks a fresh game.
                                intent.putExtra("Boot", NumberAbbreviator.currentBoot);
                                intent.putExtra("IsResume", false);
                                startActivity(intent);
                                overridePendingTransition(R.anim.outfromleft, 0);
                            }
                        }, 500);
                    }

                }
            });
        }

        /**
         * Caches a cell's frame and button so recycled cells skip findViewById.
         */
        class RoomViewHolder {

            FrameLayout background;
            Button roomButton;
        }
    }

    /**
     * One room: a background drawable and its boot row. The array is held as given, not copied, so
     * it is the same array as the roomBootLevels row.
     */
    public class RoomItem {

        int backgroundRes;
        long[] bootValues;

        RoomItem(int backgroundRes, long[] bootValues) {
            this.backgroundRes = backgroundRes;
            this.bootValues = bootValues;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public long[] getBootValues() {
            return bootValues;
        }

    }

    // Handles requests sent to the home screen from other screens and dialogs
    private void initMessageHandler() {
        // handler is static and replaced by every onCreate, so messages reach the newest
        // HomeScreen. It is created on the main thread, so handleMessage runs there.
        handler = new Handler() {
            @SuppressLint("WrongViewCast")
            @Override
            public void handleMessage(Message msg) {

                // Codes handled: 8 coin market, 2 rewarded video, 3 offer wall, 7 leaderboard
                // score, 11 booted-out alert, 12, 15 and 16 coin animations, 24 sign-in, 25
                // sign-out, 26 onResume, 27 rules reset, 34952 daily checks and 32 rating prompt;
                // other codes do nothing.
                if (msg.what == 8) {

                    openActivity(CoinMarket.class);
                }
                else if (msg.what == 2) {

                    // The rewarded video needs a network; without one the connectivity alert
                    // shows.
                    if (GamePreferences.isNetworkAvailable(getApplicationContext())) {
                        showVideoAd();
                    }
                    else new AlertPopup(HomeScreen.this, DialogTitle.ALERT, getString(R.string._TextCrosscheckConnectivity), getString(R.string._TextOK), "", 1);
                }
                else if (msg.what == 3) {
                    // Code 3 opens the offer wall with no network test here; onClick tests before
                    // sending it.
                    IronSource.showOfferwall();
                }
                // Submit the score to the leaderboard
                else if (msg.what == 7) {
                    // A score is submitted only when signed in, otherwise the message does
                    // nothing; the value sent is the highest stored coin count.
                    if (gamesClient.isSignedIn()) {
                        LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(HomeScreen.this, gamesClient.getAccount());
                        String leaderboardId = getString(R.string.google_leaderboard_id);
                        GamePreferences.getInstance();
                        leaderboardsClient.submitScore(leaderboardId, GamePreferences.getHighestCoins());
                    }
                }
                else if (msg.what == 11) {
                    // Code 11 passes 11 on to the alert, which offers a coin purchase.
                    new AlertPopup(HomeScreen.this, DialogTitle.ALERT, "You are booted out of the table because of insufficient coins", "Cancel ", "Buy Coins", 11);
                }
                // Coins awarded events
                else if(msg.what == 12) {
                    try {
                        new JSONObject(msg.obj.toString()).getLong("coins");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The amount animated is the player level times 100: level 9 gives 900.
                    animateCoinGain((long) (GamePreferences.getPlayerLevel() * 100));
                }
                else if(msg.what == 15) {
                    // Code 15 animates a fixed 1000 coins.
                    animateCoinGain(1000);
                }
                else if(msg.what == 16) {
                    // coins stays 0 when msg.obj's text is not JSON or has no coins key, and the
                    // animation then shows +0.
                    long coins = 0;
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        coins = jo.getLong("coins");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    animateCoinGain(coins);
                }

                else if(msg.what == 24){
                    // The cloud sign-in runs only when online; otherwise the connectivity alert
                    // shows.
                    if(GamePreferences.isNetworkAvailable(HomeScreen.this)){
                        CloudSaveManager.getInstance().signIn(false);
                    }
                    else new AlertPopup(HomeScreen.this, DialogTitle.ALERT, getString(R.string._TextCrosscheckConnectivity), getString(R.string._TextOK), "", 1);
                }
                // Sign out; offline only the local state is cleared
                else if(msg.what == 25){
                    if(!GamePreferences.isNetworkAvailable(HomeScreen.this)) {
                        CloudSaveManager.getInstance().setAccount(null);
                        GamePreferences.setLoggedIn(false);
                        SaveManager.loadFromActivity(HomeScreen.this);
                        refreshUserInfo();
                        CloudSaveManager.getInstance().refreshUi();

                    }else {
                        CloudSaveManager.getInstance().signOut(new CloudSaveManager.SignOutCallback() {
                        });
                    }
                }
                else if (msg.what == 26)
                {
                    // Calls onResume directly to refresh the lobby as if returning to it.
                    onResume();
                }
                else if(msg.what == 27) {
                    // Code 27 opens the rules-reset confirmation.
                    showResetRulesDialog();
                }
                else if (msg.what == 34952) {
                    // Runs the same two calls that onCreate skips when a sign-in was requested.
                    checkDailyReset();
                    handleRatingPrompt();
                }
                else if(msg.what == 32) {
                    // Code 32 opens the rating prompt without ending the activity.
                    showRateDialog(HomeScreen.this, false);
                }

            }
        };
    }

    /**
     * Opens the rules-reset confirmation with code 27, the same number the handler uses for this
     * request.
     */
    private void showResetRulesDialog() {
        new AlertPopup(this, DialogTitle.ALERT, "All rules will be set to default", "CANCEL", "OK", 27);
    }

    // Renders a signed amount such as "+1.2K" from the digit images
    public Bitmap renderAmountBitmap(String amount) {
        // Returns null for an empty string; otherwise one glyph bitmap per character, laid left to
        // right with 3 pixels after each.
        Bitmap amountBitmap = null;
        ArrayList<Bitmap> amountBitmaps = new ArrayList<Bitmap>();
        // The first character picks the colour: '-' uses the red digit images, '+' or any other
        // character the green ones.
        int[] digitImageIds = PlayMinigames.greenDigitIds;
        if(!amount.equals("")) {
            char[] characters = amount.toCharArray();
            if (characters[0] == '-') {
                digitImageIds = PlayMinigames.redDigitIds;
            } else if (characters[0] == '+') {
                digitImageIds = PlayMinigames.greenDigitIds;
            }
            for (char c : characters) {
                // Every character must appear in PlayMinigames.glyphChars. An unmatched one leaves
                // j at -1, and digitImageIds[-1] then throws outside the try below.
                int j = -1;
                // Linear search of glyphChars; the match's index picks the image from the chosen
                // digit table.
                for (int i = 0; i < PlayMinigames.glyphChars.length; i++) {
                    if (c == PlayMinigames.glyphChars[i]) {
                        j = i;
                        break;
                    }
                }
                // Each glyph is decoded and fitted into a 20 by 23 box by scaleBitmap.
                amountBitmaps.add(scaleBitmap(BitmapFactory.decodeResource(getResources(), digitImageIds[j]), 20,23));
            }

            // Total width adds 3 per glyph, trailing gap included: five glyphs 20 wide give 5 * 23
            // = 115. Height takes the last glyph's height.
            int totalWidth = 0;
            int totalHeight = 0;
            for (int i = 0; i < amountBitmaps.size(); i++) {
                totalWidth += 3 + amountBitmaps.get(i).getWidth();
                totalHeight = amountBitmaps.get(i).getHeight();
            }

            try {
                // A failure creating or drawing the bitmap is printed, and the method then returns
                // the bitmap as far as it was drawn, or null.
                amountBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(amountBitmap);
                int x = 0;
                for (int i = 0; i < amountBitmaps.size(); i++) {
                    canvas.drawBitmap(amountBitmaps.get(i), x, 0, null);
                    x += 3 + amountBitmaps.get(i).getWidth();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return amountBitmap;
    }

    // Scales a bitmap into the given box keeping its aspect ratio
    public Bitmap scaleBitmap(Bitmap bm, int width, int height) {

        // Fits a bitmap by its longer side: a landscape source gets the given width, a portrait
        // source the given height, and a square source is stretched to exactly width by height.
        int widthOrg = bm.getWidth();
        int heightOrg = bm.getHeight();
        Log.v("Pictures", "Width and height are " + widthOrg + "--" + heightOrg);

        // 40 by 60 into 20 by 23: ratio 60 / 23 ≈ 2.61, width (int)(40 / 2.61) = 15, so 15 by 23.
        // 60 by 40: ratio 3, height (int)(40 / 3) = 13, so 20 by 13.
        if (widthOrg > heightOrg) {
            float ratio = (float) widthOrg / width;
            height = (int) (heightOrg / ratio);

        } else if (heightOrg > widthOrg) {
            float ratio = (float) heightOrg / height;
            width = (int) (widthOrg / ratio);
        }
        Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);

        // Filtering is on for the scaled copy, which replaces bm as the result.
        bm = Bitmap.createScaledBitmap(bm, width, height, true);
        return bm;
    }

    // Floats the won or lost amount to the coin counter, then stores the new balance
    private void animateCoinGain(final long coins) {
        // Animates a signed amount toward the coin counter and adds it to the stored balance when
        // the animation ends.
        int[] coinsLocation = new int[2];

        findViewById(R.id.tvUserCoin).getLocationInWindow(coinsLocation);
        int x = coinsLocation[0];
        int y = coinsLocation[1];

        ImageView iv = new ImageView(this);
        // Sign plus absolute value: -2500 becomes "-" followed by the compact form of 2500.
        final String addcoins = ""+((coins < 0 ) ? "-":"+") +NumberAbbreviator.formatCompact(coins < 0 ? -coins : coins);
        iv.setImageBitmap(renderAmountBitmap(addcoins));

        FrameLayout.LayoutParams tempCoinFrameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout)findViewById(R.id.frm_parentHome)).addView(iv, tempCoinFrameParams);

        final ImageView coinView = iv;
        iv.setX(x);
        // Starts scaleWidth(40) pixels below the counter's window position.
        iv.setY(scaleWidth( 40) + y);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, y);
        // Alpha goes from 1 to 1, so the image stays fully visible for the whole run.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv, View.ALPHA, 1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2);
        // Duration scales with the stored animation speed: 0.5 gives 1000 ms.
        animatorSet.setDuration((long) (GamePreferences.getAnimationSpeed() * 2000.0F));
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                coinView.setVisibility(View.GONE);
                // The balance is saved here, at the end of the animation; a negative amount lowers
                // it.
                GamePreferences.saveCoins(GamePreferences.getCoins() + coins);
                final ViewGroup parent = ((ViewGroup) coinView.getParent());
                ((TextView)findViewById(R.id.tvUserCoin)).setText(NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
                try {
                        // The hidden view is removed from its parent one second later.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                parent.removeView(coinView);
                            }
                        }, 1000);
                } catch (Exception exx) {
                    exx.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();
    }

    // Daily reminder notifications
    private void scheduleNotifications() {
        // Two daily repeating alarms both broadcast to GameNotification; request codes 0 and 1
        // keep them as separate PendingIntents.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, GameNotification.class), 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar dailyAlarm = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        // HOUR 9 with AM_PM set to PM gives 21:00 today; the second alarm's HOUR 4 with PM gives
        // 16:00.
        dailyAlarm.set(Calendar.HOUR, 9);
        dailyAlarm.set(Calendar.MINUTE, 0);
        dailyAlarm.set(Calendar.SECOND, 0);
        dailyAlarm.set(Calendar.AM_PM, Calendar.PM);

        long alarmTime = dailyAlarm.getTimeInMillis();

        // If today's time has passed, start tomorrow
        long currentTime = currentCal.getTimeInMillis();
        // A time not yet passed starts today, otherwise tomorrow: at 22:00 the first alarm starts
        // tomorrow at 21:00.
        if (alarmTime >= currentTime) {
            // One day in milliseconds, 86,400,000. RTC alarms do not wake the device; one due
            // while it sleeps goes off at the next wake.
            long interval = 60*60*24*1000;

            if (am != null)
                am.setRepeating(AlarmManager.RTC, alarmTime, interval, contentIntent);
        }
        else {
            // Adding one day keeps the time of day already set.
            dailyAlarm.add(Calendar.DAY_OF_MONTH, 1);
            alarmTime = dailyAlarm.getTimeInMillis();

            long interval = 60*60*24*1000;
            if (am != null)
                am.setRepeating(AlarmManager.RTC, alarmTime, interval, contentIntent);

        }

        // Its own request code, so this alarm does not replace the first one
        contentIntent = PendingIntent.getBroadcast(this, 1,
                new Intent(this, GameNotification.class), 0);
        am = (AlarmManager) getSystemService(ALARM_SERVICE);

        dailyAlarm = Calendar.getInstance();
        currentCal = Calendar.getInstance();
        // Same steps for the 16:00 alarm.
        dailyAlarm.set(Calendar.HOUR, 4);
        dailyAlarm.set(Calendar.MINUTE, 0);
        dailyAlarm.set(Calendar.SECOND, 0);
        dailyAlarm.set(Calendar.AM_PM, Calendar.PM);

        alarmTime = dailyAlarm.getTimeInMillis();

        // If today's time has passed, start tomorrow
        currentTime = currentCal.getTimeInMillis();
        if (alarmTime >= currentTime) {
            long interval = 60*60*24*1000;

            if (am != null)
                am.setRepeating(AlarmManager.RTC, alarmTime, interval, contentIntent);
        }
        else {
            dailyAlarm.add(Calendar.DAY_OF_MONTH, 1);
            alarmTime = dailyAlarm.getTimeInMillis();

            long interval = 60*60*24*1000;

            if (am != null)
                am.setRepeating(AlarmManager.RTC, alarmTime, interval, contentIntent);

        }
    }

    // Scales a size designed for a 640 wide layout
    private int scaleWidth(int width) {
        // Integer result of screenHeight times the design size over 640, multiplied first to keep
        // precision: screenHeight 1280 turns 50 into 100.
        return NumberAbbreviator.screenHeight * width / 640;
    }

    // Scales a size designed for a 360 high layout
    private int scaleHeight(int height) {
        // Same for heights over a 360 design: screenWidth 720 turns 25 into 50.
        return NumberAbbreviator.screenWidth * height / 360;
    }

    /**
     * Dispatches lobby buttons by comparing v with each view found by id.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void onClick(final View v) {
        // The debounce comes first, so a dropped tap plays no sound.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

        if (v == findViewById(R.id.roundspinner)) {
            Intent intent = new Intent(HomeScreen.this, MySpinnerClass.class);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
        else if (v == findViewById(R.id.frmChipsStore)) {
            // The chips frame opens the coin market, the same screen as handler code 8.
            openActivity(CoinMarket.class);
        }
        else if (v == findViewById(R.id.ivuserProfile) || v == findViewById(R.id.tvUsername)) {
            startActivity(new Intent(getApplicationContext(), UserProfile.class));
            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
        }
        else if (v == findViewById(R.id.btnSettings)) {
            startActivity(new Intent(this, HomeScreenSetting.class));
            overridePendingTransition(R.anim.outfromright, 0);
        }
        else if (v == findViewById(R.id.btninvitefriend)) {
            new SharePopup(getApplicationContext(), this, getString(R.string._TextInviteFriends));
        }
        else if (v == findViewById(R.id.btnFreeCoins)) {
            if (GamePreferences.isNetworkAvailable(this))
                showVideoAd();
            else
                new AlertPopup(this, DialogTitle.ALERT, getString(R.string._TextCrosscheckConnectivity), getString(R.string._TextOK), "", 1);
        }
        else if (v == findViewById(R.id.btnRateUs)) {
            showRateDialog(this, false);
        }
        else if (v == findViewById(R.id.btnDailyQuests)) {
            Intent game = new Intent(HomeScreen.this, AchivementClass.class);
            game.putExtra("isAchievements", false);
            startActivity(game);
            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
        }
        else if (v == findViewById(R.id.btnsOffer)) {
            // An open offer handler is disconnected before the new popup creates its replacement.
            if (offerHandler != null)
                offerHandler.disconnect();
            // The new handler is kept for onActivityResult and onDestroy.
            offerHandler = new SpecialOfferPopup().show(this);
        }
        else if (v == findViewById(R.id.btnofferWall)) {
            if (GamePreferences.isNetworkAvailable(this)) {
                // The offer wall goes through handler with what = 3.
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
            else {
                new AlertPopup(this, DialogTitle.ALERT, getString(R.string._TextCrosscheckConnectivity), getString(R.string._TextOK), "", 1);
            }

        }
        else if (v == findViewById(R.id.btnAchievements)) {
            Intent game = new Intent(HomeScreen.this, AchivementClass.class);
            game.putExtra("isAchievements", true);
            startActivity(game);
            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
        }
        else if (v == findViewById(R.id.btnShareGame)) {
            // Shares the store link as plain text through ACTION_SEND, with no chooser.
            String text = "Download Most Amazing Bid Whist Game to Improve Your Judgement Skills :  " +
 "http://play.google.com/store/apps/details?id="
                    + getPackageName();

            Intent sharingIntent = new Intent();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, " BID WHIST");
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        }
        else if (v == findViewById(R.id.frmdimonds)) {
            openActivity(DimondMarket.class);
        }
        else if (v == findViewById(R.id.btnMoreGames)) {
            if(!GamePreferences.isNetworkAvailable(this)){
                new AlertPopup(this, DialogTitle.ALERT, getString(R.string._TextCrosscheckConnectivity), getString(R.string._TextOK), "", 1);
            }
            else {
                new MoreGamesAd(this, true);
            }
        }
        else if (v == findViewById(R.id.btn_minigames)) {
            openActivity(Minigames.class);
        }
        else if (v == findViewById(R.id.btnLeaderboard)) {
            try {
                if (GamePreferences.isNetworkAvailable(this)) {
                    // When signed in the leaderboard opens, otherwise a sign-in starts; no
                    // network, or any exception, shows the connectivity alert.
                    if (gamesClient.isSignedIn()) {

                        gamesClient.showLeaderboard(gamesClient.getAccount());
                    }
                    else {
                        try {
                            gamesClient.signIn(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    new AlertPopup(currentInstance, DialogTitle.ALERT,
                            currentInstance.getString(R.string._TextCrosscheckConnectivity),
                            currentInstance.getString(R.string._TextOK), "", 1);
                }
            }catch (Exception e){
                e.printStackTrace();
                new AlertPopup(currentInstance, DialogTitle.ALERT,
                        currentInstance.getString(R.string._TextCrosscheckConnectivity),
                        currentInstance.getString(R.string._TextOK), "", 1);
            }

        }
        else if (v == findViewById(R.id.btnPlay)) {
            // Each entry button records which one was pressed, so the resume dialog's new game
            // button can reopen the same panel.
            playSelected = true;
            customRoomSelected = false;
            roomSelectSelected = false;
            customRoomMode = false;
            playMode = true;

          // With a saved game the resume dialog decides; otherwise the team quick play panel opens
          // at once.
          if(GamePreferences.hasSavedGame()) {
                showResumeDialog(v);
            }
            else{
              animatePlayButton();
            }
        } else if (v == findViewById(R.id.ffCustomRoom)) {
            // Room list entry: same flag pattern, with the resume dialog first when a saved game
            // exists.
            customRoomSelected = true;
            roomSelectSelected = false;
            playSelected = false;
            playMode = false;
            customRoomMode = true;

            if (GamePreferences.hasSavedGame())
                showResumeDialog(v);
            else
                animateCustomRoomButton();

        } else if (v == findViewById(R.id.btnroomselectoin)) {
            // Solo quick play entry, with the same resume check.
            roomSelectSelected = true;
            playSelected = false;
            customRoomSelected = false;
            customRoomMode = false;
            playMode = false;
            if (GamePreferences.hasSavedGame())
                showResumeDialog(v);
            else
                animateRoomSelectButton();

        } else if (v == findViewById(R.id.btnshop)) {
            openActivity(GiftStore.class);
        }

    }

    // Team quick play: moves the button aside and shows the boot seek bar
    private void animatePlayButton() {
        // btnPlay's own LayoutParams object sizes the flying copies here and in the back handler;
        // clearing gravity changes that shared object.
        final FrameLayout.LayoutParams flpTempPlay = (FrameLayout.LayoutParams) findViewById(R.id.btnPlay).getLayoutParams();
        findViewById(R.id.frmTempPlay).setVisibility(View.VISIBLE);
        // The overlay frame takes the taps that land on it; they reach onClick, which matches no
        // branch for it.
        findViewById(R.id.frmTempPlay).setOnClickListener(this);

        // playIcon is replaced on each open; the back handler removes the current one.
        playIcon = new ImageView(HomeScreen.this);
        flpTempPlay.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        ((FrameLayout) findViewById(R.id.frmTempPlay)).addView(playIcon, flpTempPlay);
        int location[] = new int[2];
        findViewById(R.id.btnPlay).getLocationInWindow(location);
        playIcon.setX(location[0]);
        playIcon.setY(location[1]);
        playIcon.setImageResource(R.drawable.btn_team);
        // The copy flies to x scaleWidth(50) and y half of screenWidth minus scaleWidth(100) in
        // 200 ms, growing 20 percent and tilting 20 degrees.
        int tox = scaleWidth( 50);
        int toy = NumberAbbreviator.screenWidth / 2 - scaleWidth( 100);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(playIcon, View.X, tox);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(playIcon, View.Y, toy);

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(playIcon, View.SCALE_X, 1.2f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(playIcon, View.SCALE_Y, 1.2f);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(playIcon, View.ROTATION_Y, 20);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3, animatorScaleX, animatorScaleY);
        animatorSet.setDuration(200);
        animatorSet.start();

        playIcon.setClickable(false);
        // The real button hides while the panel is open and shows again at the end of the back
        // animation.
        findViewById(R.id.btnPlay).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.tvbootvaluePlay)).setText(NumberAbbreviator.formatCompact(bootValues[0]));

        ((SeekBar) findViewById(R.id.bootseekPlay)).setMax(bootValues.length - 1);
        ((SeekBar) findViewById(R.id.bootseekPlay)).setProgress(0);

        // The panel opens at the lowest boot with the first three seat icons shown at once.
        ObjectAnimator objectAnim;
        for (int i = 0; i < playSeatIcons.length; i++) {
            if (i <= 2)
                objectAnim = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, 0);
            else
                objectAnim = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, scaleHeight(-400));
            objectAnim.setStartDelay(0);
            objectAnim.start();
        }

        // currentBoot starts at the lowest boot, 100, before any seek bar move.
        NumberAbbreviator.currentBoot = bootValues[0];

        // lastIndex is 34 for the 35 boots. Below the top step the last shown icon is (34 / 30) *
        // progress + 2; integer division gives 1, so it is progress + 2: progress 10 shows icons 0
        // to 12, and progress 27 gives 29, which already shows all 30.
        final int lastIndex = bootValues.length - 1;
        ((SeekBar) findViewById(R.id.bootseekPlay)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // More seat icons drop in as the boot grows
                int index = (progress == lastIndex) ? playSeatIcons.length : (lastIndex / playSeatIcons.length) * progress + 2;
                // Icons up to index drop to their place and the rest lift by the scaled 400; an
                // index above 29 shows every icon.
                for (int i = 0; i < playSeatIcons.length; i++) {
                    ObjectAnimator rotateAnim;
                    if (i <= index)
                        rotateAnim = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, 0);
                    else
                        rotateAnim = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, scaleHeight(-400));
                    // Icons start 5 ms apart by index.
                    rotateAnim.setStartDelay(i * 5);
                    rotateAnim.start();
                }

                // currentBoot follows the seek bar directly and is read later by the play button.
                NumberAbbreviator.currentBoot = bootValues[progress];
                ((TextView) findViewById(R.id.tvbootvaluePlay)).setText(NumberAbbreviator.formatCompact(bootValues[progress]));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Back flies a new copy from the panel to btnPlay's window position in 200 ms, removes
        // playIcon at the start and shows btnPlay at the end.
        findViewById(R.id.backPlay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click sound is skipped when Playgame triggered this click.
                if(!playConfirmed) SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                playConfirmed = false;
                // A new copy on each back tap, added to frm_parentHome because the overlay frame
                // is hidden as the animation starts.
                final ImageView aniImageView = new ImageView(HomeScreen.this);
                flpTempPlay.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
                ((FrameLayout) findViewById(R.id.frm_parentHome)).addView(aniImageView, flpTempPlay);
                int location[] = new int[2];
                findViewById(R.id.btnPlay).getLocationInWindow(location);
                aniImageView.setX(scaleWidth( 20));
                // The copy starts at x scaleWidth(20) and y half of screenWidth minus
                // scaleWidth(80), tilted 15 degrees.
                aniImageView.setY(NumberAbbreviator.screenWidth / 2 - scaleWidth( 80));
                aniImageView.setRotationY(15);
                aniImageView.setImageResource(R.drawable.btn_team);
                findViewById(R.id.btnPlay).getLocationInWindow(location);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(aniImageView, View.X, location[0]);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(aniImageView, View.Y, location[1]);

                ObjectAnimator animator3 = ObjectAnimator.ofFloat(aniImageView, View.ROTATION_Y, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator1, animator2, animator3);
                animatorSet.setDuration(200);
                animatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // At the start the overlay hides and playIcon is removed, so only the
                        // returning copy is visible.
                        findViewById(R.id.frmTempPlay).setVisibility(View.GONE);
                        if (playIcon != null) {
                            playIcon.setVisibility(View.GONE);
                            ((FrameLayout) findViewById(R.id.frmTempPlay)).removeView(playIcon);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end the real button shows again and the copy is removed.
                        findViewById(R.id.btnPlay).setVisibility(View.VISIBLE);
                        aniImageView.setVisibility(View.GONE);
                       ((FrameLayout) findViewById(R.id.frm_parentHome)).removeView(aniImageView);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        });
        // Playgame's listener is replaced each time a quick play panel opens, so it carries the
        // mode of the panel opened last.
        findViewById(R.id.Playgame).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Quick play stores TEAM_MODE and clears the resume flag before the coin check.
                playConfirmed = true;
                isCustomGame = false;
                GamePreferences.setGameMode(TEAM_MODE);
                // quick play plays to the end points of the settings, not a room's level
                GamePreferences.setTeamRoomLevel(0);
                GamePreferences.setResumeAvailable(false);

                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

                Playing.scoreHistory.clear();
                Playing.handHistory.clear();

                // Coins below the boot open the out-of-coins popup with code 10; coins equal to
                // the boot are enough.
                if (GamePreferences.getCoins() < NumberAbbreviator.currentBoot) {

                    new AlertPopup(HomeScreen.this, DialogTitle.OUT_OF_COINS, "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
                }
                else {
                    // Closes the panel first; Playing starts one second later.
                    findViewById(R.id.backPlay).performClick();
                    GamePreferences.setResumeAvailable(false);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(HomeScreen.this, Playing.class);
                            intent.putExtra("Boot", NumberAbbreviator.currentBoot);
                            intent.putExtra("IsResume", false);
                            startActivity(intent);

                            overridePendingTransition(R.anim.outfromleft, 0);
                        }
                    }, 1000);
                }
            }
        });

    }

    // Solo quick play: moves the button aside and shows the boot seek bar
    private void animateRoomSelectButton() {
        // Same panel as animatePlayButton, started from btnroomselectoin with the solo image, an x
        // target of scaleWidth(40), a y offset of scaleWidth(80) and a 10-degree tilt; its
        // Playgame stores SOLO_MODE.
        final FrameLayout.LayoutParams flpTempPlay = (FrameLayout.LayoutParams) findViewById(R.id.btnroomselectoin)
                .getLayoutParams();
        findViewById(R.id.frmTempPlay).setVisibility(View.VISIBLE);
        findViewById(R.id.frmTempPlay).setOnClickListener(this);

        playIcon = new ImageView(HomeScreen.this);
        flpTempPlay.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        ((FrameLayout) findViewById(R.id.frmTempPlay)).addView(playIcon, flpTempPlay);
        int location[] = new int[2];
        findViewById(R.id.btnroomselectoin).getLocationInWindow(location);
        playIcon.setX(location[0]);
        playIcon.setY(location[1]);
        playIcon.setImageResource(R.drawable.btn_solo);
        int tox = scaleWidth( 40);
        int toy = NumberAbbreviator.screenWidth / 2 - scaleWidth( 80);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(playIcon, View.X, tox);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(playIcon, View.Y, toy);

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(playIcon, View.SCALE_X, 1.2f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(playIcon, View.SCALE_Y, 1.2f);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(playIcon, View.ROTATION_Y, 10);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3, animatorScaleX, animatorScaleY);
        animatorSet.setDuration(200);
        animatorSet.start();

        playIcon.setClickable(false);
        findViewById(R.id.btnroomselectoin).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.tvbootvaluePlay)).setText(NumberAbbreviator.formatCompact(bootValues[0]));

        ((SeekBar) findViewById(R.id.bootseekPlay)).setMax(bootValues.length - 1);
        ((SeekBar) findViewById(R.id.bootseekPlay)).setProgress(0);

        ObjectAnimator objectAnim;
        for (int i = 0; i < playSeatIcons.length; i++) {
            if (i <= 2)
                objectAnim = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, 0);
            else
                objectAnim = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, scaleHeight(-400));
            objectAnim.setStartDelay(0);
            objectAnim.start();
        }

        NumberAbbreviator.currentBoot = bootValues[0];

        final int lastIndex = bootValues.length - 1;
        ((SeekBar) findViewById(R.id.bootseekPlay)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same step as the team panel: with 35 boots it reduces to progress + 2.
                int index = (progress == lastIndex) ? playSeatIcons.length : (lastIndex / playSeatIcons.length) * progress + 2;
                for (int i = 0; i < playSeatIcons.length; i++) {
                    ObjectAnimator rotateAnim;
                    if (i <= index)
                        rotateAnim = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, 0);
                    else
                        rotateAnim = ObjectAnimator.ofFloat(playSeatIcons[i], View.TRANSLATION_Y, scaleHeight(-400));
                    rotateAnim.setStartDelay(i * 5);
                    rotateAnim.start();
                }

                NumberAbbreviator.currentBoot = bootValues[progress];
                ((TextView) findViewById(R.id.tvbootvaluePlay)).setText(NumberAbbreviator.formatCompact(bootValues[progress]));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Back flies the solo copy to btnroomselectoin's window position, returning its scale to 1
        // and its tilt to 0.
        findViewById(R.id.backPlay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!playConfirmed) SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

                playConfirmed = false;
                final ImageView aniImageView = new ImageView(HomeScreen.this);
                flpTempPlay.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
                ((FrameLayout) findViewById(R.id.frm_parentHome)).addView(aniImageView, flpTempPlay);
                int location[] = new int[2];
                findViewById(R.id.btnroomselectoin).getLocationInWindow(location);
                aniImageView.setX(scaleWidth( 40));
                aniImageView.setY(NumberAbbreviator.screenWidth / 2 - scaleWidth( 80));
                aniImageView.setRotationY(10);
                aniImageView.setImageResource(R.drawable.btn_solo);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(aniImageView, View.X, location[0]);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(aniImageView, View.Y, location[1]);

                ObjectAnimator animator3 = ObjectAnimator.ofFloat(aniImageView, View.ROTATION_Y, 0);
                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(aniImageView, View.SCALE_X, 1f);
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(aniImageView, View.SCALE_Y, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator1, animator2, animator3, animatorScaleX, animatorScaleY);
                animatorSet.setDuration(200);
                animatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        findViewById(R.id.frmTempPlay).setVisibility(View.GONE);
                        if (playIcon != null) {
                            playIcon.setVisibility(View.GONE);
                            ((FrameLayout) findViewById(R.id.frmTempPlay)).removeView(playIcon);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        findViewById(R.id.btnroomselectoin).setVisibility(View.VISIBLE);
                        aniImageView.setVisibility(View.GONE);
                        ((FrameLayout) findViewById(R.id.frm_parentHome)).removeView(aniImageView);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        });
        findViewById(R.id.Playgame).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playConfirmed = true;
                isCustomGame = false;
                // Solo quick play stores SOLO_MODE and solo room level 0; the team level is left
                // as it was.
                GamePreferences.setGameMode(SOLO_MODE);
                // quick play plays to the end points of the settings, not a room's level
                GamePreferences.setSoloRoomLevel(0);
                GamePreferences.setResumeAvailable(false);

                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

                Playing.scoreHistory.clear();
                Playing.handHistory.clear();

                if (GamePreferences.getCoins() < NumberAbbreviator.currentBoot) {

                    new AlertPopup(HomeScreen.this, DialogTitle.OUT_OF_COINS, "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
                }
                else {

                    findViewById(R.id.backPlay).performClick();
                    GamePreferences.setResumeAvailable(false);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            Intent intent = new Intent(HomeScreen.this, Playing.class);
                            intent.putExtra("Boot", NumberAbbreviator.currentBoot);
                            intent.putExtra("IsResume", false);
                            startActivity(intent);

                            overridePendingTransition(R.anim.outfromleft, 0);
                        }
                    }, 1000);
                }
            }
        });

    }

    // Opens the room list
    private void animateCustomRoomButton() {
        // btnPlay's LayoutParams object, not ffCustomRoom's, sizes this copy; scaleMainViews gives
        // both buttons the same 160-unit square.
        final FrameLayout.LayoutParams flpTempPlay = (FrameLayout.LayoutParams) findViewById(R.id.btnPlay)
                .getLayoutParams();
        // The room list panel opens; taps on its background reach onClick.
        findViewById(R.id.frmRoomsMain).setVisibility(View.VISIBLE);
        findViewById(R.id.frmRoomsMain).setOnClickListener(this);

        // roomSelectIcon is replaced on each open; the room panel's back animation shows it and
        // the list's close removes it.
        roomSelectIcon = new ImageView(HomeScreen.this);
        flpTempPlay.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        ((FrameLayout) findViewById(R.id.frmRoomsMain)).addView(roomSelectIcon, flpTempPlay);
        int location[] = new int[2];
        findViewById(R.id.ffCustomRoom).getLocationInWindow(location);
        roomSelectIcon.setX(location[0]);
        roomSelectIcon.setY(location[1]);
        roomSelectIcon.setImageResource(R.drawable.btn_selectroom);

        int tox = scaleWidth( 40);
        int toy = NumberAbbreviator.screenWidth / 2 - scaleWidth( 80);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(roomSelectIcon, View.X, tox);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(roomSelectIcon, View.Y, toy);

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(roomSelectIcon, View.SCALE_X, 1.2f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(roomSelectIcon, View.SCALE_Y, 1.2f);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(roomSelectIcon, View.ROTATION_Y, 10);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3, animatorScaleX, animatorScaleY);
        animatorSet.setDuration(200);
        animatorSet.start();

        // The grid scrolls back to the first room each time the list opens.
        findViewById(R.id.ffCustomRoom).setVisibility(View.INVISIBLE);
        ((GridView) findViewById(R.id.gridview_rooms)).setSelection(0);

        // homemain closes the list by flying a copy back to ffCustomRoom; the room play button
        // also clicks it to leave the list before a game.
        findViewById(R.id.homemain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound is skipped when the room play button is the one clicking
                // homemain.
                if(!playConfirmed) SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

                final ImageView aniImageView = new ImageView(HomeScreen.this);
                flpTempPlay.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
                ((FrameLayout) findViewById(R.id.frm_parentHome)).addView(aniImageView, flpTempPlay);
                int location[] = new int[2];
                findViewById(R.id.ffCustomRoom).getLocationInWindow(location);
                aniImageView.setX(scaleWidth( 40));
                aniImageView.setY(NumberAbbreviator.screenWidth / 2 - scaleWidth( 80));
                aniImageView.setRotationY(10);
                aniImageView.setImageResource(R.drawable.btn_selectroom);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(aniImageView, View.X, location[0]);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(aniImageView, View.Y, location[1]);

                ObjectAnimator animator3 = ObjectAnimator.ofFloat(aniImageView, View.ROTATION_Y, 0);
                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(aniImageView, View.SCALE_X, 1f);
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(aniImageView, View.SCALE_Y, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator1, animator2, animator3, animatorScaleX, animatorScaleY);
                animatorSet.setDuration(200);
                animatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The list frame hides and roomSelectIcon is removed as the copy starts
                        // back.
                        findViewById(R.id.frmRoomsMain).setVisibility(View.GONE);
                        if (roomSelectIcon != null) {
                            roomSelectIcon.setVisibility(View.GONE);
                            ((FrameLayout) findViewById(R.id.frmRoomsMain)).removeView(roomSelectIcon);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // ffCustomRoom shows again and the copy is removed.
                        findViewById(R.id.ffCustomRoom).setVisibility(View.VISIBLE);
                        aniImageView.setVisibility(View.GONE);
                        ((FrameLayout) findViewById(R.id.frm_parentHome)).removeView(aniImageView);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        });
    }

    // Asks whether to resume the saved game or start a new one
    @SuppressLint("WrongViewCast")
    private void showResumeDialog(View v) {
        // Builds a transparent, untitled, cancelable dialog scaled to the design.
        final Dialog alertPopup = new Dialog(this, R.style.Theme_Transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertPopup.setContentView(R.layout.layout_alertpopupnew);
        alertPopup.setCancelable(true);
        alertPopup.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        FrameLayout.LayoutParams flpFrame = (FrameLayout.LayoutParams) alertPopup.findViewById(R.id.frmouter).getLayoutParams();
        // Outer frame 360 by 210 design units; inner parts keep their own design ratios.
        int width = scaleWidth( 360);
        flpFrame.width = width;
        flpFrame.height = width * 210 / 360;

        FrameLayout.LayoutParams flpFrmmain = (FrameLayout.LayoutParams) alertPopup.findViewById(R.id.frmmain).getLayoutParams();
        width = scaleWidth( 334);
        flpFrmmain.width = width;
        flpFrmmain.height = width * 185 / 334;

        FrameLayout.LayoutParams flpTitle = (FrameLayout.LayoutParams) alertPopup.findViewById(R.id.tvTitle).getLayoutParams();
        flpTitle.height = scaleHeight( 36);
        flpTitle.topMargin = scaleHeight( -15);
        ((ImageView) alertPopup.findViewById(R.id.tvTitle)).setImageResource(R.drawable.title_alert);

        FrameLayout.LayoutParams flpFrmContent = (FrameLayout.LayoutParams) alertPopup.findViewById(R.id.frmContent).getLayoutParams();
        width = scaleWidth( 320);
        flpFrmContent.width = width;
        flpFrmContent.height = width * 130 / 320;
        flpFrmContent.bottomMargin = width * 10 / 320;

        FrameLayout.LayoutParams llpButton = (FrameLayout.LayoutParams) alertPopup.findViewById(R.id.llbottombutton).getLayoutParams();
        width = scaleWidth( 360);
        llpButton.topMargin = width * 90 / 360;

        LinearLayout.LayoutParams llpbtnleft = (LinearLayout.LayoutParams) alertPopup.findViewById(R.id.btnleft).getLayoutParams();
        width = scaleWidth( 112);
        llpbtnleft.width = width;
        llpbtnleft.height = width * 47 / 112;
        llpbtnleft.rightMargin = width * 10 / 112;

        LinearLayout.LayoutParams llpbtnRight = (LinearLayout.LayoutParams) alertPopup.findViewById(R.id.btnRight).getLayoutParams();
        width = scaleWidth( 112);
        llpbtnRight.width = width;
        llpbtnRight.height = width * 47 / 112;

        FrameLayout.LayoutParams flpBtnClose = (FrameLayout.LayoutParams) alertPopup.findViewById(R.id.btnClose).getLayoutParams();
        width = scaleWidth( 40);
        flpBtnClose.height = width;
        flpBtnClose.width = width;

        // The saved mode's name goes into the message; a value other than the two modes leaves the
        // parentheses empty.
        String gameType = "";
        if (GamePreferences.getResumeMode()== TEAM_MODE)
            gameType = "Team";
        else if (GamePreferences.getResumeMode() == SOLO_MODE)
            gameType = "Solo";
        TextView tvMessage = (TextView) alertPopup.findViewById(R.id.tvMessage);
        tvMessage.setText("Do you want to continue saved game (" + gameType + ") or start a new one?");
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 23));
        tvMessage.setTypeface(GamePreferences.regularTypeface);

        TextView btnOk = (TextView) alertPopup.findViewById(R.id.btnleft);
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 22));
        btnOk.setTypeface(GamePreferences.boldTypeface);
        btnOk.setText(R.string.resumText);
        btnOk.setBackgroundResource(R.drawable.greenbutton);

        TextView btnCancel = (TextView) alertPopup.findViewById(R.id.btnRight);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth( 22));
        btnCancel.setTypeface(GamePreferences.boldTypeface);
        btnCancel.setText(R.string.newgameTEXT);

        Button cross = (Button) alertPopup.findViewById(R.id.btnClose);

        cross.setVisibility(View.VISIBLE);
        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                alertPopup.cancel();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

                Intent intent = new Intent(HomeScreen.this, Playing.class);
                // Resume starts Playing with IsResume true and no Boot extra, closes the dialog
                // and pauses the music.
                intent.putExtra("IsResume", true);

                startActivity(intent);
                alertPopup.cancel();

                SoundManager.pauseMusic();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

                // New game reopens the panel of the button that was pressed and clears its flag;
                // when neither playSelected nor roomSelectSelected is set, the room list opens.
                if(playSelected) {
                    playSelected = false;
                    animatePlayButton();
                }
                else if(roomSelectSelected){
                    roomSelectSelected = false;
                    animateRoomSelectButton();
                }
                else{
                    customRoomSelected = false;
                    animateCustomRoomButton();
                }

                alertPopup.dismiss();
            }
        });

        // Shown only while the activity is not finishing and the dialog is not already showing.
        if(!isFinishing() && !alertPopup.isShowing()) {
            // Show without focus so the immersive flags of the activity are kept
            alertPopup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertPopup.show();
            // The dialog takes the activity's visibility flags before focus is allowed back.
            alertPopup.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            alertPopup.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    /**
     * Starts the given activity from the application context with the slide transitions.
     */
    public void openActivity(Class<?> activity) {
        Intent i = new Intent(getApplicationContext(), activity);
        startActivity(i);
        overridePendingTransition(R.anim.outfromleft, R.anim.intoright);

    }

    /**
     * Routes results by request code: the storage code to shareWhatsApp on RESULT_OK, 45454 to the
     * offer handler, 1000 to the games helper, 30583 and 21845 to the cloud save manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        if(requestCode == STORAGE_PERMISSION_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                shareWhatsApp();
            }
        }
        else if (requestCode == 45454) {
            if(offerHandler != null)
                offerHandler.onActivityResult(requestCode, resultCode, data);
        }
        else if(requestCode == 1000){
            gamesClient.handleResult(data);

        }
        else if(requestCode == 30583 || requestCode == 21845){
            CloudSaveManager.getInstance().onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Back closes the innermost open panel first: an open room, then the room list, then a quick
     * play panel, returning after one close.
     */
    @Override
    public void onBackPressed() {

        // Close an open panel first
        if (findViewById(R.id.frmTemprooms).getVisibility() == View.VISIBLE) {
            // performClick reuses the panel's own back handler, animation included.
            findViewById(R.id.backroom).performClick();
            return;
        }
        if (findViewById(R.id.frmRoomsMain).getVisibility() == View.VISIBLE) {
            findViewById(R.id.homemain).performClick();
            return;
        }
        if(findViewById(R.id.frmTempPlay).getVisibility() == View.VISIBLE){
            findViewById(R.id.backPlay).performClick();
            return;
        }

        // Online, one time in three the more games ad is shown instead of the exit dialog
        if(GamePreferences.isNetworkAvailable(this) &&
                new Random().nextInt(3)==0){
            // With a network, a draw of 0 from 0 to 2 shows the more games ad; otherwise, and
            // always offline, the exit confirmation with code 6 opens.
            new MoreGamesAd(this, false);
        }
        else {
            new AlertPopup(this, DialogTitle.EXIT, getString(R.string._TextConfimationToCloseHomescreen)
                    , getString(R.string._TextYES), getString(R.string._TextNO), 6);
        }
    }

    // Shows the signed-in player's name and picture, or the local profile
    public static void loadProfile(final RoundedImageView iconImageView, TextView tvName){
        // The cloud profile is used only when signed in and the saved game and its metadata exist;
        // any missing link falls back to the local name and image.
        if (CloudSaveManager.getInstance().isSignedIn() && CloudSaveManager.getInstance().getSavedGame() != null && CloudSaveManager.getInstance().getSavedGame().getMetadata() != null) {
            String username = CloudSaveManager.getInstance().getSavedGame().getMetadata().getOwner().getDisplayName();
            Uri photoUrl = CloudSaveManager.getInstance().getSavedGame().getMetadata().getOwner().getIconImageUri();
            tvName.setText(username);
            // A missing icon URI falls back to the local profile image while still showing the
            // cloud name.
            if(photoUrl == null)
                loadProfileImage(iconImageView);
            else {
                // The image loads asynchronously; the callback sets whatever drawable it is given.
                ImageManager.create(iconImageView.getContext()).loadImage(new ImageManager.OnImageLoadedListener() {
                    @Override
                    public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
                        iconImageView.setImageDrawable(drawable);
                    }
                }, photoUrl);
            }
        }
        else {
            // Local mode shows the stored user name.
            tvName.setText(GamePreferences.getUserName());
            loadProfileImage(iconImageView);
        }
    }

    /**
     * Loads the local profile picture, either a drawable named by the stored profile image value
     * or a file at that path.
     */
    public static void loadProfileImage(RoundedImageView iconImageView) {
        final Context context = iconImageView.getContext();
        try {
            // The stored value is a drawable name in this package; an unknown name resolves to id
            // 0, getDrawable then throws, and the catch shows the error toast.
            if (GamePreferences.hasLocalProfileImage()) {
                iconImageView.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(GamePreferences.getProfileImage(),
                            "drawable", context.getPackageName())));
            }
            else {
                // Otherwise the stored value is a file path; Drawable.createFromPath returns null
                // when it cannot decode the file, leaving the view empty.
                iconImageView.setImageDrawable(Drawable.createFromPath(GamePreferences.getProfileImage()));
            }
        } catch (Exception | OutOfMemoryError e) {
            // Exceptions and OutOfMemoryError are caught alike, so a failed load ends in the
            // toast.
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), "Error To Load Profile", Toast.LENGTH_SHORT).show();
        }
    }
}
