/*
 * Builds and shows an end-of-game result dialog. The constructor stores the activity and coin
 * amount, then showResult inflates the layout, loads a banner ad or hides it, resizes most views
 * against a 640 by 360 reference canvas, fills in the win or loss text and title image, wires four
 * buttons and shows the dialog. The scaling helpers read the screenWidth and screenHeight fields,
 * so the constructor must fill them before showResult runs. Three buttons dismiss the dialog and
 * may post a Message to HomeScreen.handler when it exists; the close button instead calls
 * GamePreferences.showAdThenStart.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utility.DialogTitle;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * Constructing an instance is enough to show the dialog; the class has no public method besides
 * the constructor.
 */
public class ResultPopup {

    private Context appContext;
    private Activity activity;
    private Dialog dialog;
    /**
     * Upper-cased copy of the caller's type string; it only chooses the title image in showResult.
     */
    private String type;
    /**
     * Amount shown in the coin field. It is the same value as the coins argument that showResult
     * uses to pick won or lost text.
     */
    private long coins;
    /**
     * Banner view from the layout; it is set GONE when ads are disabled.
     */
    private AdView adView;
    /**
     * Pixel length that scaleWidth treats as 640 design units; it is filled from
     * NumberAbbreviator's screenHeight value.
     */
    private int screenWidth;
    /**
     * Pixel length that scaleHeight treats as 360 design units; it is filled from
     * NumberAbbreviator's screenWidth value.
     */
    private int screenHeight;


    /**
     * type must be non-null, because toUpperCase is called on it. The two screen sizes are read
     * first because every scale call in showResult depends on them; if they were still 0, every
     * scaled size would come out as 0.
     */
    public ResultPopup(Activity activity, String type, long coins) {
        screenWidth = NumberAbbreviator.getInstance().screenHeight;
        screenHeight = NumberAbbreviator.getInstance().screenWidth;

        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.type = type.toUpperCase();
        this.coins = coins;
        showResult(coins);
    }

    /**
     * Converts design units on the 640 axis to pixels with integer math, truncating toward zero.
     * For example, with screenWidth 1280, scaleWidth(35) is 35*1280/640 = 70.
     */
    private int scaleWidth(int y) {
        return (y * screenWidth / 640);
    }

    /**
     * Same conversion on the 360 axis. For example, with screenHeight 720, scaleHeight(40) is
     * 40*720/360 = 80.
     */
    private int scaleHeight(int y) {
        return (y * screenHeight / 360);
    }

    /**
     * Looks the banner up again by id and requests an ad. It relies on setContentView having
     * already run. The listener only logs each ad event under the Ads tag and never changes the
     * dialog.
     */
    private void loadAds() {
        AdView adView = dialog.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
            }
        });
    }

    /**
     * Runs in a fixed order: create and configure the Dialog, decide on ads, size the views, set
     * fonts and texts, attach click listeners, then show. Each LayoutParams cast must match the
     * parent type of that view in the layout, or a ClassCastException follows.
     */
    private void showResult(long coins) {
        final SoundManager soundManager = SoundManager.getInstance(appContext);
        // The transparent theme and the removed title let the layout draw its own frame.
        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_youwinscreen);
        dialog.setCancelable(true);
        // The slide animation is written straight into the window attributes before the dialog is
        // shown, so it applies to showing and dismissing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        adView = dialog.findViewById(R.id.adView);
        // When ads are disabled the banner is set GONE rather than INVISIBLE, so it takes no space
        // in the layout.
        if (!GamePreferences.isAdsDisabled()) {
            loadAds();
        } else {
            adView.setVisibility(View.GONE);
        }

        // Both branches size the same views with the same values. Only the offline branch also
        // gives the outer frame a top margin of 30/450 of its width; for example, 900 px wide
        // gives 60 px.
        boolean isNetworkconnected = GamePreferences.isNetworkAvailable(activity);
        if (isNetworkconnected) {

            // scalemain
            int parentWidth = scaleWidth(450);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frmmainouter).getLayoutParams();
            layoutParams.width = parentWidth;
            // Height keeps the 450:285 ratio; at 900 px wide this is 900*285/450 = 570 px.
            // Multiplying before dividing keeps precision in integer math.
            layoutParams.height = (parentWidth * 285) / 450;

            parentWidth = scaleWidth(435);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.imhbkg).getLayoutParams();
            layoutParams1.width = parentWidth;
            layoutParams1.height = (parentWidth * 265) / 435;
            // The top margin is 7/435 of the background's width; for example, 870 px wide gives 14
            // px.
            layoutParams1.topMargin = (parentWidth * 7) / 435;

            // *****************************************
            // ----------------- FOR MAIN-----------------
            // *****************************************
            parentWidth = scaleWidth(405);
            layoutParams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
            layoutParams1.width = parentWidth;
            layoutParams1.height = (parentWidth * 240) / 405;
            layoutParams1.topMargin = (parentWidth * 7) / 405;

            // *****************************************
            // ----------------- FOR TITLE-----------------
            // *****************************************
            layoutParams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams();
            // Only the title height uses the vertical axis, so it follows screen height, not
            // width.
            layoutParams1.height = scaleHeight(40);

            // *****************************************
            // ----------------- FOR BUTTON-----------------
            // *****************************************
            parentWidth = scaleWidth(35);
            layoutParams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
            // The close button is a square of 35 design units.
            layoutParams1.height = parentWidth;
            layoutParams1.width = parentWidth;
        } else {

            int parentWidth = scaleWidth(450);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frmmainouter).getLayoutParams();
            layoutParams.width = parentWidth;
            layoutParams.height = (parentWidth * 285) / 450;
            layoutParams.topMargin = (parentWidth * 30) / 450;

            parentWidth = scaleWidth(435);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.imhbkg).getLayoutParams();
            layoutParams1.width = parentWidth;
            layoutParams1.height = (parentWidth * 265) / 435;
            layoutParams1.topMargin = (parentWidth * 7) / 435;


            // *****************************************
            // ----------------- FOR MAIN-----------------
            // *****************************************
            parentWidth = scaleWidth(405);
            layoutParams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
            layoutParams1.width = parentWidth;
            layoutParams1.height = (parentWidth * 240) / 405;
            layoutParams1.topMargin = (parentWidth * 7) / 405;

            // *****************************************
            // ----------------- FOR TITLE-----------------
            // *****************************************
            layoutParams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams();
            layoutParams1.height = scaleHeight(40);

            // *****************************************
            // ----------------- FOR BUTTON-----------------
            // *****************************************
            parentWidth = scaleWidth(35);
            layoutParams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
            layoutParams1.height = parentWidth;
            layoutParams1.width = parentWidth;
        }

        // *****************************************
        // ---------------For Top------------
        // *****************************************
        int parentWidth = scaleWidth(405);
        // From here on the sizing is shared by both network cases. The top strip is 80/405 of its
        // width tall, with a 5/405 top margin.
        LinearLayout.LayoutParams frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.lltop).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.height = (parentWidth * 80) / 405;
        frameLayoutParam.topMargin = (parentWidth * 5) / 405;

        // *****************************************
        // ---------------For Top-Center------------
        // *****************************************
        parentWidth = scaleWidth(405);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.rlCoinuserCoin).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.height = (parentWidth * 40) / 405;

        // Insets the coin row's content by 2 design units on the left.
        dialog.findViewById(R.id.rlCoinuserCoin).setPadding(scaleWidth(2), 0, 0, 0);

        parentWidth = scaleWidth(25);
        // The coin icon sits in a RelativeLayout and is sized as a square of 25 design units.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.imgcointitle).getLayoutParams();
        relativeLayoutParams.height = parentWidth;
        relativeLayoutParams.width = parentWidth;

        parentWidth = scaleWidth(402);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tvEarnCoins).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        // The earn-coins label is 402 units wide and 25/402 of that tall.
        frameLayoutParam.height = (parentWidth * 25) / 402;

        // *****************************************
        // ---------------For Bottom------------
        // *****************************************
        parentWidth = scaleWidth(405);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.llbottom).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        // The bottom area is 135/405 of its width tall and holds three icon, label and button
        // columns split by separators.
        frameLayoutParam.height = (parentWidth * 135) / 405;

        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tvFreeCoinsText).getLayoutParams();
        // The three column labels take their height from scaleHeight(25), while the icons and
        // buttons scale by width.
        frameLayoutParam.height = scaleHeight(25);

        parentWidth = scaleWidth(48);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivFreeCoins).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.height = (parentWidth * 42) / 48;
        // The free-coins icon keeps a 48:42 ratio with an 8/48 top margin. For example, 96 px wide
        // gives 84 px tall and a 16 px margin.
        frameLayoutParam.topMargin = (parentWidth * 8) / 48;

        parentWidth = scaleWidth(96);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnFreeCoins).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.height = (parentWidth * 30) / 96;
        // All three buttons are 96 units wide with a 96:30 ratio. For example, 192 px wide gives
        // 60 px tall.
        frameLayoutParam.topMargin = (parentWidth * 15) / 96;

        parentWidth = scaleWidth(1);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivsep1).getLayoutParams();
        // A separator is one design unit wide: 2 px on a 1280 px reference. If the reference is
        // under 640 px, the width rounds down to 0 and the line vanishes.
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.bottomMargin = scaleWidth(12);
        frameLayoutParam.topMargin = scaleWidth(12);

        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tvOfferWallText).getLayoutParams();
        frameLayoutParam.height = scaleHeight(25);

        parentWidth = scaleWidth(42);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivOfferWall).getLayoutParams();
        frameLayoutParam.height = parentWidth;
        frameLayoutParam.width = parentWidth;
        // The offer-wall icon is square, with a top margin of 8/42 of its side.
        frameLayoutParam.topMargin = (parentWidth * 8) / 42;

        parentWidth = scaleWidth(96);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnOfferWall).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.height = (parentWidth * 30) / 96;
        frameLayoutParam.topMargin = (parentWidth * 15) / 96;

        parentWidth = scaleWidth(1);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivsep2).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.bottomMargin = scaleWidth(12);
        frameLayoutParam.topMargin = scaleWidth(12);


        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivStoreText).getLayoutParams();
        frameLayoutParam.height = scaleHeight(25);

        parentWidth = scaleWidth(49);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivStore).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.height = (parentWidth * 40) / 49;
        // The store icon keeps 49:40 with an 11/49 top margin.
        frameLayoutParam.topMargin = (parentWidth * 11) / 49;

        parentWidth = scaleWidth(96);
        frameLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnStore).getLayoutParams();
        frameLayoutParam.width = parentWidth;
        frameLayoutParam.height = (parentWidth * 30) / 96;
        // The store button uses a bottom margin, while its two sibling buttons use top margins.
        frameLayoutParam.bottomMargin = (parentWidth * 15) / 96;

        // *****************************************
        // ---------------set Texts------------
        // *****************************************
        TextView textView = dialog.findViewById(R.id.tvYouWonText);
        // Text sizes are raw pixels (COMPLEX_UNIT_PX) from scaleWidth. They grow with the scaled
        // layout and ignore the system font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(23));
        textView.setTypeface(GamePreferences.regularTypeface);

        // Only a strictly positive amount shows the win text; zero or a negative amount shows the
        // loss text. This choice does not depend on type, which picks only the title image.
        if (coins > 0) {
            textView.setText(activity.getResources().getString(R.string._TextYouWon));
        } else {
            textView.setText(activity.getResources().getString(R.string._TextYouLoss));
        }

        textView = dialog.findViewById(R.id.tvUserCoinValue);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
        textView.setTypeface(GamePreferences.regularTypeface);
        textView.setPadding(scaleWidth(5), 0, 0, 0);

        // The coin figure goes through NumberAbbreviator.formatCompact before display.
        textView.setText(NumberAbbreviator.formatCompact(this.coins));
        textView.setTextColor(appContext.getResources().getColor(R.color.white));

        textView = dialog.findViewById(R.id.tvEarnCoins);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        textView.setTypeface(GamePreferences.regularTypeface);

        textView = dialog.findViewById(R.id.tvFreeCoinsText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        textView.setTypeface(GamePreferences.regularTypeface);

        textView = dialog.findViewById(R.id.btnFreeCoins);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(15));
        textView.setTypeface(GamePreferences.regularTypeface);

        textView = dialog.findViewById(R.id.tvOfferWallText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        textView.setTypeface(GamePreferences.regularTypeface);

        textView = dialog.findViewById(R.id.btnOfferWall);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(15));
        textView.setTypeface(GamePreferences.regularTypeface);

        textView = dialog.findViewById(R.id.ivStoreText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        textView.setTypeface(GamePreferences.regularTypeface);

        textView = dialog.findViewById(R.id.btnStore);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(15));
        textView.setTypeface(GamePreferences.regularTypeface);


        // type is stored upper-cased, so compare without case
        if (type.equalsIgnoreCase("Congratulations")) {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.title_congrats);
        } else {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.title_ohh);
        }

        // Free coins and the offer wall require a connection. When online, the dialog closes and
        // HomeScreen.handler receives a Message whose what is 2 here or 3 below. When offline, an
        // AlertPopup asks the user to check connectivity and the result dialog stays open.
        dialog.findViewById(R.id.btnFreeCoins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.buttonClickSoundId);

                boolean isNetwork = GamePreferences.isNetworkAvailable(appContext);
                if (isNetwork) {
                    dialog.dismiss();
                    // If HomeScreen has no handler, the dialog is simply dismissed and nothing is
                    // posted.
                    if (HomeScreen.handler != null) {
                        Message message = new Message();
                        message.what = 2;
                        HomeScreen.handler.sendMessage(message);
                    }


                } else {
                    new AlertPopup(activity, DialogTitle.ALERT, activity.getString(R.string._TextCrosscheckConnectivity), activity.getString(R.string._TextOK), "", 1);
                }
            }
        });


        dialog.findViewById(R.id.btnOfferWall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.buttonClickSoundId);
                boolean isNetwork = GamePreferences.isNetworkAvailable(appContext);
                if (isNetwork) {
                    dialog.dismiss();
                    if (HomeScreen.handler != null) {
                        Message message = new Message();
                        message.what = 3;
                        HomeScreen.handler.sendMessage(message);
                    }
                } else {
                    new AlertPopup(activity, DialogTitle.ALERT, activity.getString(R.string._TextCrosscheckConnectivity), activity.getString(R.string._TextOK), "", 1);
                }
            }
        });


        // The store button skips the connectivity check and posts what 8.
        dialog.findViewById(R.id.btnStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();
                if (HomeScreen.handler != null) {
                    Message message = new Message();
                    message.what = 8;
                    HomeScreen.handler.sendMessage(message);
                }
            }
        });

        // Closing dismisses the dialog first, then passes the application context and false to
        // GamePreferences.showAdThenStart.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();
                GamePreferences.showAdThenStart(activity.getApplicationContext(), false);
            }
        });

        // Shows only while the activity is not finishing and the dialog is not already up, so no
        // window is attached to a closing activity.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // The window is kept non-focusable while it appears so the activity's system UI
            // visibility flags can be copied onto the dialog's decor view. Focus is allowed again
            // only after that, so the dialog keeps the activity's bar-hiding state.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Requests the outfromleft entry animation with no exit animation, through the
            // activity.
            activity.overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

}
