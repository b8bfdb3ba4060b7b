/*
 * Shows the scorecard of a two-team Bid Whist game and, when the intent reports a winner, updates
 * stored progress before drawing. onCreate reads the intent extras and keeps the window immersive.
 * It then calls setupScoreViews, which records wins, fills the four seats, binds each team's cells
 * through setteamReferences and opens on the last entry of Playing.roundHistory through showRound.
 * setupLayoutParams then scales every box from the screen height. Data comes from static state
 * shared with the game: Playing.players, the seat and team indices, Playing.roundHistory and the
 * bet, plus GamePreferences for level, coins and counters. After that, onClick steps through
 * rounds with showRound or leaves by Continue, HOME or CLOSE.
 */
package com.dorlario.bidwhist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import popup.RemoveAdsDialog;
import app.dialog.AlertPopup;
import utility.DialogTitle;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * The activity is its own click listener; onClick tells the buttons apart by comparing the clicked
 * view with the stored button fields.
 */
public class ScoreCardDoublePlayernew extends Activity implements View.OnClickListener {

    /**
     * One-letter trump code of the round last drawn by showRound, held as text; "n" selects the
     * no-trump label instead of a suit image.
     */
    private String trumpSuit;

    /**
     * Name of the bidder of the round last drawn by showRound; it is shown in parentheses on the
     * bidding side.
     */
    private String bidderName;
    TextView txt_round;
    private Button btn_close, btnExit,btnContinue, btnPre, btnNext;
    /**
     * Set from the openFromButtonClick extra. When true the card is in review mode, and only the
     * Exit button, labelled CLOSE, is visible.
     */
    private boolean boolShowOnClick = false;
    /**
     * Index 0 marks a win by the user's side (bottom and top seats) and index 1 a win by the
     * opponents (left and right). onCreate replaces this with the WinnerSeatIndex extra. A null
     * extra skips all win handling, and a non-null array needs at least two entries.
     */
    private boolean[] boolWinnerIndex = {false, false};

    TextView[] title = new TextView[2];
    TextView[] lv_partenerships = new TextView[2];
    TextView[] lv_scores = new TextView[2];
    TextView[] lv_teamName = new TextView[2];
    TextView[] lv_mark = new TextView[2];
    TextView[] lv_names = new TextView[2];
    TextView[] lv_points = new TextView[2];
    TextView[] lv_totals = new TextView[2];

    boolean isDisplayed = false;
    /**
     * This holds the index into Playing.roundHistory of the round on screen. Previous and Next
     * step it by one.
     */
    int currentRound = 0;
    /**
     * Per-team cells indexed by team index. setteamReferences puts the user team's views at
     * Playing.userTeamIndex and the opponents' views at Playing.oppTeamIndex, and showRound fills
     * slot k with the round's data for index k.
     */
    private TextView[] lv_tricksmade = new TextView[2];
    private TextView[] lv_roundpoints = new TextView[2];
    private TextView[] lv_totalpoints = new TextView[2];
    private TextView[] lv_Bid = new TextView[2];
    /**
     * Column headings that setteamReferences sizes and styles; nothing in this class writes text
     * to them.
     */
    TextView txt_tricksMadeTitle, txt_roundTitle;



    /*************************************************************************
     ******************************* On Create *******************************
     *************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only API level 26 gets this extra style. It is applied before super.onCreate so the
        // theme is in place before the window and content view are built.
        if (Build.VERSION.SDK_INT == 26)
            getTheme().applyStyle(R.style.Transparen11, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partenership);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setVisibility(View.INVISIBLE);

        // Both extras are read before any setup method, because setupScoreViews branches on them;
        // a missing openFromButtonClick counts as false.
        boolShowOnClick = getIntent().getBooleanExtra("openFromButtonClick", false);
        boolWinnerIndex = getIntent().getBooleanArrayExtra("WinnerSeatIndex");

        // Call order matters: setupScoreViews assigns the button and text fields that showRound
        // writes to, and setupLayoutParams only resizes views that already exist in the inflated
        // layout.
        keepImmersiveMode();
        setupScoreViews();
        setupLayoutParams();


        // Requested on every creation, including review mode opened from a button.
        GamePreferences.loadInterstitialAd();
    }


    //*************************************************************************
    //****************************** On Window Focus **************************
    //*************************************************************************
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flags are reapplied whenever the window regains focus, because losing focus, for
        // instance to one of the popups this card opens, can bring the system bars back. The API
        // 19 check matches keepImmersiveMode, since sticky immersive mode needs API 19.
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    //*************************************************************************
    //****************************** On Destroy *******************************
    //*************************************************************************

    @Override
    protected void onDestroy() {
        // The lifecycle overrides only call through to Activity. A recreated instance rebuilds
        // everything in onCreate from the intent and the shared Playing state.
        super.onDestroy();
    }

    //*************************************************************************
    //***************************** Keep Immersive mode ************************
    //*************************************************************************
    private void keepImmersiveMode() {
        //Keep Immersive mode
        if (Build.VERSION.SDK_INT >= 19) {
            // Applied once here for the first frame; onWindowFocusChanged repeats the same flag
            // set whenever focus returns.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            // The listener covers visibility changes that arrive without any change of window
            // focus.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Only a cleared FULLSCREEN bit triggers the re-sync. The flags set here
                    // include FULLSCREEN, so the callback they cause does not set them again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // RE-SYNC Visibility
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }

    }

    // *************************************************************************
    // ******************************* On Pause ********************************
    // *************************************************************************
    @Override
    protected void onPause() {
        super.onPause();
    }

    //*************************************************************************
    //****************************** On Resume ********************************
    //*************************************************************************
    @Override
    protected void onResume() {
        super.onResume();
    }

    //*************************************************************************
    //******************************** On Stop ********************************
    //*************************************************************************
    @Override
    protected void onStop() {
        super.onStop();
    }
    //********************************* Scale Methods ******************************
    //******************************************************************************

    private static int scaleWidth(int dpWidth) {
        // Converts a size given on a 360-unit-wide design to pixels, using integer math that
        // truncates: with screenWidth 1080, scaleWidth(2) = 2160 / 360 = 6. In this class it sizes
        // only small margins and one height.
        return (NumberAbbreviator.screenWidth * dpWidth) / 360;
    }

    /**
     * Same conversion against a 640-unit-tall design: with screenHeight 1280, scaleHeight(14) =
     * 17920 / 640 = 28 px. Text sizes pass this as COMPLEX_UNIT_PX, so they are raw pixels. Widths
     * are scaled on this axis too, so the card keeps its proportions.
     */
    private int scaleHeight(int dpHeight) {
        return (NumberAbbreviator.screenHeight * dpHeight) / 640;
    }


    /**
     * Runs the end-of-game bookkeeping and fills every view that does not depend on the round
     * shown. The progress writes in the winner block happen each time this runs, so a second
     * onCreate with the same extras repeats them.
     */
    private void setupScoreViews() {


        if (boolWinnerIndex != null) {

            float fZoom = GamePreferences.getPlayerLevel();

            // The user's side won: the level and the win counters are updated, the collected
            // labels go to a dialog, and the bottom and top win tags are shown.
            if (boolWinnerIndex[0]) {
                // The player's level is read once into
                // fZoom. A team win adds 0.2 and an opponent win adds 0.1, both based on that same
                // read. If both flags were set, the later save at 219 would leave fZoom + 0.1.
                GamePreferences.savePlayerLevel((float) (fZoom + 0.2));

                ArrayList<String> winAchievement = new ArrayList<>();
                // Each check receives its counter plus one, the value after this win; if
                // getAchievementWelcome() returns 0, the check gets 1. Labels from achievement
                // checks start with "a-" and the one from the quest check starts with "q-".
                if (GamePreferences.checkAchievementWelcome(GamePreferences.getAchievementWelcome() + 1))
                    winAchievement.add("a-WELCOME TO BID WHIST");
                if (GamePreferences.checkAchievementThreeInARow(GamePreferences.getAchievementThreeInARow() + 1))
                    winAchievement.add("a-THREE GAME ROW");
                if (GamePreferences.checkAchievementFiveInARow(GamePreferences.getAchievementFiveInARow() + 1))
                    winAchievement.add("a-FIVE GAME ROW");
                if (GamePreferences.checkAchievementTenInARow(GamePreferences.getAchievementTenInARow() + 1))
                    winAchievement.add("a-TEN GAME ROW");
                if (GamePreferences.checkAchievementPartnershipWins(GamePreferences.getAchievementPartnershipWins() + 1))
                    winAchievement.add("a-PARTENERSHIP GAMES WON");
                if (GamePreferences.checkQuestPartnershipWins(GamePreferences.getQuestPartnershipWins() + 1))
                    winAchievement.add("q-PARTENERSHIP GAMES WON");
                // These four read the level again, after the save above, and cast it to int, which
                // truncates. If the save is read back, a stored 6.9 raised to 7.1 reaches the
                // checks as 7.
                if (GamePreferences.checkAchievementLevel7((int) GamePreferences.getPlayerLevel()))
                    winAchievement.add("a-LEVEL 7");
                if (GamePreferences.checkAchievementLevel15((int) GamePreferences.getPlayerLevel()))
                    winAchievement.add("a-LEVEL 15");
                if (GamePreferences.checkAchievementLevel25((int) GamePreferences.getPlayerLevel()))
                    winAchievement.add("a-LEVEL 25");
                if (GamePreferences.checkAchievementLevel50((int) GamePreferences.getPlayerLevel()))
                    winAchievement.add("a-LEVEL 50");

                // The dialog is built with the collected labels, which may be an empty list, and
                // its reference is not kept.
                new RemoveAdsDialog(this, winAchievement);

                findViewById(R.id.ivUserBottomWinTag).setVisibility(View.VISIBLE);
                findViewById(R.id.ivUserTopWinTag).setVisibility(View.VISIBLE);
            }
            // Opponent win: the left and right win tags are shown, and the level grows by 0.1 from
            // the same starting read.
            if (boolWinnerIndex[1]) {
                ((TextView) findViewById(R.id.txt_oppname)).setText(bidderName);
                findViewById(R.id.ivUserLeftWinTag).setVisibility(View.VISIBLE);
                findViewById(R.id.ivUserRightWinTag).setVisibility(View.VISIBLE);
                GamePreferences.savePlayerLevel((float) (fZoom + 0.1));
            }
            // Exactly one branch runs here. A user-side win adds a partnership game, while an
            // opponent win or an array of two false values takes the reset path.
            if (boolWinnerIndex[0]) {
                GamePreferences.savePartnershipGamesWon(GamePreferences.getPartnershipGamesWon() + 1);
            } else {
                // a lost game breaks every winning streak
                GamePreferences.checkAchievementThreeInARow(0);
                GamePreferences.checkAchievementFiveInARow(0);
                GamePreferences.checkAchievementTenInARow(0);
                // On the reset path, the bottom seat's player gets its coin value refreshed from
                // stored coins.
                Playing.players.get(Playing.bottomSeat).setCoin(GamePreferences.getCoins());
            }

        }

        ((TextView) findViewById(R.id.tvUserBottomName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(14));
        ((TextView) findViewById(R.id.tvUserBottomName)).setTypeface(GamePreferences.boldTypeface);

        ((TextView) findViewById(R.id.tvUserTopName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(14));
        ((TextView) findViewById(R.id.tvUserTopName)).setTypeface(GamePreferences.boldTypeface);

        ((TextView) findViewById(R.id.tvUserLeftName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(14));
        ((TextView) findViewById(R.id.tvUserLeftName)).setTypeface(GamePreferences.boldTypeface);

        ((TextView) findViewById(R.id.tvUserRightName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(14));
        ((TextView) findViewById(R.id.tvUserRightName)).setTypeface(GamePreferences.boldTypeface);

        ((TextView) findViewById(R.id.title_roundpoints)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(12));
        ((TextView) findViewById(R.id.title_roundpoints)).setTypeface(GamePreferences.boldTypeface);
        // The bottom seat's picture and name come from HomeScreen.loadProfile. The top, right and
        // left seats below read names from Playing.players by seat index, and their avatars from
        // avatarIds by each player's image index.
        HomeScreen.loadProfile((RoundedImageView) findViewById(R.id.ivUserBottomtPic), (TextView) findViewById(R.id.tvUserBottomName));


        ((TextView) findViewById(R.id.tvUserTopName)).setText(Playing.players.get(Playing.topSeat).getName());
        ((TextView) findViewById(R.id.tvUserRightName)).setText(Playing.players.get(Playing.rightSeat).getName());
        ((TextView) findViewById(R.id.tvUserLeftName)).setText(Playing.players.get(Playing.leftSeat).getName());

        ((RoundedImageView) findViewById(R.id.ivUserTopPic)).setImageResource(Playing.avatarIds[Playing.players.get(Playing.topSeat).getImageIndex()]);
        ((RoundedImageView) findViewById(R.id.ivUserRightPic)).setImageResource(Playing.avatarIds[Playing.players.get(Playing.rightSeat).getImageIndex()]);
        ((RoundedImageView) findViewById(R.id.ivUserLeftPic)).setImageResource(Playing.avatarIds[Playing.players.get(Playing.leftSeat).getImageIndex()]);


        // Maps the stored one-letter trump code to a suit drawable and clears the image for "n".
        // showRound, called at the end of this method, sets the image again from the drawn round's
        // own code. This choice therefore stays only when that code matches none of c, k, l, f or
        // n.
        if (GamePreferences.getTrump().equals("c")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.diamond);
        } else if (GamePreferences.getTrump().equals("k")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.spades);
        } else if (GamePreferences.getTrump().equals("l")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.hearts);
        } else if (GamePreferences.getTrump().equals("f")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.clubs);
        } else if (GamePreferences.getTrump().equals("n")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(0);
        }


        btn_close = findViewById(R.id.btnCloseD);
        btn_close.setVisibility(View.GONE);
        btn_close.setClickable(true);
        btn_close.setOnClickListener(this);
        // Previous and Next get listeners here, but showRound decides whether each one is enabled.
        btnNext = findViewById(R.id.next_dbtn);
        btnNext.setOnClickListener(this);
        btnPre = findViewById(R.id.pre_dbtn);
        btnPre.setOnClickListener(this);


        // Continue and Exit start hidden; the branch below shows the buttons that fit the mode.
        btnContinue = findViewById(R.id.btnContinueGameDouble);
        btnContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(16));

        btnContinue.setVisibility(View.GONE);
        btnContinue.setOnClickListener(this);
        btnContinue.setTypeface(GamePreferences.boldTypeface);

        txt_round = findViewById(R.id.txtroundduet);
        txt_round.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
        txt_round.setTypeface(GamePreferences.boldTypeface);

        btnExit = findViewById(R.id.btnExitGamedouble);
        btnExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(16));
        btnExit.setVisibility(View.GONE);
        btnExit.setOnClickListener(this);
        btnExit.setTypeface(GamePreferences.boldTypeface);


        // Review mode shows only CLOSE. Otherwise a coin game shows Continue and HOME, and any
        // other game shows Continue alone, with no Exit button.
        if (boolShowOnClick) {
            btnExit.setText("CLOSE");
            btnExit.setVisibility(View.VISIBLE);
        } else {
            if (GamePreferences.isCoinGame()) {
                btnExit.setText("HOME");

                btnContinue.setVisibility(View.VISIBLE);
                btnExit.setVisibility(View.VISIBLE);
            } else {
                btnContinue.setVisibility(View.VISIBLE);
                btnExit.setVisibility(View.GONE);
            }
        }


        setteamReferences();

        // The scorecard opens on the latest round. roundHistory must hold at least one entry, or
        // get(-1) throws. This call must come after setteamReferences and after the buttons and
        // txt_round are assigned, because showRound writes to all of them.
        showRound(Playing.roundHistory.size() - 1);


    }


    /**
     * Binds each team's four cells into the arrays by team index, then styles the headings and
     * cells with pixel sizes from scaleHeight.
     */
    private void setteamReferences() {

        int textsize = scaleHeight(16);

        txt_Biding = findViewById(R.id.title_bid);
        txt_Biding.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        txt_Biding.setTypeface(GamePreferences.boldTypeface);

        txt_tricksMadeTitle = findViewById(R.id.title_tricksmade);
        txt_tricksMadeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        txt_tricksMadeTitle.setTypeface(GamePreferences.boldTypeface);
        txt_roundTitle = findViewById(R.id.title_round);
        txt_roundTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        txt_roundTitle.setTypeface(GamePreferences.boldTypeface);
        txt_totalPointsTitle = findViewById(R.id.title_totalpoints);
        txt_totalPointsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        txt_totalPointsTitle.setTypeface(GamePreferences.boldTypeface);


        // The two teams' views are stored at indices Playing.userTeamIndex and Playing.oppTeamIndex.
        // These must be 0 and 1, in either order. If they are equal or out of range, a slot stays
        // null and the loops below throw a NullPointerException.
        lv_tricksmade[Playing.userTeamIndex] = findViewById(R.id.txt_team1tricksmade);
        lv_tricksmade[Playing.oppTeamIndex] = findViewById(R.id.txt_team2tricksmade);
        lv_roundpoints[Playing.userTeamIndex] = findViewById(R.id.txt_team1roundpoints);
        lv_roundpoints[Playing.oppTeamIndex] = findViewById(R.id.txt_team2roundpoints);
        lv_Bid[Playing.userTeamIndex] = findViewById(R.id.txt_bidteam);
        lv_Bid[Playing.oppTeamIndex] = findViewById(R.id.txt_oppbid);
        lv_totalpoints[Playing.userTeamIndex] = findViewById(R.id.txt_teamtotalpoints);
        lv_totalpoints[Playing.oppTeamIndex] = findViewById(R.id.txt_team2totalpoints);


        int mytextsize = scaleHeight(17);
        // Tricks made are first sized to scaleHeight(17), but the next loop sets them to
        // scaleHeight(13), which is the size that stays.
        for (int k = 0; k < 2; k++) {
            lv_tricksmade[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, mytextsize);
            lv_tricksmade[k].setTypeface(GamePreferences.boldTypeface);
        }

        mytextsize = scaleHeight(13);
        for (int k = 0; k < 2; k++) {
            lv_tricksmade[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, mytextsize);
            lv_tricksmade[k].setTypeface(GamePreferences.boldTypeface);
            lv_Bid[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, mytextsize);
            lv_Bid[k].setTypeface(GamePreferences.boldTypeface);

            lv_roundpoints[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, mytextsize);
            lv_roundpoints[k].setTypeface(GamePreferences.boldTypeface);
            lv_totalpoints[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, mytextsize);
            lv_totalpoints[k].setTypeface(GamePreferences.boldTypeface);
        }

        // Totals, sized to 13 in the loop above, end at scaleHeight(15); with screenHeight 1280
        // that is 19200 / 640 = 30 px.
        for (int k = 0; k < 2; k++) {
            lv_totalpoints[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(15));
            lv_totalpoints[k].setTypeface(GamePreferences.boldTypeface);
        }
    }

    /**
     * Sizes every container and cell by editing the LayoutParams objects in place. This runs in
     * onCreate before the first layout pass, so the new values are read then; the same edits made
     * later would also need requestLayout or setLayoutParams. Each cast must match the view's
     * parent type, or it throws ClassCastException.
     */
    @SuppressLint("WrongViewCast")
    private void setupLayoutParams() {

        // Each block picks a design width n, scales it with scaleHeight, and then derives height
        // and margins as width * x / n, which keeps the design's proportions.
        int width = scaleHeight(570);
        RelativeLayout.LayoutParams lp = null;
        LinearLayout.LayoutParams llp = null;
        FrameLayout.LayoutParams flp = null;

        ((FrameLayout.LayoutParams) findViewById(R.id.rlMain).getLayoutParams()).width = width;

        width = scaleHeight(570);
        // With screenHeight 1080, width = 1080 * 570 / 640 = 961 and height = 961 * 203 / 570 =
        // 342, both by truncating integer division.
        lp = (RelativeLayout.LayoutParams) findViewById(R.id.frmMainBackgroundSC).getLayoutParams();
        lp.width = width;
        lp.height = (width * 203) / 570;

        //*************************************************************************
        //******************************* Header **********************************
        //*************************************************************************
        width = scaleHeight(556);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.llUserInfoHeader).getLayoutParams();
        llp.width = width;
        llp.height = (width * 70) / 556;
        // The top margin is 3/556 of the header width, so it grows with the header instead of
        // staying a fixed size.
        llp.topMargin = (width * 3) / 556;

        //*************************************************************************
        //******************************* Current User ****************************
        //*************************************************************************

        int padding = scaleHeight(6);

        // Container margins are fractions of a 72-unit width. The four seat containers have left
        // margins of 10 (bottom), 20 (top), 50 (left) and 20 (right) units.
        width = scaleHeight(72);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.frmUserBottomContainer).getLayoutParams();
        llp.leftMargin = (width * 10) / 72;
        llp.bottomMargin = (width * 5) / 72;

        width = scaleHeight(64);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.ivUserBottomWinTag).getLayoutParams();
        flp.width = width;
        // Win tags keep a 64 by 54 shape at every screen size.
        flp.height = (width * 54) / 64;

        width = scaleHeight(35);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.btnCloseD).getLayoutParams();
        flp.height = width;
        flp.width = width;

        width = scaleHeight(200);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.Tvtitle).getLayoutParams();
        flp.width = width;
        flp.height = (width * 30) / 200;

        width = scaleHeight(64);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.ivUserBottomtPic).getLayoutParams();
        flp.height = width;
        flp.width = width;

        // The same padding, scaleHeight(6), insets each of the four seat pictures inside its
        // 64-unit square.
        findViewById(R.id.ivUserBottomtPic).setPadding(padding, padding, padding, padding);

        width = scaleHeight(72);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.llUserBottomInfoPanel).getLayoutParams();
        flp.width = width;
        flp.height = (width * 28) / 72;
        // A negative bottom margin lets the info panel hang below its frame. With width 121
        // (scaleHeight(72) at height 1080), -847 / 72 truncates toward zero to -11 px.
        flp.bottomMargin = (width * -7) / 72;

        ((TextView) findViewById(R.id.txt_oppname)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(12));
        ((TextView) findViewById(R.id.txt_oppname)).setTypeface(GamePreferences.boldTypeface);

        ((TextView) findViewById(R.id.txt_bidname)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(12));
        ((TextView) findViewById(R.id.txt_bidname)).setTypeface(GamePreferences.boldTypeface);

        ((TextView) findViewById(R.id.txt_opptotal)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(11));
        ((TextView) findViewById(R.id.txt_opptotal)).setTypeface(GamePreferences.boldTypeface);

        ((TextView) findViewById(R.id.txt_teamtotal)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(11));
        ((TextView) findViewById(R.id.txt_teamtotal)).setTypeface(GamePreferences.boldTypeface);

        width = scaleHeight(72);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.frmUserTopContainer).getLayoutParams();
        llp.leftMargin = (width * 20) / 72;
        llp.bottomMargin = (width * 5) / 72;

        width = scaleHeight(64);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.ivUserTopWinTag).getLayoutParams();
        flp.width = width;
        flp.height = (width * 54) / 64;

        width = scaleHeight(64);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.ivUserTopPic).getLayoutParams();
        flp.height = width;
        flp.width = width;

        findViewById(R.id.ivUserTopPic).setPadding(padding, padding, padding, padding);

        width = scaleHeight(33);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.trump_double).getLayoutParams();
        flp.width = width;
        // The height is 36/35 of the scaled width, and the bottom margin is 2/35 of it.
        flp.height = (width * 36) / 35;
        flp.bottomMargin = (width * 2) / 35;


        width = scaleHeight(75);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.trump_duetnotrump).getLayoutParams();
        flp.width = width;
        flp.height = (width * 13) / 75;
        flp.leftMargin = (width * 10) / 75;
        // The no-trump label's margins are fractions of its own 75-unit width.
        flp.topMargin = (width * 25) / 75;

        width = scaleHeight(600);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.frmbkg_main).getLayoutParams();
        flp.width = width;
        flp.height = (width * 280) / 600;

        width = scaleHeight(72);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.llUserTopInfoPanel).getLayoutParams();
        flp.width = width;
        flp.height = (width * 28) / 72;
        flp.bottomMargin = (width * -7) / 72;

        //*************************************************************************
        //******************************* VS **************************************
        //*************************************************************************

        width = scaleHeight(90);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.frmVSLayout).getLayoutParams();
        llp.width = width;
        llp.height = (width * 72) / 90;
        // The VS block's left margin is scaled directly instead of being derived from its width.
        llp.leftMargin = scaleHeight(63);

        //*************************************************************************
        //*********************************** Left ********************************
        //*************************************************************************

        width = scaleHeight(72);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.frmUserLeftContainer).getLayoutParams();
        llp.leftMargin = (width * 50) / 72;
        llp.bottomMargin = (width * 5) / 72;

        width = scaleHeight(64);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.ivUserLeftWinTag).getLayoutParams();
        flp.width = width;
        flp.height = (width * 54) / 64;

        width = scaleHeight(64);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.ivUserLeftPic).getLayoutParams();
        flp.height = width;
        flp.width = width;

        findViewById(R.id.ivUserLeftPic).setPadding(padding, padding, padding, padding);

        width = scaleHeight(72);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.llUserLeftInfoPanel).getLayoutParams();
        flp.width = width;
        flp.height = (width * 28) / 72;
        flp.bottomMargin = (width * -7) / 72;

        //*************************************************************************
        //*********************************** Right *******************************
        //*************************************************************************

        width = scaleHeight(72);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.frmUserRightContainer).getLayoutParams();
        llp.leftMargin = (width * 20) / 72;
        llp.bottomMargin = (width * 5) / 72;

        width = scaleHeight(64);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.ivUserRightWinTag).getLayoutParams();
        flp.width = width;
        flp.height = (width * 54) / 64;

        width = scaleHeight(64);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.ivUserRightPic).getLayoutParams();
        flp.height = width;
        flp.width = width;

        findViewById(R.id.ivUserRightPic).setPadding(padding, padding, padding, padding);

        width = scaleHeight(72);
        flp = (FrameLayout.LayoutParams) findViewById(R.id.llUserRightInfoPanel).getLayoutParams();
        flp.width = width;
        flp.height = (width * 28) / 72;
        flp.bottomMargin = (width * -7) / 72;

        //*************************************************************************
        //******************************* Top Content Layout **********************
        //*************************************************************************
        width = scaleHeight(570);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.frmMainBackground21).getLayoutParams();
        llp.width = width;
        llp.height = (width * 227) / 570;

        width = scaleHeight(193);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.lv_team1).getLayoutParams();
        llp.width = width;
        // A small negative left margin, -3/193 of the width, pulls the user team column left.
        llp.leftMargin = (width * -3) / 193;

        width = scaleHeight(100);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_bidteam).getLayoutParams();
        llp.width = width;

        width = scaleHeight(135);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_bidname).getLayoutParams();
        llp.width = width;

        width = scaleHeight(135);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_teamtotal).getLayoutParams();
        ((LinearLayout.LayoutParams) findViewById(R.id.txt_teamtotal).getLayoutParams()).bottomMargin = scaleWidth(1);
        // llp and the object fetched on the line above are the same LayoutParams, so both the
        // bottom margin and this width land on txt_teamtotal.
        llp.width = width;

        width = scaleHeight(70);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_oppbid).getLayoutParams();
        llp.width = width;

        width = scaleHeight(135);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_oppname).getLayoutParams();
        llp.width = width;

        width = scaleHeight(120);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_team1tricksmade).getLayoutParams();
        llp.width = width;
        // width still holds scaleHeight(135) after this block. The user team's round-points and
        // total-points cells below are sized with it as well, so changing this line changes their
        // widths too.
        width = scaleHeight(135);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_opptotal).getLayoutParams();
        llp.width = width;

        ((LinearLayout.LayoutParams) findViewById(R.id.txt_bidteam).getLayoutParams()).topMargin = scaleWidth(2);
        ((LinearLayout.LayoutParams) findViewById(R.id.txt_oppbid).getLayoutParams()).topMargin = scaleWidth(3);

        ((LinearLayout.LayoutParams) findViewById(R.id.txt_bidname).getLayoutParams()).bottomMargin = scaleWidth(2);


        ((LinearLayout.LayoutParams) findViewById(R.id.txt_team1roundpoints).getLayoutParams()).width = width;
        ((LinearLayout.LayoutParams) findViewById(R.id.txt_team1roundpoints).getLayoutParams()).topMargin = scaleWidth(7);

        ((LinearLayout.LayoutParams) findViewById(R.id.txt_teamtotalpoints).getLayoutParams()).width = width;
        ((LinearLayout.LayoutParams) findViewById(R.id.txt_teamtotalpoints).getLayoutParams()).topMargin = scaleWidth(13);


        // The opponent column is 170 units wide and sits scaleHeight(20) to the right.
        width = scaleHeight(170);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.lv_team2).getLayoutParams();
        llp.width = width;
        ((LinearLayout.LayoutParams) findViewById(R.id.lv_team2).getLayoutParams()).leftMargin = scaleHeight(20);


        width = scaleHeight(100);
        // A single width, scaleHeight(100), is shared by all three opponent cells.
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_team2tricksmade).getLayoutParams();
        llp.width = width;
        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_team2roundpoints).getLayoutParams();
        llp.width = width;
        ((LinearLayout.LayoutParams) findViewById(R.id.txt_team2roundpoints).getLayoutParams()).topMargin = scaleWidth(8);

        llp = (LinearLayout.LayoutParams) findViewById(R.id.txt_team2totalpoints).getLayoutParams();
        llp.width = width;
        ((LinearLayout.LayoutParams) findViewById(R.id.txt_team2totalpoints).getLayoutParams()).topMargin = scaleWidth(13);

        width = scaleHeight(150);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.lv_ttl).getLayoutParams();
        llp.width = width;
        llp.height = (width * 130) / 150;
        llp.leftMargin = (width * 20) / 150;

        width = scaleHeight(100);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.title_tricksmade).getLayoutParams();
        llp.width = width;
        llp.topMargin = (width * 6) / 100;

        width = scaleHeight(120);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.title_round).getLayoutParams();
        llp.width = width;
        llp.topMargin = (width * 12) / 120;

        width = scaleHeight(135);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.title_roundpoints).getLayoutParams();
        llp.width = width;

        width = scaleHeight(100);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.title_totalpoints).getLayoutParams();
        llp.width = width;
        llp.topMargin = (width * 12) / 100;


        //*************************************************************************
        //******************************* Bottom Layout ***************************
        //*************************************************************************

        width = scaleHeight(570);
        lp = (RelativeLayout.LayoutParams) findViewById(R.id.llBottomButtons).getLayoutParams();
        lp.width = width;
        // The button row spans the card width but lets its content decide the height.
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        width = scaleHeight(150);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.pre_dbtn).getLayoutParams();
        llp.width = width;
        llp.height = (width * 35) / 150;
        llp.leftMargin = (width * 10) / 150;

        ((LinearLayout.LayoutParams) findViewById(R.id.ll2Buttons).getLayoutParams()).width = scaleHeight(252);
        ((LinearLayout.LayoutParams) findViewById(R.id.ll2Buttons).getLayoutParams()).height = scaleWidth(55);

        // The two-button holder above mixes axes, taking its width from scaleHeight and its height
        // from scaleWidth. Exit and Continue inside it share a 100 by 41 shape.
        width = scaleHeight(100);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.btnExitGamedouble).getLayoutParams();
        llp.width = width;
        llp.height = (width * 41) / 100;
        llp.rightMargin = (width * 7) / 100;
        llp.topMargin = (width * 4) / 100;


        width = scaleHeight(100);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.btnContinueGameDouble).getLayoutParams();
        llp.width = width;
        llp.height = (width * 41) / 100;
        llp.topMargin = (width * 4) / 100;


        // Next matches Previous in size but gets no left margin.
        width = scaleHeight(150);
        llp = (LinearLayout.LayoutParams) findViewById(R.id.next_dbtn).getLayoutParams();
        llp.width = width;
        llp.height = (width * 35) / 150;


    }


    // Send to home method
    private void sendHomeMessage() {
        //Send Home message to UI handler
        Message msg = new Message();
        msg.what = 6;
        // handleUiMessage is invoked as a plain method call, not queued with sendMessage, so it
        // runs on this thread before finish() below.
        Playing.uiHandler.handleUiMessage(msg);
        this.finish();
        // Called right after finish, so no enter animation plays and this activity leaves with the
        // intoright animation.
        overridePendingTransition(0, R.anim.intoright);
    }


    /**
     * Back is swallowed, so the card can be left only through its buttons and the mode checks in
     * onClick cannot be bypassed.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Any view other than the four compared buttons, btn_close included, falls through with no
     * effect.
     */
    @Override
    public void onClick(View mView) {
        if (mView == btnContinue) {
            // In a coin game, the next game is blocked when the bet exceeds the stored coins. With
            // a bet of 500 and 300 coins, the out-of-coins popup opens and the card stays; equal
            // amounts pass. Outside coin games this check never blocks.
            if (Playing.bet > GamePreferences.getCoins() && GamePreferences.isCoinGame()) {
                String txtMessage = "You don't have enough coins,Let's purchase and continue", txtYes =  "Buy coins", txtNo =  "Cancel ";
                new AlertPopup(this, DialogTitle.OUT_OF_COINS, txtMessage, txtNo, txtYes, 10);

            } else {
                // statusText is cleared and the win tags are hidden before showAdThenStart is
                // called with the application context and true, and then the card closes.
                Playing.statusText = "";
                findViewById(R.id.ivUserBottomWinTag).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivUserTopWinTag).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivUserLeftWinTag).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivUserRightWinTag).setVisibility(View.INVISIBLE);
                SoundManager.getInstance(this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                GamePreferences.showAdThenStart(this.getApplicationContext(), true);
                this.finish();
                overridePendingTransition(0, R.anim.intoright);

            }

        } else if (mView == btnExit) {
            // The label set in setupScoreViews selects the mode: CLOSE only closes the card, and
            // any other label goes home.
            if (btnExit.getText().equals("CLOSE")) {
                SoundManager.getInstance(this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                if (!boolShowOnClick)
                    GamePreferences.showAdThenStart(this.getApplicationContext(), true);
                this.finish();
                overridePendingTransition(0, R.anim.intoright);
            } else {

                // The win tags are hidden and HomeScreen.showResultDialog is set before
                // sendHomeMessage, so the flag is already true when the handler runs.
                findViewById(R.id.ivUserBottomWinTag).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivUserTopWinTag).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivUserLeftWinTag).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivUserRightWinTag).setVisibility(View.INVISIBLE);
                //Handle Menu Button Click
                HomeScreen.showResultDialog = true;
                SoundManager.getInstance(this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                sendHomeMessage();

                finish();
                overridePendingTransition(0, R.anim.intoright);

            }

        } else if (mView == btnPre) {
            SoundManager.getInstance(this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
            // There is no bounds check here; it relies on the button states that showRound sets.
            showRound(currentRound - 1);

        } else if (mView == btnNext) {
            SoundManager.getInstance(this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
            showRound(currentRound + 1);
        }


    }

    /**
     * More heading fields, assigned in setteamReferences before anything reads them.
     */
    TextView txt_Biding, txt_totalPointsTitle;

    /**
     * Draws one entry of Playing.roundHistory: button states, the round label, per-team cells, the
     * trump display, which side bid, and the per-seat trick breakdown "(bottom+top)" and
     * "(left+right)". For example, 4 and 3 tricks give "(4+3)". round must lie in 0..size-1, or
     * get throws IndexOutOfBoundsException.
     */
    @SuppressLint("WrongViewCast")
    public void showRound(int round) {
        // Stored first so that Previous and Next step from the round now shown.
        currentRound = round;

        // Both buttons are re-enabled before the checks below; otherwise a button disabled for an
        // earlier round would stay disabled.
        btnNext.setEnabled(true);
        btnNext.setClickable(true);
        btnNext.setBackgroundResource(R.drawable.img_nextround);
        btnPre.setEnabled(true);
        btnPre.setClickable(true);
        btnPre.setBackgroundResource(R.drawable.img_preround);


        // With a single round, round 0 is both first and last. The else-if below would disable
        // only Next, so this block disables both.
        if (Playing.roundHistory.size() == 1) {
            btnNext.setEnabled(false);
            btnNext.setClickable(false);
            btnNext.setBackgroundResource(R.drawable.img_nextround_disable);
            btnPre.setEnabled(false);
            btnPre.setClickable(false);
            btnPre.setBackgroundResource(R.drawable.img_preround_disable);
        }
        // These checks keep navigation inside 0..size-1. Next is disabled on the last round and
        // Previous on the first, so onClick never asks for a round outside roundHistory.
        if (round >= Playing.roundHistory.size() - 1) {
            btnNext.setEnabled(false);
            btnNext.setClickable(false);
            btnNext.setBackgroundResource(R.drawable.img_nextround_disable);
        } else if (round <= 0) {
            btnPre.setEnabled(false);
            btnPre.setClickable(false);
            btnPre.setBackgroundResource(R.drawable.img_preround_disable);
        }

        // The display is 1-based: index 0 reads "Round 1".
        txt_round.setText("Round " + (round + 1));

        // Slot k gets the round's values for index k, so the user team's column shows whatever the
        // round stores under Playing.userTeamIndex.
        for (int k = 0; k < lv_tricksmade.length; k++) {
            lv_tricksmade[k].setText(String.valueOf(Playing.roundHistory.get(round).getTricksMade(k)));
            lv_roundpoints[k].setText(String.valueOf(Playing.roundHistory.get(round).getRoundPoints(k)));
            lv_totalpoints[k].setText(String.valueOf(Playing.roundHistory.get(round).getTotalPoints(k)));
            lv_Bid[k].setText(String.valueOf(Playing.roundHistory.get(round).getBid(k)));
        }


        // String.valueOf turns the stored trump into text so it can be compared with the
        // one-letter codes.
        trumpSuit = String.valueOf(Playing.roundHistory.get(round).getTrump());
        bidderName = String.valueOf(Playing.roundHistory.get(round).getBidderName());
        // A trump suit hides the no-trump label and shows the suit image; "n" does the reverse.
        if (!trumpSuit.equals("n")) {
            findViewById(R.id.trump_duetnotrump).setVisibility(View.GONE);
            findViewById(R.id.trump_double).setVisibility(View.VISIBLE);

            if (trumpSuit.equals("c")) {
                ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.diamond);
            } else if (trumpSuit.equals("k")) {
                ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.spades);
            } else if (trumpSuit.equals("l")) {
                ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.hearts);
            } else if (trumpSuit.equals("f")) {
                ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.clubs);
            }
        } else {
            findViewById(R.id.trump_duetnotrump).setVisibility(View.VISIBLE);
            findViewById(R.id.trump_double).setVisibility(View.GONE);
        }


        // This chain repeats the suit images and sets text_notrumo on trump_double for "n".
        // trump_double is hidden for "n", so trump_duetnotrump is what shows in that case.
        if (trumpSuit.equals("c")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.diamond);
        } else if (trumpSuit.equals("k")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.spades);
        } else if (trumpSuit.equals("l")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.hearts);
        } else if (trumpSuit.equals("f")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.clubs);
        } else if (trumpSuit.equals("n")) {
            ((ImageView) findViewById(R.id.trump_double)).setImageResource(R.drawable.text_notrumo);
        }


        // A bidder at bottom or top shows the name and bid on the user team's side and hides the
        // opponents' pair; a bidder at left or right does the reverse. A seat matching none of the
        // four leaves the visibility as the previous call set it.
        if (Playing.roundHistory.get(round).getBidderSeat() == Playing.bottomSeat || Playing.roundHistory.get(round).getBidderSeat() == Playing.topSeat) {
            ((TextView) findViewById(R.id.txt_bidname)).setText("(" + bidderName + ")");
            findViewById(R.id.txt_bidname).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_bidteam).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_oppname).setVisibility(View.INVISIBLE);
            findViewById(R.id.txt_oppbid).setVisibility(View.INVISIBLE);
        } else if (Playing.roundHistory.get(round).getBidderSeat() == Playing.rightSeat || Playing.roundHistory.get(round).getBidderSeat() == Playing.leftSeat) {
            ((TextView) findViewById(R.id.txt_oppname)).setText("(" + bidderName + ")");
            findViewById(R.id.txt_oppname).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_oppbid).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_bidname).setVisibility(View.INVISIBLE);
            findViewById(R.id.txt_bidteam).setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.txt_teamtotal)).setText("(" + Playing.roundHistory.get(round).getSeatTricks(Playing.bottomSeat)
                + "+" + Playing.roundHistory.get(round).getSeatTricks(Playing.topSeat) + ")");
        ((TextView) findViewById(R.id.txt_opptotal)).setText("(" + Playing.roundHistory.get(round).getSeatTricks(Playing.leftSeat)
                + "+" + Playing.roundHistory.get(round).getSeatTricks(Playing.rightSeat) + ")");
    }

}
