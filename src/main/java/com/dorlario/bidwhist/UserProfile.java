/*
 * Shows the player's profile screen: avatar and name, coin balance, three personal statistic cards
 * and one card per game mode with games played, won and success rate, all read from
 * GamePreferences. onCreate fixes the order: theme tweaks before the window exists, then content,
 * immersive mode, setupLayout, profile and both card lists. setupLayout must come before the card
 * builders because it stores the typefaces they read in GamePreferences static fields. Every size
 * is a dp value converted to pixels. The close and edit buttons share one touch listener that
 * tints on press, acts on release and drops taps within a second of the last one.
 */
package com.dorlario.bidwhist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

public class UserProfile extends Activity {
    /**
     * The length of gameModes sets how many game cards are built; index 0 is solo and 1
     * partnership, matching gameModeLabels, getPlayedCount and getWonCount.
     */
    private static String[] gameModes = {"solo", "partnership"};
    private static String[] gameModeLabels = {"SOLO", "PARTNERSHIP"};
    /**
     * The length of statKeys sets how many user cards are built; each index picks the label in
     * statLabels and the value in getStatValue.
     */
    private static String[] statKeys = {"level", "highestCoins", "biggestHandWon"};
    private static String[] statLabels = {"Level", "Highest Coin Level", "Biggest Hand Won"};
    /**
     * elapsedRealtime of the last accepted tap; starting at 0 lets the first tap through unless
     * the device booted less than a second earlier.
     */
    private long lastClickTime = 0;
    /**
     * DOWN tints the button and returns true, which keeps the later UP coming to this listener; UP
     * clears the tint and acts; CANCEL only clears the tint.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The cast expects an ImageView; setupLayout attaches this listener only to the close
            // and edit buttons.
            ImageView imageView = (ImageView) view;
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                if (actionMasked != MotionEvent.ACTION_UP) {
                    if (actionMasked == MotionEvent.ACTION_CANCEL) {
                        try {
                            imageView.clearColorFilter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        imageView.clearColorFilter();
                        // ignore taps that follow the previous one within a second
                        if (SystemClock.elapsedRealtime() - UserProfile.this.lastClickTime < 1000) {
                            // A rejected tap returns false after the tint is already cleared, so
                            // the button still looks released.
                            return false;
                        }
                        // Stamped before acting, so a second tap while EditProfile is starting is
                        // dropped.
                        UserProfile.this.lastClickTime = SystemClock.elapsedRealtime();
                        SoundManager.getInstance(UserProfile.this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                        // Buttons are told apart by comparing the touched view with findViewById
                        // results.
                        if (view == UserProfile.this.findViewById(R.id.btnEditProfile)) {
                            UserProfile.this.startActivity(new Intent(UserProfile.this, EditProfile.class));
                            UserProfile.this.overridePendingTransition(R.anim.outfromleft, 0);
                        } else if (view == UserProfile.this.findViewById(R.id.btnClose)) {
                            UserProfile.this.closeProfile();
                        }
                        return true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                try {
                    imageView.setColorFilter(UserProfile.this.getResources().getColor(R.color.Checkcolor), PorterDuff.Mode.SRC_ATOP);
                    return true;
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return true;
        }
    };

    /**
     * Theme styles are applied before super.onCreate so they are in place when the window is
     * built: a custom transparent style on API 26, the platform translucent full-screen theme on
     * API 19 and 20.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Transparen11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(bundle);
        setContentView(R.layout.layout_userprofile);
        setFullScreen();
        setupLayout();
        // Fills avatar and name; onResume repeats this so changes made in EditProfile show on
        // return.
        HomeScreen.loadProfile((RoundedImageView) findViewById(R.id.ivUserProfile), (TextView) findViewById(R.id.tvUsername));
        populateUserStats();
        populateGameStats();
    }

    /**
     * Rebuilds the user cards from scratch, and removeAllViews keeps a repeat call from stacking
     * duplicates. Cards are 124 dp wide with a 124:65 aspect, so at density 2 a card is 248 by 130
     * px.
     */
    private void populateUserStats() {
        LayoutInflater from = LayoutInflater.from(this);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.llStatisticsUser);
        viewGroup.removeAllViews();
        for (int i = 0; i < statKeys.length; i++) {
            // Inflated without a parent, so the size comes from the LayoutParams passed to
            // addView.
            View inflate = from.inflate(R.layout.item_scroll_userstatistics, null);
            int scaledWidth = scaledWidth(124);
            int cardHeight = (scaledWidth * 65) / 124;
            viewGroup.addView(inflate, new LinearLayout.LayoutParams(scaledWidth, cardHeight));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
            layoutParams.width = scaledWidth;
            layoutParams.height = cardHeight;
            // The left margin shrinks by 2/124 of the card width per card: at 248 px it is 44, 40
            // and 36 px for cards 0, 1 and 2.
            layoutParams.leftMargin = ((22 - (i * 2)) * scaledWidth) / 124;
            long statValue = getStatValue(i);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_item_scrollUserScore);
            int scaledHeight = scaledHeight(29);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).height = scaledHeight;
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the already converted pixel
            // value.
            textView.setTextSize(0, scaledHeight(14));
            textView.setTypeface(GamePreferences.boldTypeface);
            textView.setText(statLabels[i].toUpperCase());
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_item_scrollUserScore_value);
            int scaledHeight2 = scaledHeight(33);
            ((LinearLayout.LayoutParams) textView2.getLayoutParams()).height = scaledHeight2;
            textView2.setTextSize(0, scaledHeight(18));
            textView2.setTypeface(GamePreferences.boldTypeface);
            // The level card shows the level truncated to an int; the other cards go through
            // formatCompact.
            if (i == 0) {
                textView2.setText(String.valueOf((int) GamePreferences.getPlayerLevel()));
            } else {
                textView2.setText(NumberAbbreviator.formatCompact(statValue));
            }
        }
    }

    /**
     * Index 0 is the level, 1 the highest coin count and 2 the biggest hand won; any other index
     * gives 0.
     */
    private long getStatValue(int i) {
        if (i == 0) {
            return (long) GamePreferences.getPlayerLevel();
        }
        return i == 1 ? GamePreferences.getHighestCoins() : i == 2 ? GamePreferences.getBiggestHandWon() : 0L;
    }

    /**
     * Game cards are 110 dp wide with a 110:191 aspect and a 30 dp left margin; at density 2 that
     * is 220 by 382 px with a 60 px margin.
     */
    private void populateGameStats() {
        LayoutInflater from = LayoutInflater.from(this);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.llStatisticsGame);
        viewGroup.removeAllViews();
        for (int i = 0; i < gameModes.length; i++) {
            View inflate = from.inflate(R.layout.item_scroll_game, null);
            int scaledWidth = scaledWidth(110);
            int cardHeight = (scaledWidth * 191) / 110;
            viewGroup.addView(inflate, new LinearLayout.LayoutParams(scaledWidth, cardHeight));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
            layoutParams.width = scaledWidth;
            layoutParams.height = cardHeight;
            layoutParams.leftMargin = scaledWidth(30);
            int playedCount = getPlayedCount(i);
            int wonCount = getWonCount(i);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_item_scrollGame_title);
            int scaledHeight = scaledHeight(29);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).height = scaledHeight;
            textView.setTextSize(0, scaledHeight(17));
            textView.setTypeface(GamePreferences.boldTypeface);
            textView.setText(gameModeLabels[i]);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_item_scrollGamePlayed_title);
            int scaledHeight2 = scaledHeight(27);
            ((LinearLayout.LayoutParams) textView2.getLayoutParams()).height = scaledHeight2;
            textView2.setTextSize(0, scaledHeight(17));
            textView2.setTypeface(GamePreferences.regularTypeface);
            textView2.setText("Game Played");
            TextView textView3 = (TextView) inflate.findViewById(R.id.tv_item_scrollGamePlayed_value);
            int scaledHeight3 = scaledHeight(27);
            ((LinearLayout.LayoutParams) textView3.getLayoutParams()).height = scaledHeight3;
            textView3.setTextSize(0, scaledHeight(17));
            textView3.setTypeface(GamePreferences.boldTypeface);
            textView3.setText(String.valueOf(playedCount));
            TextView textView4 = (TextView) inflate.findViewById(R.id.tv_item_scrollGameWon_title);
            int scaledHeight4 = scaledHeight(27);
            ((LinearLayout.LayoutParams) textView4.getLayoutParams()).height = scaledHeight4;
            textView4.setTextSize(0, scaledHeight(17));
            textView4.setTypeface(GamePreferences.regularTypeface);
            textView4.setText("Game Won");
            TextView textView5 = (TextView) inflate.findViewById(R.id.tv_item_scrollGameWon_value);
            int scaledHeight5 = scaledHeight(27);
            ((LinearLayout.LayoutParams) textView5.getLayoutParams()).height = scaledHeight5;
            textView5.setTextSize(0, scaledHeight(17));
            textView5.setTypeface(GamePreferences.boldTypeface);
            textView5.setText(String.valueOf(wonCount));
            TextView textView6 = (TextView) inflate.findViewById(R.id.tv_item_scrollGameSuccessRate_title);
            int scaledHeight6 = scaledHeight(27);
            ((LinearLayout.LayoutParams) textView6.getLayoutParams()).height = scaledHeight6;
            textView6.setTextSize(0, scaledHeight(17));
            textView6.setTypeface(GamePreferences.regularTypeface);
            textView6.setText("Success Rate");
            TextView textView7 = (TextView) inflate.findViewById(R.id.tv_item_scrollGameSuccessRate_value);
            int scaledHeight7 = scaledHeight(27);
            ((LinearLayout.LayoutParams) textView7.getLayoutParams()).height = scaledHeight7;
            textView7.setTextSize(0, scaledHeight(17));
            textView7.setTypeface(GamePreferences.boldTypeface);
            // Won over played as a percentage, truncated: 7 of 9 gives 77.77 and shows 77%. With
            // no games played it shows 0% instead of dividing by zero.
            float f = (playedCount != 0 ? (float) wonCount / playedCount : 0.0f) * 100.0f;
            textView7.setText(String.format("%s%%", String.valueOf((int) f)));
        }
        ((TextView) findViewById(R.id.tvUsername)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) findViewById(R.id.tvUserCoins)).setTypeface(GamePreferences.boldTypeface);
    }

    /**
     * Index 0 is solo and 1 partnership, matching gameModeLabels; any other index gives 0.
     */
    private int getWonCount(int i) {
        if (i == 0) {
            return GamePreferences.getSoloGamesWon();
        }
        if (i == 1) {
            return GamePreferences.getPartnershipGamesWon();
        }
        return 0;
    }

    /**
     * Same index mapping as getWonCount.
     */
    private int getPlayedCount(int i) {
        if (i == 0) {
            return GamePreferences.getSoloGamesPlayed();
        }
        if (i == 1) {
            return GamePreferences.getPartnershipGamesPlayed();
        }
        return 0;
    }

    /**
     * Restores the immersive flags whenever the window regains focus, since another window holding
     * focus can leave them cleared.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    private void setFullScreen() {
        if (Build.VERSION.SDK_INT >= 19) {
            // immersive sticky mode with hidden navigation and status bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            // Reapplies the flags as soon as the status bar comes back, which shows up as
            // SYSTEM_UI_FLAG_FULLSCREEN being cleared.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Overwrites the shared typefaces in GamePreferences on each call, and the card builders read
     * them afterwards. The avatar and its frame are 140 dp squares and the edit button is 45 dp.
     */
    private void setupLayout() {
        GamePreferences.boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
        GamePreferences.regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_normal.ttf");
        int scaledWidth = scaledWidth(190);
        ((FrameLayout.LayoutParams) findViewById(R.id.llProfContainer).getLayoutParams()).width = scaledWidth;
        int scaledWidth2 = scaledWidth(140);
        ImageView imageView = (ImageView) findViewById(R.id.ivUserProfile);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = scaledWidth2;
        layoutParams.width = scaledWidth2;
        int scaledWidth3 = scaledWidth(4);
        imageView.setPadding(scaledWidth3, scaledWidth3, scaledWidth3, scaledWidth3);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.frmUserContainer).getLayoutParams();
        layoutParams2.height = scaledWidth2;
        layoutParams2.width = scaledWidth2;
        int scaledWidth4 = scaledWidth(45);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(R.id.btnEditProfile).getLayoutParams();
        layoutParams3.height = scaledWidth4;
        layoutParams3.width = scaledWidth4;
        TextView textView = (TextView) findViewById(R.id.tvUsername);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).topMargin = scaledHeight(3);
        textView.setTextSize(0, scaledWidth(20));
        textView.setTypeface(GamePreferences.boldTypeface);
        int scaledWidth5 = scaledWidth(29);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(R.id.ivCoins).getLayoutParams();
        layoutParams4.width = scaledWidth5;
        // Keeps the coin icon at 29:30: 29 dp at density 2 is 58 px wide and 60 px high, and the
        // coin text sits 6 px to its right.
        layoutParams4.height = (scaledWidth5 * 30) / 29;
        TextView textView2 = (TextView) findViewById(R.id.tvUserCoins);
        ((LinearLayout.LayoutParams) textView2.getLayoutParams()).leftMargin = (scaledWidth5 * 3) / 29;
        textView2.setText(NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
        textView.setTypeface(GamePreferences.boldTypeface);
        int scaledWidth6 = scaledWidth(3);
        // Replaces the 3 dp top margin set above with the same value and adds a matching left
        // margin, since scaledWidth and scaledHeight convert alike.
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams5.topMargin = scaledWidth6;
        layoutParams5.leftMargin = scaledWidth6;
        int scaledWidth7 = scaledWidth(190);
        // Both scroll rows start 190 dp from the left, matching the width given to the profile
        // container above.
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) findViewById(R.id.id_scroll_stat_game).getLayoutParams();
        layoutParams6.leftMargin = scaledWidth7;
        layoutParams6.topMargin = scaledHeight(15);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) findViewById(R.id.id_scroll_stat_user).getLayoutParams();
        layoutParams7.leftMargin = scaledWidth7;
        layoutParams7.topMargin = scaledHeight(20);
        findViewById(R.id.btnClose).setOnTouchListener(this.touchListener);
        findViewById(R.id.btnEditProfile).setOnTouchListener(this.touchListener);
        ((ShimmerLayout) findViewById(R.id.shimmer_title)).startShimmerAnimation();
        // editing is hidden while a signed-in account supplies the profile
        findViewById(R.id.btnEditProfile).setVisibility(cloud.CloudSaveManager.getInstance().isSignedIn() && cloud.CloudSaveManager.getInstance().getAccount() != null && cloud.CloudSaveManager.getInstance().getAccount().getId() != null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs after onCreate and on every return to this screen, reloading avatar and name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HomeScreen.loadProfile((RoundedImageView) findViewById(R.id.ivUserProfile), (TextView) findViewById(R.id.tvUsername));
    }

    /**
     * Plays the intoright exit animation with no enter animation for the screen below.
     */
    public void closeProfile() {
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * super.onBackPressed already finishes the activity; the closeProfile call after it adds the
     * exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeProfile();
    }

    /**
     * scaledWidth and scaledHeight both convert dp to px by density and truncate: 29 dp at density
     * 2.75 is 79.75, stored as 79.
     */
    private int scaledWidth(int i) {
        return (int) dpToPx(this, i);
    }

    /**
     * Returns a float so callers choose how to round; the helpers in this class truncate.
     */
    public static float dpToPx(Context context, float f) {
        return f * context.getResources().getDisplayMetrics().density;
    }

    private int scaledHeight(int i) {
        return (int) dpToPx(this, i);
    }
}
