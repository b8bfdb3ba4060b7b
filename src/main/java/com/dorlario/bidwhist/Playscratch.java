/*
 * Runs a scratch-card bonus screen in which each round costs one diamond and deals five cards with
 * distinct prize values, drawn from 0 and 500 to 9500. The values are ranked onto coin-stack
 * images, shuffled across five scratch views, and painted into per-card bitmaps. Scratching any
 * card to 0.7 reveals all five and credits that card's value to the stored coin total once per
 * round. A coin animation may fly to the counter, and after a delay a result popup appears along
 * with the PLAY button for the next round. A stored "scratched" flag marks a paid round that has
 * not been scratched yet; it is loaded in onCreate, cleared by any scratch callback, and saved on
 * pause, stop, destroy and close, so reopening the screen does not charge again. Position i of the
 * static prizeEntries list is always the card with tag "sc" followed by i+1.
 */
package com.dorlario.bidwhist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.dialog.AlertPopup;
import handler.Scheduler;
import utility.DialogTitle;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

public class Playscratch extends Activity implements OnClickListener {
	/**
	 * Candidate prize values for the current draw. Each pick is removed from this list so the five
	 * chosen values are distinct; after a draw, 15 of the 20 candidates remain.
	 */
	public ArrayList<Integer> poolValues = new ArrayList<Integer>();
	/**
	 * The five drawn values, sorted ascending before they are ranked onto image slots.
	 */
	ArrayList<Integer> chosenValues = new ArrayList<Integer>();
	/**
	 * Image slots 0 to 4; the i-th smallest chosen value gets slot i, and drawScratchCards turns
	 * that slot into a coin-stack picture.
	 */
	ArrayList<Integer> cardIndices = new ArrayList<Integer>();
	/**
	 * Keeps insertion order, which is ascending value order. The keys are unique because values
	 * are drawn without replacement, so the map always ends with five entries.
	 */
	Map<Integer, Integer> valueToIndex = new LinkedHashMap<>();
	/**
	 * Guard shared by all five reveal listeners: 0 means this round has not been credited or
	 * announced yet.
	 */
	int rewardShown = 0;
	/**
	 * Runs the delayed result popup; recreated with every new layout so the runnable targets the
	 * current views.
	 */
	public Scheduler scheduler = null;
	/**
	 * Value-to-slot pairs in shuffled order. Entry k feeds both the bitmap drawn on card k+1 and
	 * that card's listener, so the two always agree.
	 */
	public static List<Map.Entry<Integer, Integer>> prizeEntries;
	/**
	 * Holds the literal text "null" when no card is named; because it is a real string, the
	 * equals() checks in the listeners never see a null reference.
	 */
	public static String revealedTag = "null";
	/**
	 * Reused coin images for the win animation; setupCoins fills it with exactly seven views.
	 */
	ArrayList<ImageView> coinViews = new ArrayList<ImageView>();
	/**
	 * Horizontal scatter offsets, one for each of the seven coins. animateCoins indexes this array
	 * by coin position, so coinViews must never hold more than seven views. Each value is
	 * multiplied by 5 and then scaled by density.
	 */
	int dxOffsets[] = { 10, 10, 25, -10, -18, -10, 5 };
	/**
	 * Vertical scatter offsets, paired by index with dxOffsets.
	 */
	int dyOffsets[] = { 5, -5, 10, -8, 5, 12, 12 };
	/**
	 * Set by hideSystemUi to the running API level.
	 */
	private int sdkLevel;

	// Generate random but unique pairs of values and card indices

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The style is applied only on exactly API 26, and before super.onCreate, so it is part of
		// the theme when the window and content are built.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Transparen11, true);
		}
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // keep
																				// screen
																				// on

		hideSystemUi();

		// The layout must be in place before any findViewById below, including those in
		// restoreScratchState and layoutViews.
		setContentView(R.layout.playing_scratch);

		// Runs the delayed result popup for this layout.
		scheduler = new Scheduler(this, "GameHandler");

		// Allowed scratch cards for each innings (indices 0-4 for card images)
		cardIndices.add(0);
		cardIndices.add(1);
		cardIndices.add(2);
		cardIndices.add(3);
		cardIndices.add(4);

		// Pool of possible monetary values (includes 0 for "Better luck next time")
		poolValues.add(0); // 0 = "Better luck next time"

		// Adds 19 values, 500 through 9500; together with the 0 added above, the pool holds 20
		// candidates.
		for (int value = 500; value < 10000; value += 500) {
			poolValues.add(value); // Add 500-9500 with step 500
		}

		// Randomly select 5 unique values from poolValues
		for (int i = 0; i < 5; i++) {
			// Example: with the full pool of 20, nextInt(20) returning 7 picks 3500 (the pool is
			// 0, 500, 1000, … so index 7 is 3500). The value is removed, and the next pass draws
			// from 19 candidates.
			int randIndex = new Random().nextInt(poolValues.size());
			chosenValues.add(poolValues.get(randIndex));
			poolValues.remove(randIndex);
		}

		// Sort the chosen values (low to high, so 0 will naturally come first if
		// chosen)
		Collections.sort(chosenValues);

		// Map sorted values to card indices
		// If 0 is present, it will always be at the lowest card position (index 0)
		int index = 0;
		for (int i = 0; i < chosenValues.size(); i++) {
			// Example: chosen values 0, 1500, 4000, 6000 and 9500 map to slots 0, 1, 2, 3 and 4. A
			// larger value therefore always gets a higher slot, that is, a taller coin stack.
			valueToIndex.put(chosenValues.get(i), cardIndices.get(index));
			index++;
		}

		// Convert map to a list for further use
		prizeEntries = new LinkedList<>(valueToIndex.entrySet());

		// The shuffle alone decides which card carries which prize. The ranking above is kept in
		// each entry's value, not in list order.
		Collections.shuffle(prizeEntries);

		// The stored flag must be loaded before the charge check below. Otherwise a board that was
		// already paid for and never scratched would be charged a second diamond.
		restoreScratchState();

		// A ticket is charged only when the flag is clear and a diamond is there, and the flag is
		// then set, so reopening the screen without scratching charges nothing. Any scratch
		// callback in the listeners clears it again.
		if (!GamePreferences.isScratched() && GamePreferences.getDiamonds() >= 1) {
			GamePreferences.setScratched(true);

			GamePreferences.saveDiamonds(GamePreferences.getDiamonds() - 1);

		}

		// Clears any card name left from a previous round so it cannot start the coin animation on
		// this board.
		revealedTag = "null";

		((ScratchImageView) findViewById(R.id.sc1)).setTag("sc1");
		((ScratchImageView) findViewById(R.id.sc2)).setTag("sc2");
		((ScratchImageView) findViewById(R.id.sc3)).setTag("sc3");
		((ScratchImageView) findViewById(R.id.sc4)).setTag("sc4");
		((ScratchImageView) findViewById(R.id.sc5)).setTag("sc5");

		// Needs prizeEntries to be built already, because it draws the card faces from it and
		// attaches the listeners that read it.
		layoutViews();

		// A new board has been dealt, so one credit and one popup are allowed again.
		rewardShown = 0;
		TextView AvailableDimondtext = (TextView) findViewById(R.id.txt_d);
		AvailableDimondtext.setText(GamePreferences.getDiamonds() + "");
		// No paid board and no diamond to pay one: no cards are dealt, and PLAY waits behind the popup.
		if (!GamePreferences.isScratched()) {
			// This is reached only when the stored flag was clear and there was no diamond to pay
			// with. The card row is hidden, and PLAY stays visible for retrying after diamonds are
			// bought.
			findViewById(R.id.ll_scratch).setVisibility(View.INVISIBLE);
			findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
			showNoDiamondsPopup();
		}
	}

	@Override
	protected void onPause() {
		// The in-memory flag is written to storage before the activity can be stopped or killed.
		saveScratchState();
		super.onPause();
	}

	/**
	 * Sizes every view from dp figures through scaleWidth or scaleHeight, draws the five card
	 * faces, and attaches one reveal listener per card. It runs in onCreate and again after each
	 * PLAY, because PLAY inflates fresh views. Every ratio multiplies before it divides; written
	 * as 43 / 115 first, the integer result would be 0.
	 */
	@SuppressLint({ "WrongViewCast", "CutPasteId" })
	private void layoutViews() {

		// Complete Screen

		findViewById(R.id.frmChipsStore).setOnClickListener(this);
		findViewById(R.id.play_scratch).setOnClickListener(this);
		findViewById(R.id.btnClose).setOnClickListener(this);
		findViewById(R.id.frm_d).setOnClickListener(this);
		findViewById(R.id.viewChipsStore).setOnClickListener(this);

		// Show top- Dimond layout.
		int frm_d = scaleWidth(115);
		// Example at density 2.0: the width is 230 px, giving a height of 86, a top margin of 20
		// and a right margin of 110.
		FrameLayout.LayoutParams frm_DLayout = ((FrameLayout.LayoutParams) findViewById(R.id.frm_d).getLayoutParams());
		frm_DLayout.width = frm_d;
		frm_DLayout.height = frm_d * 43 / 115;
		frm_DLayout.topMargin = frm_d * 10 / 115;
		frm_DLayout.rightMargin = frm_d * 55 / 115;

		// Show top- coin text layout.
		FrameLayout.LayoutParams tvUserCoinLayout = ((FrameLayout.LayoutParams) findViewById(R.id.tvUserCoin)
				.getLayoutParams());
		tvUserCoinLayout.width = scaleWidth(90);
		tvUserCoinLayout.leftMargin = scaleWidth(9);

		TextView coinCounter = (TextView) findViewById(R.id.tvUserCoin);
		// Text sizes are given in raw pixels because scaleWidth has already applied the density.
		coinCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(19));
		coinCounter.setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvUserCoin)).setText(NumberAbbreviator.formatCompact(GamePreferences.getCoins()));

		// Show top- chips layout.
		int frmChipsStore = scaleWidth(149);
		FrameLayout.LayoutParams frmChipsStoreLayout = ((FrameLayout.LayoutParams) findViewById(R.id.frmChipsStore)
				.getLayoutParams());
		frmChipsStoreLayout.width = frmChipsStore;
		// Keeps the 149 by 43 shape; at density 2.0 that is 298 by 86 px, with 6 px margins.
		frmChipsStoreLayout.height = frmChipsStore * 43 / 149;
		frmChipsStoreLayout.topMargin = frmChipsStore * 3 / 149;
		frmChipsStoreLayout.leftMargin = frmChipsStore * 3 / 149;

		// Show top- Dimond text layout.
		FrameLayout.LayoutParams txt_dLayout = ((FrameLayout.LayoutParams) findViewById(R.id.txt_d)
				.getLayoutParams());
		txt_dLayout.width = scaleWidth(90);
		txt_dLayout.leftMargin = scaleWidth(9);

		TextView diamondCounter = (TextView) findViewById(R.id.txt_d);
		diamondCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(19));
		diamondCounter.setTypeface(GamePreferences.boldTypeface);

		// Show Title Text

		((TextView) findViewById(R.id.txt_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(23));
		((TextView) findViewById(R.id.txt_title)).setTypeface(GamePreferences.boldTypeface);

		// Show title image layout.
		int title_scratch = scaleWidth(270);
		FrameLayout.LayoutParams title_scratchLayout = ((FrameLayout.LayoutParams) findViewById(R.id.title_scratch)
				.getLayoutParams());
		title_scratchLayout.width = title_scratch;
		// Keeps the 270 by 34 shape of the title image.
		title_scratchLayout.height = title_scratch * 34 / 270;
		title_scratchLayout.topMargin = title_scratch * 15 / 270;

		// Show scratch card row layout.
		int scrachcard = scaleWidth(600);
		FrameLayout.LayoutParams scratchcardLayout = ((FrameLayout.LayoutParams) findViewById(R.id.ll_scratch)
				.getLayoutParams());
		// Only the width of the card row is set; its height comes from the five cards inside it.
		scratchcardLayout.width = scrachcard;

		FrameLayout.LayoutParams textScratchCard = ((FrameLayout.LayoutParams) findViewById(R.id.txt_title)
				.getLayoutParams());
		// Measured from the bottom with scaleHeight, which uses the same density factor as
		// scaleWidth.
		textScratchCard.bottomMargin = scaleHeight(95);

		// Show Scratch card.
		int scratchcard1 = scaleWidth(100);
		LinearLayout.LayoutParams scratchcard1Layout = ((LinearLayout.LayoutParams) findViewById(R.id.sc1)
				.getLayoutParams());
		scratchcard1Layout.width = scratchcard1;
		// Cards are 1.3 times as tall as they are wide. At density 2.0 that is 200 by 260 px; the
		// first card has a 20 px left margin and the others have 40 px.
		scratchcard1Layout.height = scratchcard1 * 130 / 100;
		scratchcard1Layout.leftMargin = scratchcard1 * 10 / 100;

		// Show Scratch card.
		int scratchcard2 = scaleWidth(100);
		LinearLayout.LayoutParams scratchcard2Layout = ((LinearLayout.LayoutParams) findViewById(R.id.sc2)
				.getLayoutParams());
		scratchcard2Layout.width = scratchcard2;
		scratchcard2Layout.height = scratchcard2 * 130 / 100;
		scratchcard2Layout.leftMargin = scratchcard2 * 20 / 100;

		// Show Scratch card.
		int scratchcard3 = scaleWidth(100);
		LinearLayout.LayoutParams scratchcard3Layout = ((LinearLayout.LayoutParams) findViewById(R.id.sc3)
				.getLayoutParams());
		scratchcard3Layout.width = scratchcard3;
		scratchcard3Layout.height = scratchcard3 * 130 / 100;
		scratchcard3Layout.leftMargin = scratchcard3 * 20 / 100;

		// Show Scratch card.
		int scratchcard4 = scaleWidth(100);
		LinearLayout.LayoutParams scratchcard4Layout = ((LinearLayout.LayoutParams) findViewById(R.id.sc4)
				.getLayoutParams());
		scratchcard4Layout.width = scratchcard4;
		scratchcard4Layout.height = scratchcard4 * 130 / 100;
		scratchcard4Layout.leftMargin = scratchcard4 * 20 / 100;

		// Show Scratch card.
		int scratchcard5 = scaleWidth(100);
		LinearLayout.LayoutParams scratchcard5Layout = ((LinearLayout.LayoutParams) findViewById(R.id.sc5)
				.getLayoutParams());
		scratchcard5Layout.width = scratchcard5;
		scratchcard5Layout.height = scratchcard5 * 130 / 100;
		scratchcard5Layout.leftMargin = scratchcard5 * 20 / 100;

		// Show play button layout.
		int playscratch = scaleWidth(121);
		FrameLayout.LayoutParams playscratchlayout = ((FrameLayout.LayoutParams) findViewById(R.id.play_scratch)
				.getLayoutParams());
		playscratchlayout.width = playscratch;
		playscratchlayout.height = playscratch * 40 / 121;
		// Keeps the 121 by 40 shape of the PLAY button and lifts it by about a quarter of its
		// width.
		playscratchlayout.bottomMargin = playscratch * 30 / 121;

		// Show Text sratch card PLAY
		((TextView) findViewById(R.id.txt_playsc1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
		((TextView) findViewById(R.id.txt_playsc1)).setTypeface(GamePreferences.boldTypeface);

		((FrameLayout.LayoutParams) findViewById(R.id.txt_playsc1).getLayoutParams()).leftMargin = scaleWidth(7);

		// Show txt_dimond- layout.
		int Dimond_scratchcard = scaleWidth(22);
		FrameLayout.LayoutParams dimondscratchcard1Layout = ((FrameLayout.LayoutParams) findViewById(R.id.txt_dimondsc1)
				.getLayoutParams());
		dimondscratchcard1Layout.width = Dimond_scratchcard;
		dimondscratchcard1Layout.height = Dimond_scratchcard * 19 / 22;
		// Keeps the 22 by 19 shape of the diamond icon on the PLAY button.
		dimondscratchcard1Layout.rightMargin = Dimond_scratchcard * 7 / 22;

		int closew = scaleWidth(45);
		FrameLayout.LayoutParams scratchclose = ((FrameLayout.LayoutParams) findViewById(R.id.btnClose)
				.getLayoutParams());
		scratchclose.height = closew;
		scratchclose.width = closew;
		int ms5 = scaleWidth(5);
		// One density-scaled margin is used on all four sides of the close button.
		scratchclose.setMargins(ms5, ms5, ms5, ms5);

		// Drawing on a bitmap instead of a canvas of a view.

		drawScratchCards(prizeEntries);

		((ScratchImageView) findViewById(R.id.sc1)).setTag("sc1");

		((ScratchImageView) findViewById(R.id.sc1)).setRevealListener(new ScratchImageView.IRevealListener() {

			@Override
			public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {

				GamePreferences.setScratched(false);

				// Callbacks below 0.7 only clear the flag. The first callback at or above 0.7
				// reveals all five cards, so the other prizes become visible too.
				if (percent >= 0.7) {

					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();

					// Coins fly only for a nonzero prize, and only when revealedTag names this
					// card: ScratchImageView sets it to the tag of the card the finger scratches.
					if (prizeEntries.get(0).getKey() != 0) {
						if (revealedTag.equals("sc1")) {
							setupCoins();
						}
					}

					// Show the result popup once, after a short delay.

					if (rewardShown == 0) {
						// rewardShown limits the credit and the result popup to one per round; it goes back to 0
						// whenever a round is built.
						rewardShown++;
						// The credit is saved right away, not inside the delayed runnable, so it
						// is kept even if the popup never runs. A 0 prize adds nothing.
						GamePreferences.saveCoins(GamePreferences.getCoins() + prizeEntries.get(0).getKey());
						// With no scheduler, the credit is still made, but no popup appears and
						// PLAY is not shown again.
						if (scheduler != null) {
							scheduler.schedule(new Runnable() {

								@Override
								public void run() {
									// The popup text is built from the same entry that was
									// credited, so the amount shown matches the amount added.
									if (prizeEntries.get(0).getKey() != 0) {
										new AlertPopup(Playscratch.this, DialogTitle.CONGRATS,
												NumberAbbreviator.appContext.getString(R.string._TextCongratulations)
														+ "  "
														+ String.valueOf(prizeEntries.get(0).getKey())
														+ NumberAbbreviator.appContext
																.getString(R.string._TextCoinsAddedto),
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);

									} else {

										new AlertPopup(Playscratch.this, DialogTitle.ALERT,
												"Better Lcuk Next Time",
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);
									}

									// PLAY returns only after the result, and it is the only way
									// on this screen to start another round.
									findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}
							}, 1500);
						}
					}

				}
			}

			// Nothing happens at full reveal; all the work is done at the 0.7 threshold above.
			@Override
			public void onRevealed(ScratchImageView siv) {

			}

		});

		((ScratchImageView) findViewById(R.id.sc2)).setRevealListener(new ScratchImageView.IRevealListener() {

			// Same as the sc1 listener, but it reads entry 1 and matches the tag "sc2"; it shares
			// the same rewardShown guard.
			@Override
			public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {

				GamePreferences.setScratched(false);
				if (percent >= 0.7) {

					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();

					// Coins fly only when entry 1 is a prize and revealedTag names this card.
					if (prizeEntries.get(1).getKey() != 0) {
						if (revealedTag.equals("sc2")) {
							setupCoins();
						}
					}

					// Show the result popup once, after a short delay.
					if (rewardShown == 0) {
						rewardShown++;
						// Credits entry 1, the prize painted on this card.
						GamePreferences.saveCoins(GamePreferences.getCoins() + prizeEntries.get(1).getKey());
						if (scheduler != null) {
							scheduler.schedule(new Runnable() {

								@Override
								public void run() {
									if (prizeEntries.get(1).getKey() != 0) {
										new AlertPopup(Playscratch.this, DialogTitle.CONGRATS,
												NumberAbbreviator.appContext.getString(R.string._TextCongratulations)
														+ "  "
														+ String.valueOf(prizeEntries.get(1).getKey())
														+ NumberAbbreviator.appContext
																.getString(R.string._TextCoinsAddedto),
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);

									} else {

										new AlertPopup(Playscratch.this, DialogTitle.ALERT,
												"Better Lcuk Next Time",
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);
									}

									findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}
							}, 1500);
						}
					}

				}
			}

			@Override
			public void onRevealed(ScratchImageView siv) {

			}
		});

		((ScratchImageView) findViewById(R.id.sc3)).setRevealListener(new ScratchImageView.IRevealListener() {

			// Same logic for the third card: entry 2 and tag "sc3".
			@Override
			public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {

				GamePreferences.setScratched(false);

				if (percent >= 0.7) {

					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();
					if (prizeEntries.get(2).getKey() != 0) {
						if (revealedTag.equals("sc3")) {
							setupCoins();
						}
					}

					// Show the result popup once, after a short delay.
					if (rewardShown == 0) {
						rewardShown++;
						// Credits entry 2, the prize painted on this card.
						GamePreferences.saveCoins(GamePreferences.getCoins() + prizeEntries.get(2).getKey());
						if (scheduler != null) {
							scheduler.schedule(new Runnable() {

								@Override
								public void run() {
									if (prizeEntries.get(2).getKey() != 0) {
										new AlertPopup(Playscratch.this, DialogTitle.CONGRATS,
												NumberAbbreviator.appContext.getString(R.string._TextCongratulations)
														+ "  "
														+ String.valueOf(prizeEntries.get(2).getKey())
														+ NumberAbbreviator.appContext
																.getString(R.string._TextCoinsAddedto),
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);

									} else {

										new AlertPopup(Playscratch.this, DialogTitle.ALERT,
												"Better Lcuk Next Time",
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);
									}

									findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}
							}, 1500);
						}
					}

				}
			}

			@Override
			public void onRevealed(ScratchImageView siv) {

			}
		});

		((ScratchImageView) findViewById(R.id.sc4)).setRevealListener(new ScratchImageView.IRevealListener() {

			// Same logic for the fourth card: entry 3 and tag "sc4".
			@Override
			public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {

				GamePreferences.setScratched(false);

				if (percent >= 0.7) {

					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();

					if (prizeEntries.get(3).getKey() != 0) {
						if (revealedTag.equals("sc4")) {
							setupCoins();
						}
					}

					// Show the result popup once, after a short delay.
					if (rewardShown == 0) {
						rewardShown++;
						// Credits entry 3, the prize painted on this card.
						GamePreferences.saveCoins(GamePreferences.getCoins() + prizeEntries.get(3).getKey());
						if (scheduler != null) {
							scheduler.schedule(new Runnable() {

								@Override
								public void run() {
									if (prizeEntries.get(3).getKey() != 0) {
										new AlertPopup(Playscratch.this, DialogTitle.CONGRATS,
												NumberAbbreviator.appContext.getString(R.string._TextCongratulations)
														+ "  "
														+ String.valueOf(prizeEntries.get(3).getKey())
														+ NumberAbbreviator.appContext
																.getString(R.string._TextCoinsAddedto),
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);

									} else {

										new AlertPopup(Playscratch.this, DialogTitle.ALERT,
												"Better Lcuk Next Time",
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);
									}

									findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}
							}, 1500);
						}
					}

				}
			}

			@Override
			public void onRevealed(ScratchImageView siv) {

			}
		});

		((ScratchImageView) findViewById(R.id.sc5)).setRevealListener(new ScratchImageView.IRevealListener() {

			// Same logic for the fifth card: entry 4 and tag "sc5".
			@Override
			public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {

				GamePreferences.setScratched(false);

				if (percent >= 0.7) {

					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();

					if (prizeEntries.get(4).getKey() != 0) {
						if (revealedTag.equals("sc5")) {
							setupCoins();
						}
					}

					// Show the result popup once, after a short delay.
					if (rewardShown == 0) {
						rewardShown++;
						// Credits entry 4, the prize painted on this card.
						GamePreferences.saveCoins(GamePreferences.getCoins() + prizeEntries.get(4).getKey());
						if (scheduler != null) {
							scheduler.schedule(new Runnable() {

								@Override
								public void run() {
									if (prizeEntries.get(4).getKey() != 0) {
										new AlertPopup(Playscratch.this, DialogTitle.CONGRATS,
												NumberAbbreviator.appContext.getString(R.string._TextCongratulations)
														+ "  "
														+ String.valueOf(prizeEntries.get(4).getKey())
														+ NumberAbbreviator.appContext
																.getString(R.string._TextCoinsAddedto),
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);

									} else {

										new AlertPopup(Playscratch.this, DialogTitle.ALERT,
												"Better Lcuk Next Time",
												NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);
									}

									findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}
							}, 1500);
						}
					}

				}
			}

			@Override
			public void onRevealed(ScratchImageView siv) {

			}
		});

	}

	/**
	 * Sets immersive fullscreen on API 19 and above and keeps it by re-applying it. Both onCreate
	 * and PLAY call this before the layout is set.
	 */
	private void hideSystemUi() {
		sdkLevel = android.os.Build.VERSION.SDK_INT;
		if (sdkLevel >= Build.VERSION_CODES.KITKAT) {
			// Sticky immersive mode lets a swipe show the bars only for a moment. The layout flags
			// keep the content laid out as if the bars were absent, so it does not jump when they
			// appear.
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			final View decorView = getWindow().getDecorView();
			// A new listener is set on each call and replaces the old one on the same decor view.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// Hide the system bars again once the fullscreen flag is cleared.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

					}
				}
			});
		}
	}

	/**
	 * Writes the in-memory scratched flag to storage. It is called on pause, stop, destroy and
	 * close, so an unscratched paid board survives leaving the screen.
	 */
	private void saveScratchState() {
		try {
			GamePreferences.saveScratched(GamePreferences.isScratched());

		} catch (Exception e) {
			// A failed save is only printed, and the screen carries on with the in-memory flag.
			e.printStackTrace();
		}

	}

	/**
	 * Loads the stored flag into memory and re-tags the five cards with the names the listeners
	 * compare against revealedTag.
	 */
	private void restoreScratchState() {
		GamePreferences.setScratched(GamePreferences.loadScratched());
		((ScratchImageView) findViewById(R.id.sc1)).setTag("sc1");
		((ScratchImageView) findViewById(R.id.sc2)).setTag("sc2");
		((ScratchImageView) findViewById(R.id.sc3)).setTag("sc3");
		((ScratchImageView) findViewById(R.id.sc4)).setTag("sc4");
		((ScratchImageView) findViewById(R.id.sc5)).setTag("sc5");
	}

	/**
	 * Paints each entry onto its own copy of the scratch background: a slot picture or the
	 * better-luck picture, plus the value as text, and places entry i on card i+1. The
	 * slot-to-picture table depends on whether 0 was drawn, since a drawn 0 takes slot 0.
	 */
	public void drawScratchCards(List<Map.Entry<Integer, Integer>> prizeEntries) {
		// Load base background scratch bitmap
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.bkg_scratch);
		Typeface font;
		// The bold font is loaded from assets on every call.
		font = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/font_bold.ttf");
		// hasZeroPrize picks which index-to-image table is used below. It is true when this round drew
		// the 0 prize.
		boolean hasZeroPrize = false;
		// Because the values were sorted before slots were given, a drawn 0 always sits in slot 0.
		for (int i = 0; i < prizeEntries.size(); i++) {
			if (prizeEntries.get(i).getKey() == 0) {
				hasZeroPrize = true;
			}

		}

		// Set again on each pass; every slot and value combination in either table assigns it.
		Bitmap b1 = null;
		// Loop through each of the 5 cards and draw unique text + background
		for (int i = 0; i < prizeEntries.size(); i++) {

			int value = prizeEntries.get(i).getKey();

			// With 0 drawn, slots 1 to 4 hold the four prizes. Example: the value 9500 in slot 4
			// gets coins_stack4, and 1500 in slot 1 gets coins_stack1.
			if (hasZeroPrize) {

				if (prizeEntries.get(i).getValue() == 1 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stack1);
				}

				if (prizeEntries.get(i).getValue() == 2 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stacktwo);
				}
				if (prizeEntries.get(i).getValue() == 3 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stack3);
				}
				if (prizeEntries.get(i).getValue() == 4 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stack4);

				} else if (value == 0) {
					// This else belongs only to the slot-4 test. A 0 value always has slot 0, so
					// the slot-4 test fails and the better-luck image is loaded.
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.text_betterluck);
				}
			} else {
				// Without 0, slots 0 to 4 map to coins_stack1, coins_stacktwo, coins_stack3,
				// coins_stack4 and coins_stack4. The two largest prizes share the last picture.
				if (prizeEntries.get(i).getValue() == 0 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stack1);
				}

				if (prizeEntries.get(i).getValue() == 1 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stacktwo);
				}
				if (prizeEntries.get(i).getValue() == 2 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stack3);
				}
				if (prizeEntries.get(i).getValue() == 3 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stack4);
				}
				if (prizeEntries.get(i).getValue() == 4 && value != 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.coins_stack4);

				} else if (value == 0) {
					b1 = BitmapFactory.decodeResource(getResources(), R.drawable.text_betterluck);
				}
			}

			// Create a fresh copy of the background to avoid overwriting the shared one
			Bitmap bsrc = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
			// A fresh bitmap for each card keeps the decoded background b unchanged for the next
			// card.
			Canvas c = new Canvas(bsrc);
			c.drawBitmap(b, new Matrix(), null); // Draw original background on new canvas

			// === Draw the center label (value) ===
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.rgb(255, 255, 255)); // White text
			// The text is 27 dp, converted to pixels with the display density.
			paint.setTextSize((int) (getResources().getDisplayMetrics().density * 27.0F)); // Responsive text size
			paint.setTextAlign(Paint.Align.CENTER); // Center alignment
			paint.setTypeface(font);

			// The centre of the background, used as the text anchor; with CENTER alignment the
			// value is centred horizontally on it.
			int[] coor = { b.getWidth() / 2, b.getHeight() / 2 };

			// Draw text/icon in the center of the card
			if (value != 0) {

				// The picture is centred and raised by 15 dp to leave room for the value below.
				// Example: a 300 by 400 background with a 100 by 80 stack at density 2.0 is drawn
				// at x 100, y 130.
				c.drawBitmap(b1, (b.getWidth() - b1.getWidth()) / 2, (b.getHeight() - b1.getHeight()) / 2 - scaleHeight(15),
						new Paint());
			} else {
				// The better-luck picture has no text under it, so it stays exactly centred.
				c.drawBitmap(b1, (b.getWidth() - b1.getWidth()) / 2, (b.getHeight() - b1.getHeight()) / 2, new Paint());
			}

			// === Draw the value below the center ===
			if (value != 0) {
				// The value's baseline sits 50 dp below the centre; a 0 draws no number.
				c.drawText("" + value, coor[0], coor[1] + scaleHeight(50), paint);
			}

			// Entry positions 0 to 4 go to cards sc1 to sc5, the same order the reveal listeners
			// read.
			if (i == 0) {
				ImageView iv = (ImageView) findViewById(R.id.sc1);
				iv.setImageBitmap(bsrc);
			}
			if (i == 1) {
				ImageView iv = (ImageView) findViewById(R.id.sc2);
				iv.setImageBitmap(bsrc);
			}
			if (i == 2) {
				ImageView iv = (ImageView) findViewById(R.id.sc3);
				iv.setImageBitmap(bsrc);
			}
			if (i == 3) {
				ImageView iv = (ImageView) findViewById(R.id.sc4);
				iv.setImageBitmap(bsrc);
			}
			if (i == 4) {
				ImageView iv = (ImageView) findViewById(R.id.sc5);
				iv.setImageBitmap(bsrc);
			}

		}
	}

	/**
	 * Converts dp to pixels, truncating toward zero. Example: 115 at density 2.625 gives 301.875,
	 * which becomes 301.
	 */
	private int scaleWidth(int size) {
		return (int) (size * getApplicationContext().getResources().getDisplayMetrics().density);
	}

	/**
	 * Uses the same density factor as scaleWidth; only the name differs, to mark vertical sizes.
	 */
	private int scaleHeight(int size) {
		return (int) (size * getApplicationContext().getResources().getDisplayMetrics().density);
	}

	/**
	 * Creates the seven coin views on first use in a layout, or resets the existing ones to the
	 * start point and shows them again. Then it runs the animation.
	 */
	void setupCoins() {
		// coinViews is emptied on PLAY because the old views belong to the replaced layout; this
		// branch then builds new ones inside the current frmTemp.
		if (coinViews.size() < 7) {
			int i = 0;
			while (i < 7) {
				ImageView img = new ImageView(this);

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaleWidth(30), scaleWidth(30));
				img.setLayoutParams(lp);
				// The start point is read from NumberAbbreviator's stored screen dimensions; the
				// same values are used in the reuse branch below.
				img.setX(NumberAbbreviator.screenHeight / 2);
				img.setY(NumberAbbreviator.screenWidth / 2);

				img.setImageResource(R.drawable.higncoin_icn);

				FrameLayout f = (FrameLayout) findViewById(R.id.frmTemp);
				f.addView(img);
				coinViews.add(img);
				i++;
			}

		} else {
			// The coin sound plays only on this reuse branch, not when the views are first
			// created.
			SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSoundId);
			int i = 0;
			while (i < coinViews.size()) {
				ImageView img = coinViews.get(i);
				img.setX(NumberAbbreviator.screenHeight / 2);
				img.setY(NumberAbbreviator.screenWidth / 2);
				img.setVisibility(View.VISIBLE);
				i++;
			}
		}
		animateCoins();
	}

	/**
	 * Builds two animation sets per coin, a scatter and a fly to the coin counter, starts them all
	 * at once, and hides each coin when its fly set ends.
	 */
	void animateCoins() {
		final List<AnimatorSet> animators = new ArrayList<>();

		int xy[] = new int[2];
		// The fly target is the counter's top-left corner in window coordinates, read once for all
		// coins.
		findViewById(R.id.tvUserCoin).getLocationInWindow(xy);

		for (int i = 0; i < coinViews.size(); i++) {
			ImageView img = coinViews.get(i);
			// Example: coin 0 at density 2.0 scatters 100 px right (10 × 5 dp) and 50 px down (5 ×
			// 5 dp) over 300 ms.
			ObjectAnimator animController = ObjectAnimator.ofFloat(img, View.X,
					img.getX() + scaleWidth(dxOffsets[i] * 5));
			ObjectAnimator animYController = ObjectAnimator.ofFloat(img, View.Y,
					img.getY() + scaleWidth(dyOffsets[i] * 5));

			AnimatorSet ap1 = new AnimatorSet();
			ap1.playTogether(animController, animYController);
			ap1.setDuration(300);

			// Scatter sets are inserted at the front, so they end up in reverse coin order before
			// all the fly sets.
			animators.add(0, ap1);

			ObjectAnimator animController2 = ObjectAnimator.ofFloat(img, View.X, xy[0]);
			ObjectAnimator animYController2 = ObjectAnimator.ofFloat(img, View.Y, xy[1]);

			AnimatorSet ap2 = new AnimatorSet();
			ap2.playTogether(animController2, animYController2);
			ap2.setDuration(700);
			ap2.setInterpolator(new AnticipateInterpolator(1.5f));
			// Fly sets wait for the 300 ms scatter and are staggered 50 ms apart, so coin 6 starts
			// at 600 ms and its set ends last, at 1300 ms; that is when the counter refreshes.
			ap2.setStartDelay(300 + i * 50);
			// Fly sets are appended in coin order. With seven coins, positions 7 to 13 are coins 0
			// to 6.
			animators.add(ap2);

		}

		// Twice the coin count, 14 for seven coins, so total / 2 separates scatter sets from fly
		// sets.
		final int total = animators.size();

		for (int i = 0; i < animators.size(); i++) {
			// All sets start in this loop at the same moment; the fly sets' start delay lets the
			// scatter finish first.
			animators.get(i).start();
			final int setIndex = i;
			animators.get(i).addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The second half of the sets moves the coins to the coin counter

					if (setIndex >= total / 2) {
						// find this coin and hide it
						int index = setIndex - total / 2;
						// Example: set 10 minus 7 gives coin 3. The counter refresh below runs
						// only for set 13, coin 6.
						ImageView img = coinViews.get(index);
						img.setVisibility(View.GONE);
						// last coin arrived: refresh the coin counter
						if (setIndex == total - 1) {
							((TextView) findViewById(R.id.tvUserCoin))
									.setText(NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
						}
					}
				}
			});
		}
	}

	@Override
	protected void onStop() {
		// The flag is saved again here as well as in onPause.
		super.onStop();
		saveScratchState();
	}

	@Override
	protected void onDestroy() {
		// The flag is saved once more as the screen is torn down.
		saveScratchState();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Re-applies the card tags that the listeners compare against revealedTag.
		super.onResume();
		((ScratchImageView) findViewById(R.id.sc1)).setTag("sc1");
		((ScratchImageView) findViewById(R.id.sc2)).setTag("sc2");
		((ScratchImageView) findViewById(R.id.sc3)).setTag("sc3");
		((ScratchImageView) findViewById(R.id.sc4)).setTag("sc4");
		((ScratchImageView) findViewById(R.id.sc5)).setTag("sc5");

	}

	@Override
	public void onClick(View v) {

		// Each branch compares the clicked view by identity with the current layout's views, so
		// after PLAY the new views match.
		if (v == findViewById(R.id.btnClose)) {

			saveScratchState();
			SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
			finish();
			overridePendingTransition(0, R.anim.intoright);

		} else if (v == findViewById(R.id.viewChipsStore)) {
			SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
			// Both the chip button and its wrapper view open the coin store.
			startActivity(new Intent(getApplicationContext(), CoinMarket.class));
			overridePendingTransition(R.anim.outfromleft, 0);

		} else if (v == findViewById(R.id.frm_d)) {
			SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
			startActivity(new Intent(getApplicationContext(), DimondMarket.class));
			overridePendingTransition(R.anim.outfromleft, 0);

		} else if (v == findViewById(R.id.frmChipsStore)) {
			SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
			startActivity(new Intent(getApplicationContext(), CoinMarket.class));
			overridePendingTransition(R.anim.outfromleft, 0);

		} else if (v == findViewById(R.id.play_scratch)) {

			// A new round needs at least one diamond; with none, only the popup appears and the
			// current board is kept.
			if (GamePreferences.getDiamonds() >= 1) {

				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);

				// The old coin views belong to the layout being replaced, so they are dropped and
				// setupCoins builds new ones.
				coinViews.clear();
				revealedTag = "null";

				// All draw lists and the map are emptied first, so the pool can be rebuilt to its
				// full 20 values and the map to exactly five entries.
				prizeEntries.clear();
				valueToIndex.clear();
				poolValues.clear();
				chosenValues.clear();
				cardIndices.clear();

				// The diamond is charged and the flag set right away, so leaving before scratching
				// keeps this paid board's charge from repeating in onCreate.
				GamePreferences.saveDiamonds(GamePreferences.getDiamonds() - 1);
				GamePreferences.setScratched(true);
				hideSystemUi();

				// Inflates fresh views; their sizes, bitmaps and listeners exist only after
				// layoutViews runs below.
				setContentView(R.layout.playing_scratch);

				scheduler = new Scheduler(this, "GameHandler");

				cardIndices.add(0);
				cardIndices.add(1);
				cardIndices.add(2);
				cardIndices.add(3);
				cardIndices.add(4);

				TextView AvailableDimondtext = (TextView) findViewById(R.id.txt_d);
				AvailableDimondtext.setText(GamePreferences.getDiamonds() + "");

				poolValues.add(0); // 0 = "Better luck next time"
				for (int value = 500; value < 10000; value += 500) {
					poolValues.add(value); // Add 500-9500 with step 500
				}

				((ScratchImageView) findViewById(R.id.sc1)).setTag("sc1");
				((ScratchImageView) findViewById(R.id.sc2)).setTag("sc2");
				((ScratchImageView) findViewById(R.id.sc3)).setTag("sc3");
				((ScratchImageView) findViewById(R.id.sc4)).setTag("sc4");
				((ScratchImageView) findViewById(R.id.sc5)).setTag("sc5");

				// Same draw as onCreate: five distinct values from the 20 candidates, sorted,
				// ranked onto slots 0 to 4, then shuffled.
				for (int i = 0; i < 5; i++) {
					int randIndex = new Random().nextInt(poolValues.size());
					chosenValues.add(poolValues.get(randIndex));
					poolValues.remove(randIndex);
				}

				Collections.sort(chosenValues);

				int index = 0;
				for (int i = 0; i < chosenValues.size(); i++) {
					valueToIndex.put(chosenValues.get(i), cardIndices.get(index));
					index++;
				}

				prizeEntries = new LinkedList<>(valueToIndex.entrySet());
				Collections.shuffle(prizeEntries);

				// Draws and wires the new board; rewardShown is reset right after, so this board
				// can be credited once.
				layoutViews();
				rewardShown = 0;

			} else {
				showNoDiamondsPopup();

			}

		}
	}

	/**
	 * Builds the no-diamond dialog in code, sizing each part from dp figures. The left and close
	 * buttons only dismiss it, and the right button dismisses it and opens the diamond store.
	 */
	private void showNoDiamondsPopup() {

		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_alertpopupnew);
		// Back or an outside tap can dismiss the dialog as well.
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

		int w = scaleWidth(360);
		FrameLayout.LayoutParams frmouterLP = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter)
				.getLayoutParams();
		frmouterLP.width = w;
		// Keeps the 360 by 230 shape of the outer frame.
		frmouterLP.height = w * 230 / 360;

		w = scaleWidth(334);
		FrameLayout.LayoutParams frmmainLP = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain)
				.getLayoutParams();
		frmmainLP.width = w;
		frmmainLP.height = w * 185 / 334;

		((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(DialogTitle.ALERT.getTitleResId());

		w = scaleWidth(320);
		FrameLayout.LayoutParams frmcontentLP = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent)
				.getLayoutParams();
		frmcontentLP.width = w;
		frmcontentLP.height = w * 130 / 320;
		frmcontentLP.bottomMargin = w * 10 / 320;

		TextView tv = ((TextView) dialog.findViewById(R.id.tvMessage));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
		tv.setTypeface(GamePreferences.regularTypeface);

		tv.setText(
				"Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play");

		w = scaleWidth(112);

		LinearLayout.LayoutParams btnLeftLP = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft)
				.getLayoutParams();
		btnLeftLP.width = w;
		btnLeftLP.height = w * 47 / 112;
		btnLeftLP.rightMargin = w * 10 / 112;

		((FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton)
				.getLayoutParams()).topMargin = scaleHeight(90);

		w = scaleWidth(112);

		LinearLayout.LayoutParams btnRightLP = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight)
				.getLayoutParams();
		btnRightLP.width = w;
		btnRightLP.height = w * 47 / 112;

		w = scaleWidth(40);
		FrameLayout.LayoutParams closeButtonLP = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose)
				.getLayoutParams();
		closeButtonLP.height = w;
		closeButtonLP.width = w;

		closeButtonLP.topMargin = scaleHeight(7);

		TextView btnLeft = ((TextView) dialog.findViewById(R.id.btnleft));
		btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(17));
		btnLeft.setTypeface(GamePreferences.boldTypeface);
		// Both buttons get fixed labels and backgrounds, replacing whatever the shared popup
		// layout gives them.
		btnLeft.setText("CANCLE");
		btnLeft.setBackgroundResource(R.drawable.redbutton);

		TextView btnRight = ((TextView) dialog.findViewById(R.id.btnRight));
		btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(17));
		btnRight.setTypeface(GamePreferences.boldTypeface);
		btnRight.setText("BUY DIAMONDS");
		btnRight.setBackgroundResource(R.drawable.greenbutton);

		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
				dialog.cancel();
			}
		});

		btnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
				dialog.cancel();

			}
		});

		btnRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
				dialog.cancel();
				// The store opens over this screen; returning runs onResume, not onCreate, so the
				// screen does not charge on its own.
				Intent i = new Intent(Playscratch.this, DimondMarket.class);
				startActivity(i);

			}
		});

		// The dialog is shown only while this activity is not finishing.
		if (!isFinishing() && (!dialog.isShowing())) {
			// The dialog is shown without focus, given the activity's system UI flags, and only
			// then made focusable. This carries the fullscreen state over to the dialog window.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView()
					.setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			overridePendingTransition(R.anim.outfromleft, 0);
		}

	}

	/**
	 * Back is ignored; the close button is the way out of this screen, and it saves the flag
	 * first.
	 */
	@Override
	public void onBackPressed() {

	}

}
